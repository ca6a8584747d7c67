/*
 * Prepares a zero-filled scratch file in the app cache directory for speed testing, reuses it when
 * its size already matches, and returns its absolute path, or null if it cannot be created or
 * written.
 */
package com.lorvodex.uploader.speedtest;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *
 *  文件操作
 *
 */
class FileUtils {

    private static final String FILE_NAME = "xhs_uploader_speed_test_file";

    private static final int BUFFER_SIZE = 1024;

    public static String createOrUpdate(Context context, long sizeKb) {

        File file = new File(context.getCacheDir(),FILE_NAME);
        // The existing file is kept when its length and sizeKb differ by less than 1024 either
        // way, because integer division truncates toward zero; for example, length 102400 against
        // sizeKb 102900 gives -500 / 1024 = 0.
        if (!file.exists() || (file.length() - sizeKb)/BUFFER_SIZE != 0) {
            if (file.exists()) {
                file.delete();
            }

            try {
                file.createNewFile();
            } catch (IOException e) {
                return null;
            }
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);

                byte[] values = new byte[BUFFER_SIZE];
                // Writes sizeKb / 1024 blocks of 1024 zero bytes, so sizeKb 102400 gives 100
                // blocks, which is 102400 bytes; any remainder under 1024 is not written.
                int max = (int)(sizeKb/BUFFER_SIZE);
                for(int i = 0;i < max; i++) {
                    fout.write(values);
                }

            } catch (Exception e) {
                // Clearing the reference makes the final check return null after any write
                // failure.
                file = null;
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (Exception e) {
                    }
                }
            }
        }


        // Repeats the size check with the same tolerance, so a file that is missing or still the
        // wrong size returns null.
        if(file!=null && file.exists() && (file.length() - sizeKb)/BUFFER_SIZE == 0){
            return file.getAbsolutePath();
        }

        return null;
    }
}
