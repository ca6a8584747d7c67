/*
 * Unpacks a zip archive into a directory, creating directories as needed and copying each file
 * entry through a buffered stream. Each entry path is made canonical and checked against the
 * canonical target before anything is written for it. Errors inside the inner try become
 * UnzipFailed, and anything that escapes the outer try is rethrown unwrapped through sneakyThrow.
 */
package com.soltarex.somo.feature.mindfulness.h5;

import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.text.StringsKt;

public abstract class ZipUtils {
    
    /**
     * Extracts every entry of zipFile into targetDir. Entries that would resolve outside targetDir are
     * rejected; any failure other than a MindfulnessException is wrapped in UnzipFailed.
     */
    public static void unzip(@org.jetbrains.annotations.NotNull()
    java.io.File zipFile, @org.jetbrains.annotations.NotNull()
    java.io.File targetDir) {
        try {
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            // Computed once, so every entry is checked against the same resolved path, with
            // symlinks and ".." already resolved.
            String targetPath = targetDir.getCanonicalPath();
            try (ZipFile zip = new ZipFile(zipFile)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    File outFile = new File(targetDir, entry.getName());
                    String outPath = outFile.getCanonicalPath();
                    // The separator suffix stops sibling paths from passing: with target
                    // /data/pkg, an entry resolving to /data/pkg2/a fails the prefix test, and so
                    // does ../x, which resolves to /data/x.
                    if (!StringsKt.startsWith(outPath, targetPath + File.separator, false)
                            && !outPath.equals(targetPath)) {
                        throw new MindfulnessException.UnzipFailed(new IOException("Zip Slip \u62d2\u7edd\uff1a"
                                + entry.getName()));
                    }
                    if (entry.isDirectory()) {
                        outFile.mkdirs();
                        continue;
                    }
                    // Parents are created because a file entry can come before its directory
                    // entry, or have no directory entry at all.
                    File parentFile = outFile.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    // FileOutputStream truncates an existing file, so extracting again overwrites
                    // the earlier output.
                    try (InputStream input = zip.getInputStream(entry);
                            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(outFile))) {
                        byte[] buffer = new byte[65536];
                        while (true) {
                            int read = input.read(buffer);
                            // read returns -1 at the end of the stream, and a count of zero is
                            // also treated as the end here.
                            if (read <= 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        output.flush();
                    }
                }
            } catch (MindfulnessException e) {
                // Lets the path rejection through as it is, so it is not wrapped a second time.
                throw e;
            } catch (Throwable e) {
                throw new MindfulnessException.UnzipFailed(e);
            }
        } catch (Throwable undeclared) {
            // Catches failures outside the inner try, such as getCanonicalPath on targetDir, which
            // leave without being wrapped.
            throw sneakyThrow(undeclared);
        }
    }
    
    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
