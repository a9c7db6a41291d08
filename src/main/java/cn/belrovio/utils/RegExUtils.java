/*
 * Checks whether a string is a mainland mobile number; null gives false.
 */
package cn.belrovio.utils;

import java.util.regex.Pattern;

public class RegExUtils {
    /**
     * 大陆手机号：11 位，1 开头，第二位 3-9
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String text) {
        // matches needs the whole string, so "+8613912345678" or a number with spaces fails.
        return text != null && PHONE.matcher(text).matches();
    }
}
