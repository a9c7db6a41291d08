/*
 * Null-or-empty check for any CharSequence; whitespace counts as not empty.
 */
package cn.belrovio.utils;

public class TextUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
