/*
 * Adds JSON content headers and a set of signing headers to every outgoing request. Each call
 * draws a fresh nonce and timestamp, takes the client id from CommonUtil.phone_EIMI and the token
 * from LoginShared, and signs them with MD5. The request then proceeds with those headers, and the
 * response is returned unchanged.
 */
package cn.belrovio.okhttp;

import cn.belrovio.base.CommonApp;
import cn.belrovio.widget.utils.LogUtils;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.Interceptor;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
    private static final String TAG = "UserAgentInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        SecureRandom random = new SecureRandom();
        // nextInt(89999) gives 0 to 89998, so the nonce is always a five-digit number from 10000
        // to 99998.
        String nonce = String.valueOf(random.nextInt(89999) + 10000);
        String clientid = CommonUtil.phone_EIMI(CommonApp.getInstance());
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token ;
        String required = "required";
        // With no stored login token, the literal "anonymous_token" is both sent and signed.
        if (LoginShared.getAccessToken(CommonApp.getInstance()) != null) {
            token = LoginShared.getAccessToken(CommonApp.getInstance());
        } else {
            token = "anonymous_token";
        }

        // The signature is the 32-character lowercase hex MD5 of timestamp, client id, token,
        // nonce and "required", joined in that order with no separators; the same values also go
        // out in the x- headers.
        String sign=Md5Utils.md5(timestamp +clientid+ token + nonce +required );
        LogUtils.d(TAG,"UserAgentInterceptor");
        // addHeader appends rather than replaces, so a header already present on the request
        // appears twice.
        return chain
                .proceed(chain.request()
                        .newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("x-encode",required)
                        .addHeader("Accept", "application/json")
                        .addHeader("Connection", "close")
                        .addHeader("x-clientid", clientid)
                        .addHeader("x-timestamp", timestamp)
                        .addHeader("x-nonce", nonce)
                        .addHeader("x-token", token)
                        .addHeader("x-sign", sign)
                        .build());
    }
    private static String getVersioName() {
        return CommonUtil.getVersionName(CommonApp.getInstance());

    }
}
