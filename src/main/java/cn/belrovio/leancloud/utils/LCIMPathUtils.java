/*
 * Builds a .aac path under the app cache's record folder, named by the current millisecond; two
 * calls in the same millisecond get the same path.
 */
package cn.belrovio.leancloud.utils;

import android.content.Context;

import java.io.File;

public class LCIMPathUtils {

    /**
     * 一次录音的保存路径，按当前时间命名。
     */
    public static String getRecordPathByCurrentTime(Context context) {
        File dir = new File(context.getCacheDir(), "record");
        // Its result is ignored; it returns false when the folder already exists.
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".aac").getAbsolutePath();
    }
}
