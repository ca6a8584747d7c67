/*
 * Null-tolerant string checks and conversions: null counts as both empty and blank, equals only
 * null, and lowercases to null. Bytes are turned into upper-case hex through a fixed digit table.
 */
package com.lorvodex.utils.core;

import java.util.Locale;

/**
 * String helpers.
 */
public final class StringUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        if (s == null) return true;
        for (int i = 0; i < s.length(); i++) {
            // The first non-whitespace char ends the scan, so "" and " \t" are blank while " a" is
            // not.
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        // The length check rejects strings of different lengths before any toString call;
        // comparing toString results lets a StringBuilder equal a String that has the same chars.
        if (a == null || b == null || a.length() != b.length()) return false;
        return a.toString().equals(b.toString());
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** Upper-case hex of the bytes, two digits each. */
    public static String byteToString(byte[] bytes) {
        if (bytes == null) return "";
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes sign extension: byte -1 becomes 255, not -1, so 255 >>> 4 is 15 and
            // 255 & 0x0F is 15, giving "FF"; byte 10 gives "0A".
            int v = bytes[i] & 0xFF;
            out[i * 2] = HEX[v >>> 4];
            out[i * 2 + 1] = HEX[v & 0x0F];
        }
        return new String(out);
    }

    public static String toLowerCase(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }
}
