/*
 * Reads CPU facts from the Java runtime, the Build ABI lists and the Linux files under
 * /sys/devices/system/cpu and /proc/cpuinfo. Each reader stands alone and opens its file again on
 * every call. getCoreFreq limits its index with getCpuCoreCount. Caught errors are logged or
 * printed and become null, an empty string or a shorter list.
 */
package com.lorvodex.cyvefen.staticdevice

import android.os.Build
import android.util.Log

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

object CPUUtil {
    private const val TAG = "CPUUtil"
    //读取指定核心的最大、最小频率（文件中的数值除以1000），返回 (最小频率, 最大频率)
    fun getCoreFreq(index: Int): Pair<Int, Int>? {
        // Valid indexes run from 0 to the processor count minus one. With 8 processors, index 8
        // returns null before any file is opened.
        if (index < 0 || index > getCpuCoreCount() - 1) {
            return null
        }
        val maxFreq = try {
            BufferedReader(FileReader("/sys/devices/system/cpu/cpu${index}/cpufreq/cpuinfo_max_freq")).use {
                // The cpufreq value is in kHz, so dividing by 1000 and truncating gives MHz:
                // 1804800 becomes 1804.8 and then 1804. An empty or non-numeric first line yields
                // null.
                it.lineSequence().firstOrNull()?.toDoubleOrNull()?.let { (it / 1000).toInt() }
            }
        } catch (ex: IOException) {
            Log.e(TAG, "${ex.printStackTrace()}")
            null
        }
        val minFreq = try {
            BufferedReader(FileReader("/sys/devices/system/cpu/cpu${index}/cpufreq/cpuinfo_min_freq")).use {
                it.lineSequence().firstOrNull()?.toDoubleOrNull()?.let { (it / 1000).toInt() }
            }
        } catch (ex: IOException) {
            Log.e(TAG, "${ex.printStackTrace()}")
            null
        }
        // Both reads must succeed, and one missing value discards the other.
        if (maxFreq == null || minFreq == null) {
            Log.e(TAG, "error core freq")
            return null
        }
        return minFreq to maxFreq
    }

    //获取当前设备的CPU核心数量
    fun getCpuCoreCount(): Int {
        // Counts the processors the Java runtime reports as available, which also limits
        // getCoreFreq's index.
        return Runtime.getRuntime().availableProcessors()
    }

    //获取CPU型号（/proc/cpuinfo 中的 Hardware 字段）
    fun getCpuName(): String {
        return try {
            val file = File("/proc/cpuinfo")
            // A missing file gives an empty string, and so does a file with no Hardware line.
            if (!file.exists()){
                return ""
            }
            var cpuName=""
            FileReader(file).use {fileReader ->
                BufferedReader(fileReader).use { reader ->
                    while (true) {
                        val line = reader.readLine() ?: break
                        // Splits at the first colon only, so the value may still contain
                        // spaces.
                        val pairs: List<String> = Regex("\\s*:\\s*").split(line, 2)
                        // A line without a colon gives one piece and is skipped. For "Hardware :
                        // X" the key is Hardware and the value is X.
                        if (pairs.size > 1) {
                            val key = pairs[0].trim().toString()
                            val value = pairs[1].trim().toString()
                            if (key.equals("Hardware", ignoreCase = true)) {
                                // The loop does not stop here, so if several Hardware lines
                                // appear, the last one wins.
                                cpuName = value
                            }
                        }
                    }
                }
            }
            return cpuName
        } catch (e: Exception){
            Log.e(TAG, "${e.printStackTrace()}")
            return ""
        }
    }

    fun isSupport64Bit(): Boolean {
        val supportedAbis = Build.SUPPORTED_ABIS
        val supported64Abis = Build.SUPPORTED_64_BIT_ABIS
        // && binds tighter than ||. So arm64-v8a also needs a non-empty 64-bit ABI list, while
        // x86_64 or mips64 in SUPPORTED_ABIS is enough on its own.
        val isSupported64 = (supported64Abis.isNotEmpty()
                && supportedAbis.contains("arm64-v8a"))
                || supportedAbis.contains("x86_64")
                || supportedAbis.contains("mips64")
        return isSupported64
    }

    fun parseCpuInfoFile(): List<CorePart> {
        //按 processor 分段，记录每个核心的 CPU part
        var processor: Int? = null
        var cpuPart: String? = null
        val result = arrayListOf<CorePart>()
        val span = try {
            FileReader(File("/proc/cpuinfo")).use { fileReader ->
                BufferedReader(fileReader).use { buffer ->
                    var line1 = buffer.readLine()
                    while (line1 != null) {
                        val line = line1.trim()
                        // A processor line closes the previous block, so each core is added only
                        // when the next one starts. For "processor : 0", "CPU part : X",
                        // "processor : 1", CorePart(0, X) is added at the third line.
                        if (line.startsWith("processor")) {
                            if (processor != null) {
                                result.add(CorePart(processor!!, cpuPart))
                            }
                            processor =
                                line.split(":").getOrNull(1)?.trim()?.toIntOrNull()
                            cpuPart = null
                        } else if (line.startsWith("CPU part")) {
                            // Keeps the text between the first and second colon, and a later CPU
                            // part line in the same block overwrites it.
                            cpuPart = line.split(":").getOrNull(1)?.trim()
                        }
                        line1 = buffer.readLine()
                    }
                    // The last block has no processor line after it, so it is returned here and
                    // appended below. In the example above this is CorePart(1, null).
                    processor?.let { processor ->
                        CorePart(processor, cpuPart)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // On a read error, blocks already added stay in result and only the pending last block
            // is lost.
            null
        }
        span?.let {
            result.add(span)
        }
        return result
    }
}
