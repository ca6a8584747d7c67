/*
 * Reads a GPU frequency level count from a debugfs file once and caches it, using 0 when the file
 * is missing or not a number.
 */
package com.lorvodex.rocketboost.utils

import com.lorvodex.xhs.log.XHSLog
import java.io.File

object GpuReadUtils {
    private const val TAG = "GpuReadUtils"

    val gpuFreqLevel by lazy {
        try {
            readLong("/d/ged/hal/total_gpu_freq_level_count")
        } catch (t: Throwable) {
            XHSLog.e(TAG, "Failed to read gpu frequency level: ", t)
            0L
        }
    }

    private fun readLong(basePath: String): Long {
        return try {
            File(basePath).readText().trim().toLong()
        } catch (t: Throwable) {
            XHSLog.e(TAG,"readLong fail!", t)
            0L
        }
    }
}
