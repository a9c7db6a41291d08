/*
 * Computes whole years from a birthday string by comparing year, then month, then day against the
 * current Calendar. Time of day never changes the result.
 */
package com.selmetix.friend.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 由生日（"yyyy-MM-dd"）算周岁，信息行显示为 "25，白羊座"。
 */
public class AgeUtil {

    /**
     * 今年生日未到减一岁；生日为空或格式不对时返回 0。
     */
    public static int getAge(String birthday) {
        Calendar birth = Calendar.getInstance();
        try {
            // A null birthday makes parse throw NullPointerException, which is caught like a
            // malformed string. The format is lenient by default, so an out-of-range part such as
            // month 13 rolls over instead of returning 0.
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Example: today's year minus the birth year is 25. If the birthday falls later in this
        // month than today, or in a later month, the result is 24.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
