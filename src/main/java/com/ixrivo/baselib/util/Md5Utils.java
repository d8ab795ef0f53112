/*
 * Hashes bytes, or UTF-8 text, with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters, high nibble first.
 */
package com.ixrivo.baselib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5，结果为 32 位小写十六进制
 */
public class Md5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String getMD5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask undoes sign extension of the signed byte: 0xA3 is -93, -93 >> 4 is -6,
                // and -6 & 0x0f is 10, giving 'a'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // 每个 JVM/Android 都带 MD5
            throw new IllegalStateException(e);
        }
    }

    /**
     * 按 UTF-8 取字节；null 按 "" 处理
     */
    public static String getStringMD5(String str) {
        return getMD5((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
    }
}
