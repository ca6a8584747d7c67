/*
 * Reports free and total space, in bytes, for the data partition and for primary external storage.
 * Each size is a StatFs block size multiplied by a block count. The external variants first check
 * that storage is mounted and return 0 otherwise.
 */
package com.lorvodex.cyvefen.staticdevice;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class StorageUtil {


    /**
     * getAvailableBlocksLong counts the blocks free to the calling app, which can be fewer than
     * all free blocks.
     */
    public static long getAvailableInternalStorageSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * Any state other than mounted, read-only included, yields 0 rather than a size.
     */
    public static long getAvailableExternalStorageSize() {
        boolean sdCardExist = isExternalStorageAvailable();
        if (sdCardExist) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return availableBlocks * blockSize;
        }
        return 0;
    }

    public static long getTotalInternalStorageSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        // Despite its name, this local holds the total block count, so the result is the
        // partition's full size.
        long availableBlocks = stat.getBlockCountLong();
        return availableBlocks * blockSize;
    }

    public static long getTotalExternalStorageSize() {
        boolean sdCardExist = isExternalStorageAvailable();
        if (sdCardExist) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getBlockCountLong();
            return availableBlocks * blockSize;
        }
        return 0;
    }

    /**
     * Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY and every other state report false.
     */
    public static boolean isExternalStorageAvailable() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return sdCardExist;
    }

    /**
     * Unlike getTotalExternalStorageSize, this reads external storage without checking its mount
     * state and returns the byte count boxed as a Long.
     */
    public static Long getTotalSize(Context context) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        StatFs sf = new StatFs(path);
        long blockSize = sf.getBlockSizeLong();
        long blockCount = sf.getBlockCountLong();
        long totalSize = blockCount * blockSize;
        Formatter.formatFileSize(context, totalSize);
        return totalSize;
    }
}
