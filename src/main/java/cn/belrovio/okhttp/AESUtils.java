package cn.belrovio.okhttp;

import cn.belrovio.okhttp.codec.Digest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地存储用的 AES 加解密：密钥为口令 SHA-256 的前 16 字节，AES/ECB/PKCS5Padding，密文 Base64。
 */
public class AESUtils {

    public static String encrypt(String password, String content) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, password).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(data);
    }

    public static String decrypt(String password, String content) throws Exception {
        byte[] data = cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.getDecoder().decode(content));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String password) throws Exception {
        byte[] key = Arrays.copyOf(Digest.SHA256.getMessage(password).getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
