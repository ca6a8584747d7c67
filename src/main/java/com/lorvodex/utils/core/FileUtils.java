/*
 * Creates, deletes, measures and zips files and directories with java.io.File, reporting problems
 * as false or -1 rather than as exceptions. The String-path overloads return false or -1 for a
 * null path and otherwise delegate to the File versions; writeFile delegates to FileIOUtils.
 */
package com.lorvodex.utils.core;

import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File and directory helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isExternalStorageUsable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean createOrExistsDir(File dir) {
        // An existing path counts only if it is a directory; mkdirs also creates missing parents.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean createOrExistsDir(String path) {
        return path != null && createOrExistsDir(new File(path));
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        // A path with no parent part, such as new File("a.txt"), has a null parent and so returns
        // false.
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean createOrExistsFile(String path) {
        return path != null && createOrExistsFile(new File(path));
    }

    /** Deletes the file, or the directory with everything in it. */
    public static boolean delete(File file) {
        if (file == null) return false;
        // A file that does not exist counts as deleted.
        if (!file.exists()) return true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Stops at the first child that can't be deleted, leaving the rest and the
                    // directory in place.
                    if (!delete(child)) return false;
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    /** Deletes the files of the directory (recursively) that the filter accepts. */
    public static boolean deleteFilesInDirWithFilter(File dir, FileFilter filter) {
        if (dir == null || filter == null) return false;
        // A missing directory counts as success; a plain file counts as failure.
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // An accepted directory is deleted with everything in it; a rejected one is
                // searched for accepted files. The starting directory itself is kept.
                if (filter.accept(file)) {
                    if (!delete(file)) return false;
                } else if (file.isDirectory()) {
                    if (!deleteFilesInDirWithFilter(file, filter)) return false;
                }
            }
        }
        return true;
    }

    public static boolean deleteFilesInDirWithFilter(String dirPath, FileFilter filter) {
        return dirPath != null && deleteFilesInDirWithFilter(new File(dirPath), filter);
    }

    /** Total size in bytes of the files under the directory, or -1 if it is no directory. */
    public static long getDirLength(File dir) {
        if (dir == null || !dir.isDirectory()) return -1;
        long len = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // A subdirectory adds at least 0, so a -1 can't reduce the sum. For example, a
                // 10-byte file and a folder holding a 5-byte file give 15.
                len += file.isDirectory() ? Math.max(0, getDirLength(file)) : file.length();
            }
        }
        return len;
    }

    public static long getDirLength(String path) {
        return path == null ? -1 : getDirLength(new File(path));
    }

    public static boolean writeFile(File file, String content, boolean append) {
        return FileIOUtils.writeFileFromString(file, content, append);
    }

    public static boolean writeFile(String path, String content, boolean append) {
        return FileIOUtils.writeFileFromString(path, content, append);
    }

    /** Zips the file or directory at srcPath into the zip file at zipPath. */
    public static boolean zip(String srcPath, String zipPath) {
        if (srcPath == null || zipPath == null) return false;
        File src = new File(srcPath);
        // The zip file is created, with its parents, before writing; a failure after this leaves a
        // partial zip behind.
        if (!src.exists() || !createOrExistsFile(new File(zipPath))) return false;
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // Entries are rooted at the source's own name: zipping directory "b" that holds
            // "c.txt" gives the entry "b/c.txt" on Android, where File.separator is "/".
            zipFile(src, "", zos);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void zipFile(File src, String rootPath, ZipOutputStream zos) throws Exception {
        String name = rootPath + (rootPath.isEmpty() ? "" : File.separator) + src.getName();
        if (src.isDirectory()) {
            File[] files = src.listFiles();
            // An empty or unlistable directory gets its own entry ending in "/", so it survives in
            // the archive.
            if (files == null || files.length == 0) {
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
            } else {
                for (File f : files) {
                    zipFile(f, name, zos);
                }
            }
        } else {
            zos.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(src)) {
                // Copies in 8 KB chunks, so a large file is never held in memory whole.
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    zos.write(buf, 0, n);
                }
            }
            zos.closeEntry();
        }
    }
}
