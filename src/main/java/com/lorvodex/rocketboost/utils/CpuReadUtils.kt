/*
 * Reads per-core CPU data from sysfs and sorts cores by their maximum scaling frequency. Core
 * directories are listed and counted once. The frequency readers turn an index into a cpufreq path
 * and return 0 on any failure. The super-big, small and big index sets are computed lazily from
 * scaling_max_freq, and the big set is built from the other two.
 */
package com.lorvodex.rocketboost.utils

import android.os.Process
import com.lorvodex.rocketboost.Burst
import com.lorvodex.xhs.log.XHSLog
import java.io.File
import java.io.FileFilter

object CpuReadUtils {
    /**
     * Keeps only names that fully match cpu plus digits, which drops entries such as cpufreq or
     * cpuidle. A null listing or any throwable gives an empty array.
     */
    val cpuFiles: Array<File> by lazy {
        try {
            // Keeps only the per-core directories (cpu0, cpu1, ...)
            val filter = object : FileFilter {
                override fun accept(pathname: File): Boolean = Regex("cpu[0-9]+").matches(pathname.name)
            }
            File("/sys/devices/system/cpu").listFiles(filter) ?: emptyArray()
        } catch (t: Throwable) {
            XHSLog.e(TAG, "Failed to find cpu file.", t)
            emptyArray()
        }
    }

    /**
     * Callers loop over 0 until cpuCount and build paths cpu0, cpu1 and so on, so the indices
     * assume core directories numbered from zero without gaps.
     */
    val cpuCount by lazy {
        cpuFiles.size
    }

    private fun cpuIndexPath(cpuIndex: Int): String = "/sys/devices/system/cpu/cpu${cpuIndex}/"

    /**
     * A missing, unreadable or non-numeric file gives 0, so a failed read looks the same as a real
     * zero.
     */
    private fun readLong(basePath: String, childPath: String): Long {
        return try {
            File(basePath, childPath).readText().trim().toLong()
        } catch (t: Throwable) {
            XHSLog.e(TAG,"readLong fail!", t)
            0L
        }
    }

    fun scalingCurFreq(cpuIndex: Int) = readLong(cpuIndexPath(cpuIndex), "cpufreq/scaling_cur_freq")

    fun scalingMaxFreq(cpuIndex: Int) = readLong(cpuIndexPath(cpuIndex), "cpufreq/scaling_max_freq")

    fun scalingMinFreq(cpuIndex: Int) = readLong(cpuIndexPath(cpuIndex), "cpufreq/scaling_min_freq")

    /**
     * Because the test is <=, ties move forward and the last index with the highest max frequency
     * wins. For example, max frequencies 1800, 1800, 2400, 3000 give 3. With no cores the result
     * is 0.
     */
    val cpuSuperBigIndex by lazy {
        try {
            var superBigCpu = 0
            var maxFreq = 0L
            for (i in 0 until cpuCount) {
                val cpuFreq = scalingMaxFreq(i)
                if (maxFreq <= cpuFreq) {
                    maxFreq = cpuFreq
                    superBigCpu = i
                }
            }
            superBigCpu
        } catch (t: Throwable) {
            XHSLog.e(TAG, "cpuSuperBigIndex error!", t)
            cpuCount - 1
        }
    }

    /**
     * Adds each index whose max frequency is at or below the running minimum, and core 0 always
     * enters when any core exists. For example, 1800, 1800, 2400, 3000 give [0, 1].
     */
    val cpuSmallIndex by lazy {
        val allCoreIndex = arrayListOf<Int>()
        try {
            var minSmallCpu = 0L
            for (i in 0 until cpuCount) {
                val cpuFreq = scalingMaxFreq(i)
                if (minSmallCpu == 0L || cpuFreq <= minSmallCpu) {
                    minSmallCpu = cpuFreq
                    allCoreIndex.add(i)
                }
            }
        } catch (t: Throwable) {
            XHSLog.e(TAG, "cpuSmallIndex error!", t)
        }
        allCoreIndex.toIntArray()
    }

    // Big cores: every core that is neither a small core nor the super big core
    val cpuBigIndex by lazy {
        val bigCore = arrayListOf<Int>()
        try {
            // copyOf fills the extra slot with 0, and the super-big index then overwrites it. With
            // the example above, the excluded set is [0, 1, 3] and the result is [2].
            val tempIndex = cpuSmallIndex.copyOf(cpuSmallIndex.size + 1)
            tempIndex[tempIndex.size - 1] = cpuSuperBigIndex
            for (i in 0 until cpuCount) {
                if (!tempIndex.contains(i)) {
                    bigCore.add(i)
                }
            }
        } catch (t: Throwable) {
            XHSLog.e(TAG, "cpuBigIndex error!", t)
        }
        bigCore.toIntArray()
    }

    /**
     * The dynamic build config's ABI is used first. An empty or universal value falls back to
     * arm64-v8a or armeabi-v7a depending on the process's bitness. The value is cached only when
     * no throwable occurs.
     */
    fun apkCpuAbi(): String {
        var cpuAbi = ""
        if (!sApkCpuAbi.isNullOrEmpty()) return sApkCpuAbi!!
        try {
            cpuAbi = Burst.dynamicBuildConfig.cpuAbi ?: ""
            if (cpuAbi.isEmpty() || "universal" == cpuAbi) {
                cpuAbi = if (Process.is64Bit()) "arm64-v8a" else "armeabi-v7a"
            }
            sApkCpuAbi = cpuAbi
        } catch (t: Throwable) {
            XHSLog.e(TAG, "Failed to apkCpu: ", t)
        }
        return cpuAbi
    }

    private var sApkCpuAbi: String? = null
    private const val TAG = "CpuReadUtils"

    /**
     * Logs each core in kHz and also the sums over all cores. Reading cpuSuperBigIndex here
     * triggers its lazy computation if it has not run yet.
     */
    fun printAllCpuFreq() {
        try {
            var minCpuFre = 0L
            var curCpuFre = 0L
            var maxCpuFre = 0L
            for (i in 0 until cpuCount) {
                val min = scalingMinFreq(i)
                val max = scalingMaxFreq(i)
                val cur = scalingCurFreq(i)
                maxCpuFre += max
                minCpuFre += min
                curCpuFre += cur
                XHSLog.w(
                    "cpuFreq",
                    "cpu $i 最小频率 ${min}kHZ, 最大频率 ${max}kHZ 当前频率 ${cur}kHZ"
                )
            }
            XHSLog.w(
                "cpuFreq",
                "总计->最小频率 ${minCpuFre}kHZ, 最大频率 ${maxCpuFre}kHZ 当前频率 ${curCpuFre}kHZ, 超大核为 cpu${cpuSuperBigIndex}"
            )
            XHSLog.w(
                "cpuFreq",
                "============================="
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
