/*
 * Encrypts and decrypts strings with a password. The salt travels inside the payload so decrypt
 * can rebuild the same key, and fresh random salt and IV make two encryptions of the same text
 * differ.
 */
package cn.belrovio.okhttp;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地存储用的 AES 加解密：每次加密取随机 16 字节盐和 12 字节 IV，密钥由口令经
 * PBKDF2WithHmacSHA256（10000 次，128 位）派生，AES/GCM/NoPadding，密文为 Base64(盐 + IV + 密文)。
 */
public class AESUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(String password, String content) throws Exception {
        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(iv);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
        // 28 is the 16-byte salt plus the 12-byte IV; data already ends with GCM's 16-byte tag, so
        // 5 bytes of UTF-8 text give 5 + 16 + 28 = 49 bytes before Base64.
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(28 + data.length).put(salt).put(iv).put(data).array());
    }

    public static String decrypt(String password, String content) throws Exception {
        byte[] all = Base64.getDecoder().decode(content);
        byte[] data = cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOf(all, 16), Arrays.copyOfRange(all, 16, 28))
                .doFinal(all, 28, all.length - 28);
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws Exception {
        // Runs 10000 iterations on every call, so each encrypt or decrypt pays this cost.
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
