/*
 * Turns text into the SHA-1 digest of its UTF-8 bytes and renders any bytes as lowercase hex, two
 * characters per byte.
 */
package com.lorvodex.robuster.core.auth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helpers of the uploader (object names from a path and a time stamp).
 */
public final class Utils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Utils() {
    }

    public static byte[] sha1(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodeHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask drops the sign bits the shift copies in from a negative byte: for the byte
            // 0xAB the high nibble gives 'a' and the low gives 'b', so "ab".
            out[2 * i] = HEX[(data[i] >> 4) & 0x0f];
            out[2 * i + 1] = HEX[data[i] & 0x0f];
        }
        return new String(out);
    }
}
