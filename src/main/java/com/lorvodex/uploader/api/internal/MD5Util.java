/*
 * Computes MD5 digests as strings, either over a file's contents read in 1024-byte chunks or over
 * an in-memory byte array, formatting the digest bytes with StringUtils.byteToString. The path
 * overload only guards against null and delegates to the File overload.
 */
package com.lorvodex.uploader.api.internal;

import com.lorvodex.utils.core.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String getFileMD5(String filePath) throws NoSuchAlgorithmException, IOException {
        if (filePath == null) {
            return null;
        }
        return getFileMD5(new File(filePath));
    }

    public static String getFileMD5(File file) throws NoSuchAlgorithmException, IOException {
        // Directories, missing files and unreadable files yield null rather than an exception, so
        // only a failed open or read throws IOException.
        if (!file.isFile()){
            return null;
        }
        if (!file.exists()){
            return null;
        }
        if (!file.canRead()){
            return null;
        }
        MessageDigest digest;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        digest = java.security.MessageDigest.getInstance("MD5");
        in = new FileInputStream(file);
        try {
            // read reports how many bytes it actually filled, so only that many go into the
            // digest, and -1 marks end of file; an empty file digests zero bytes.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            // Closing in finally releases the stream even when a read throws.
            in.close();
        }
        return StringUtils.byteToString(digest.digest()).toLowerCase();
    }

    /**
     * Unlike getFileMD5, the result is not lowercased, and a missing MD5 provider is printed and
     * turned into an empty string instead of being thrown.
     */
    public static String md5(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            return StringUtils.byteToString(digest.digest());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }
}
