/*
 * Turns a request-parameter map into a JSON request body, serialized with the shared EntityUtils
 * gson and sent with a UTF-8 JSON media type.
 */
package cn.belrovio.utils;

import cn.belrovio.okhttp.EntityUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 把请求参数转成 JSON 请求体。
 */
public class JsonFormatUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody getJson(Map<String, Object> map) {
        return RequestBody.create(JSON, EntityUtils.gson.toJson(map));
    }
}
