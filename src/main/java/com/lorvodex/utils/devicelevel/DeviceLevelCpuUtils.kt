package com.lorvodex.utils.devicelevel

import android.os.Build
import android.util.Log
import java.io.File
import java.io.FileFilter
import java.io.IOException

/**
 * The CPU facts the device level and the trackers read: core count, highest core frequency and
 * the chip's name, from /sys and /proc (cached after the first read).
 */
object DeviceLevelCpuUtils {
    private const val TAG = "DeviceLevelCpuUtils"
    private const val CPU_DIR = "/sys/devices/system/cpu/"

    @Volatile
    private var cores = 0

    @Volatile
    private var maxFreqKHz = 0

    @Volatile
    private var cpuName: String? = null

    /** The number of CPU cores (cpu0, cpu1, ... under /sys); the runtime's processor count when that can't be read. */
    fun getNumOfCores(): Int {
        if (cores > 0) return cores
        val count = try {
            File(CPU_DIR).listFiles(FileFilter { it.name.matches(Regex("cpu[0-9]+")) })?.size ?: 0
        } catch (e: SecurityException) {
            0
        }
        cores = if (count > 0) count else Runtime.getRuntime().availableProcessors()
        return cores
    }

    /** The highest cpuinfo_max_freq of all cores in kHz, or -1 when none can be read. */
    fun getCPUMaxFreqKHz(): Int {
        if (maxFreqKHz != 0) return maxFreqKHz
        var max = -1
        for (i in 0 until getNumOfCores()) {
            val file = File("${CPU_DIR}cpu$i/cpufreq/cpuinfo_max_freq")
            if (!file.canRead()) continue
            try {
                val value = file.readText().trim().toInt()
                if (value > max) max = value
            } catch (e: IOException) {
                Log.w(TAG, "Failed to read $file", e)
            } catch (e: NumberFormatException) {
                Log.w(TAG, "Bad value in $file", e)
            }
        }
        maxFreqKHz = max
        return max
    }

    /**
     * The chip's name: the "Hardware : X" line that ends /proc/cpuinfo on ARM devices, else
     * Build.HARDWARE; null when neither is known.
     */
    fun getDeviceCpuName(): String? {
        cpuName?.let { return it }
        val name = try {
            val last = File("/proc/cpuinfo").readLines().lastOrNull { it.isNotBlank() }.orEmpty()
            if (last.startsWith("Hardware")) last.split(Regex(":\\s+"), 2).getOrNull(1) else null
        } catch (e: IOException) {
            Log.w(TAG, "Failed to read CPU info", e)
            null
        } catch (e: SecurityException) {
            null
        } ?: Build.HARDWARE?.takeIf { it.isNotEmpty() }
        cpuName = name
        return name
    }
}
