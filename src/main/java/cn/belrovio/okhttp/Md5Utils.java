/*
 * Turns a string into its MD5 digest written as 32 lowercase hexadecimal characters, taking the
 * string's bytes in the platform default charset.
 */
package cn.belrovio.okhttp;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
    * MD5加密
    * */
    public  static String md5(String text) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(text.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        String md5code = new BigInteger(1, secretBytes).toString(16);// 16进制数字
        // 如果生成数字未满32位，需要前面补0
        int missing = 32 - md5code.length();
        for (int i = 0; i < missing; i++) {
            md5code = "0" + md5code;
        }
        return md5code;
    }
}
