/*
 * Decrypts the Base64 data field of API responses using AES/CBC/PKCS5Padding with the fixed KEY
 * and IV, and returns the UTF-8 plaintext.
 */
package cn.belrovio.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口 data 字段解密：Base64 → AES/CBC/PKCS5Padding → UTF-8 JSON。
 */
public class AESCBCUtil {
    /**
     * The UTF-8 bytes of KEY form the AES key, so they must number 16, 24 or 32. The UTF-8 bytes
     * of IV must number exactly 16 for CBC.
     */
    private static final String KEY = "belrovio-aes-key";
    private static final String IV = "belrovio-aes-iv0";

    /**
     * Any failure, including null input, invalid Base64 or bad padding, prints a stack trace and
     * returns null, so callers must check for null.
     */
    public static String decrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(data));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
