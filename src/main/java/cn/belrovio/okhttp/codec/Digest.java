/*
 * Hashes the UTF-8 bytes of a string with the algorithm each constant names and returns lowercase
 * hex, two characters per byte. MD5 therefore gives 32 characters and SHA256 gives 64.
 */
package cn.belrovio.okhttp.codec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要算法，结果为小写十六进制字符串。
 */
public enum Digest {
    MD5("MD5"),
    SHA256("SHA-256");

    private final String algorithm;

    Digest(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getMessage(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte such as -1 into 255, so it prints as "ff".
                // Without the mask it would be sign-extended.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Standard Java requires both MD5 and SHA-256, so this unchecked wrapper normally
            // never fires.
            throw new IllegalStateException(e);
        }
    }
}
