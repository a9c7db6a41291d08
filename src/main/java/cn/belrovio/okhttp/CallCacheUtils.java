/*
 * Keeps two static lists of OkHttp calls so pending requests can be cancelled together. Callers
 * register calls with addCall or addOkHttpCall. isCallCache reports whether either list is
 * non-empty, and clearCallCache cancels every stored call and empties both lists. The lists are
 * plain ArrayLists shared by all callers, with no locking.
 */
package cn.belrovio.okhttp;

import cn.belrovio.widget.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CallCacheUtils {

    public static List<Call> callCache = new ArrayList<>();//取消请求集合

    public static List<Call> okhttpCache = new ArrayList<>();//取消请求集合
    private static final String TAG = "CallCacheUtils";
    /**
     * Skips a call already cancelled. Calls that complete normally stay listed until
     * clearCallCache runs.
     */
    public static void addCall(Call call) {
        if (!call.isCanceled()) {
            callCache.add(call);
        }
    }
    public static void addOkHttpCall(Call call) {
        if (!call.isCanceled()) {
            okhttpCache.add(call);
        }
    }
    /**
     * 是否有缓存的请求
     * @return
     */
    public static Boolean isCallCache(){
        // Returns true if either list has at least one entry; false only when both are empty or
        // null.
        if (callCache!=null&&callCache.size()>0)
        {
            return true;
        }else if (okhttpCache!=null&&okhttpCache.size()>0){
            return true;
        }else{
            return false;
        }
    }
    /**
     * OkHttp treats cancelling a finished call as a no-op, so every stored call is cancelled
     * without checking its state. Each list is cleared only after it has been iterated.
     */
    public static void clearCallCache() {
        LogUtils.d(TAG, "CallCacheUtils clearCache" + callCache);
        if (callCache.size() > 0) {
            for (Call item : callCache) {
                item.cancel();
            }
            callCache.clear();
        }
        if (okhttpCache.size() > 0) {
            for (Call item : okhttpCache) {
                item.cancel();
            }
            okhttpCache.clear();
        }
    }

}
