/*
 * Converts between whole files and UTF-8 strings. The write overloads go through
 * writeFileFromString, which creates the file and its parent directories first. Every method
 * reports failure by null or false instead of throwing.
 */
package com.lorvodex.utils.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes whole files as UTF-8 text.
 */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    public static String readFile2String(File file) {
        // Null for a null or non-regular file and for read errors; the whole file is read into
        // memory at once.
        if (file == null || !file.isFile()) return null;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String readFile2String(String path) {
        return path == null ? null : readFile2String(new File(path));
    }

    public static boolean writeFileFromString(File file, String content, boolean append) {
        if (file == null || content == null) return false;
        // Creates missing parent directories and the file first; a path that exists as a directory
        // fails here.
        if (!FileUtils.createOrExistsFile(file)) return false;
        // With append false the file is truncated, so empty content leaves an empty file.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean writeFileFromString(File file, String content) {
        return writeFileFromString(file, content, false);
    }

    public static boolean writeFileFromString(String path, String content, boolean append) {
        return path != null && writeFileFromString(new File(path), content, append);
    }

    public static boolean writeFileFromString(String path, String content) {
        return writeFileFromString(path, content, false);
    }

    public static boolean write(File file, String content, boolean append) {
        return writeFileFromString(file, content, append);
    }

    public static boolean write(String path, String content, boolean append) {
        return writeFileFromString(path, content, append);
    }
}
