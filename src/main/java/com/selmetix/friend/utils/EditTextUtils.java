/*
 * Checks whether the phone-number and SMS-code inputs have reached their exact lengths (11 and 6);
 * a shorter or longer input returns false.
 */
package com.selmetix.friend.utils;

/**
 * 输入框长度检查。
 */
public class EditTextUtils {

    /** 手机号 11 位 */
    private static final int PHONE_LENGTH = 11;
    /** 短信验证码位数 */
    private static final int SMS_LENGTH = 6;

    /**
     * 手机号已输满：LoginActivity 此时才对不合规的号码提示错误。
     */
    public static boolean isPhoneValid(int length) {
        return length == PHONE_LENGTH;
    }

    /**
     * 验证码已输满，可以登录。
     */
    public static boolean isSmsValid(int length) {
        return length == SMS_LENGTH;
    }
}
