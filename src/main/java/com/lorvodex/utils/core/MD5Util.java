/*
 * Hashes strings, byte arrays and files with MessageDigest MD5 and lower-cases the text that
 * StringUtils.byteToString makes of the 16-byte digest.
 */
package com.lorvodex.utils.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * MD5 digests as lower-case hex.
 */
public final class MD5Util {

    private MD5Util() {
    }

    public static String md5(String text) {
        // Null input and digest errors give an empty string, while getFileMD5 gives null on
        // failure.
        if (text == null) return "";
        // Strings are encoded as UTF-8 before hashing, so the digest does not depend on the
        // platform charset.
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] bytes) {
        if (bytes == null) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return StringUtils.byteToString(digest.digest(bytes)).toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }

    /** The MD5 of the file's content, or null if it can't be read. */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) return null;
        // The file is read in 8 KB chunks, so memory use does not grow with its size; any read
        // error gives null.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            return StringUtils.byteToString(digest.digest()).toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMD5(String path) {
        return path == null ? null : getFileMD5(new File(path));
    }
}
