package com.lorvodex.xhs.log.utils

import java.io.File

/**
 * File helpers of the log module.
 */
object LogFileUtil {

    /** Deletes the file, or the directory with everything under it; true if nothing is left. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean {
        if (file == null || !file.exists()) return true
        return file.deleteRecursively()
    }
}
