/*
 * Null-or-empty check; whitespace such as " " counts as not empty.
 */
package cn.belrovio.utils;

public class StringUtil {

    /**
     * null 或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
