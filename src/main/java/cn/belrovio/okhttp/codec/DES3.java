/*
 * Encrypts UTF-8 text to Base64 with DESede in ECB mode with PKCS5 padding, and decrypts it back.
 * Both directions build a fresh Cipher through cipher(), so the same key string must be passed to
 * both.
 */
package cn.belrovio.okhttp.codec;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密，密文用 Base64 表示；密钥取 key 的前 24 个字节。
 */
public class DES3 {

    public static String encrypt(String key, String plainText) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(data);
    }

    public static String decrypt(String key, String encryptText) throws Exception {
        // Invalid Base64 throws IllegalArgumentException from the decoder; a wrong key or altered
        // data usually fails padding in doFinal.
        byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(encryptText));
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * DESedeKeySpec takes the first 24 bytes of the key's UTF-8 encoding and throws
     * InvalidKeyException when there are fewer. Multibyte characters count as several bytes.
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(spec));
        return cipher;
    }
}
