/*
 * Collects memory, thread and open-file figures for the current process from Runtime, Debug and
 * ActivityManager, from files under /proc/<pid>, and from a spawned process whose commands are
 * written to its stdin. Each getter recomputes on every access, and nothing is cached between
 * calls. The file readers open a RandomAccessFile through createRandomAccessFile, scan lines until
 * a prefixed row, close the file in a finally block and then parse that row's text. The
 * process-based methods write a command line and then "exit", wait for the process to end, and
 * read whatever output is buffered. Failures are caught and, mostly only when doLog is set,
 * logged, so callers get an empty map, an empty string or zero instead of an exception; the shared
 * KB/MB/GB sizes drive every unit conversion.
 */
package com.lorvodex.utils.async.analysis.sys

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.utils.async.utils.createRandomAccessFile
import com.lorvodex.utils.async.utils.loge
import com.lorvodex.utils.async.utils.logi
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.Locale

/**
 * 系统的运作原理，其核心资源依旧是以文件的形式作为操作接口的，也因此
 * 只要使用 UNIX like 的指令，透过一些系统提供的特殊档案来读取或下达
 * 核心给予的指令与资源，就能使用文件的 open, read/write, close 来管理系统
 * 的正常运作了。
 */
object ProcSystemAnalysis {

    /**
     * Binary unit sizes used as divisors and thresholds by bytesToMb, byteFormat and kByteFormat;
     * GB is 1,073,741,824, which still fits in an Int, and nothing in this object reassigns them.
     */
    private var KB = 1024
    private var MB = 1024 * KB
    private var GB = 1024 * MB

    //目前 java 的线程数
    val javaThreadCount: Int
        get() {
            // getAllStackTraces maps every live thread to its stack, so the map size is a snapshot
            // count of live Java threads at the moment of the call.
            val posixThreads = Thread.getAllStackTraces()
            return posixThreads.size
        }

    val dalvikHeapSize: Int
        get() {
            // Bytes actually in use are the heap reserved so far minus its free part; for example,
            // 48 MB total with 16 MB free gives 32 MB, truncated to whole MB by bytesToMb.
            val usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime()
                    .freeMemory()
            return bytesToMb(usedMemory)
        }


    val nativeHeapInfo2: Map<String, String>
        get() {
            // Debug reports these native heap figures in bytes, and each one is passed through
            // byteFormat for display.
            val max = byteFormat(Debug.getNativeHeapSize())
            val free = byteFormat(Debug.getNativeHeapFreeSize())
            val allocated = byteFormat(Debug.getNativeHeapAllocatedSize())
            return hashMapOf("heap" to max, "free" to free, "allocated" to allocated)
        }

    val nativeHeapInfo: Map<String, Int>
        get() {
            // Same three Debug figures as nativeHeapInfo2, but as whole megabytes truncated by
            // integer division instead of formatted text.
            val max = getNativeHeapSizeM()
            val free = getNativeHeapFreeSizeM()
            val allocated = getNativeHeapAllocatedSizeM()
            return hashMapOf("heap" to max, "free" to free, "allocated" to allocated)
        }

    val dalvikInfo: HashMap<String, String>
        get() {
            // maxMemory is the ceiling the Java heap may grow to, totalMemory is what is reserved
            // now, and freeMemory is the unused part of that reserved amount.
            val max = byteFormat(Runtime.getRuntime().maxMemory())
            val free = byteFormat(Runtime.getRuntime().freeMemory())
            val alloc = byteFormat(Runtime.getRuntime().totalMemory())
            return hashMapOf("max" to max, "free" to free, "total" to alloc)
        }

    //获取MemoryInfo Map结果
    val memoryStatus: Map<String, String>
        get() {
            val context = XYUtilsCenter.getApp()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Only the current pid is passed, so at most one entry is expected; an empty array
            // makes the getter return an empty map early.
            val memoryInfos = am.getProcessMemoryInfo(intArrayOf(android.os.Process.myPid()))
            val memoryInfo = if (memoryInfos.isEmpty()) {
                return hashMapOf()
            } else memoryInfos[0]
            // memoryStats maps stat names to numeric strings in kilobytes, and each value is
            // reformatted with hasUnit false; a value that fails to parse is returned as it was.
            val orgStats = memoryInfo.memoryStats
            return orgStats.mapValues {
                kByteFormat(it.value, false)
            }
        }

    fun getVMSize(): String {
        // doLog is false, so a missing file or a missing VmSize row yields an empty string
        // silently and no timing line is logged.
        return getVmProcByFile(android.os.Process.myPid(), "VmSize", false)
    }

    fun getVMPeak(): String {
        return getVmProcByFile(android.os.Process.myPid(), "VmPeak", false)
    }

    fun getVMRss(): String {
        return getVmProcByFile(android.os.Process.myPid(), "", false)
    }

    //统计进程目录下的文件数量
    val fdFileCount: Int
        get() {
            // Lists the entries of the /proc/<pid> directory itself; listFiles returns null when
            // the path can't be listed, and that case counts as 0.
            val fdPath = File("/proc/" + android.os.Process.myPid() + "")
            val files = fdPath.listFiles()
            return files?.size ?: 0
        }

    /**
     * Linux 系统每个行程能够开启的档案数量是有限制的，包括标准输入、输出、错误、网络连接档案等，
     * 都会加总计算在自己的行程中。
     */
    @TryCatchReviewed
    @Throws(InterruptedException::class)
    fun getMaxOpenFiles(pid: Int, doLog: Boolean): Map<String, Int> {
        // Spawns a process, sends "<pid>/limits" and then "exit" on its stdin, waits for it, reads
        // the buffered output, and parses the Max open files row by the column offsets of the
        // header. Limits come back as Ints.
        val process: Process
        var datas: DataOutputStream? = null
        var inputStream: InputStream? = null
        var filemax: String? = null
        try {
            process = Runtime.getRuntime().exec("")
            datas = DataOutputStream(process.outputStream)
            inputStream = process.inputStream
            datas.writeBytes("$pid/limits\n")
            datas.flush()
            datas.writeBytes("exit\n")
            datas.flush()
            // Blocks until the process exits, so its whole output is already buffered before the
            // read; an interrupt propagates as the declared InterruptedException.
            process.waitFor()
            // The first byte is read on its own, and the array is sized from available() plus one
            // so that this byte sits at index 0 in front of the rest.
            if (inputStream.available() > 0) {
                val firstByte = inputStream.read().toByte()
                val available = inputStream.available()
                val bytes = ByteArray(available + 1)
                bytes[0] = firstByte
                inputStream.read(bytes, 1, available)
                filemax = String(bytes).trim()
            }

        } catch (e: IOException) {
            if (doLog) {
                loge(null, e)
            }
        } finally {
            if (datas != null) {
                try {
                    datas.close()
                } catch (e: IOException) {
                    if (doLog) {
                        loge(null, e)
                    }
                }

            }
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    if (doLog) {
                        loge(null, e)
                    }
                }

            }
        }
        // Null here means no output arrived or an IOException occurred, and either case yields an
        // empty map.
        if (filemax == null) {
            return HashMap()
        }
        val lines = filemax.split("\n").map {
            it.trim()
        }.let {
            if (it.isEmpty()) {
                return HashMap()
            } else it
        }
        // Column starts come from the header row, and values are read at the same offsets in the
        // data row. In kernel output "Soft Limit" starts at index 26 and "Hard Limit" at 47, so
        // "Max open files" followed by padded "1024" and "4096" yields 1024 and 4096.
        val softIndex = lines[0].indexOf("Soft Limit")
        val hardIndex = lines[0].indexOf("Hard Limit")
        if (softIndex < 0 || hardIndex < 0) {
            return HashMap()
        }
        val filemaxLine = lines.firstOrNull {
            it.startsWith("Max open files", ignoreCase = false)
        } ?: return HashMap()
        // Takes the text from the column offset up to the next single space as the limit token.
        val softlimit = filemaxLine.substring(softIndex).split(*charArrayOf(' ')).firstOrNull() ?: return HashMap()
        val hardlimit = filemaxLine.substring(hardIndex).split(*charArrayOf(' ')).firstOrNull() ?: return HashMap()
        var softmax = 0
        try {
            // A token such as "unlimited" makes parseInt throw; that is logged regardless of
            // doLog, and the limit stays 0.
            softmax = Integer.parseInt(softlimit)
        } catch (e: NumberFormatException) {
            loge(null, e)
        }

        var hardmax = 0
        try {
            hardmax = Integer.parseInt(hardlimit)
        } catch (e: NumberFormatException) {
            loge(null, e)
        }

        return hashMapOf("SoftLimit" to softmax, "HardLimit" to hardmax)
    }

    // unix like 系统里，/proc/ 内的这个档名代表这个行程所能开启的最大档数量
    @TryCatchReviewed
    fun getMaxOpenFilesByFile(pid: Int, doLog: Boolean): Map<String, String> {
        // Reads /proc/<pid>/limits directly and returns the raw limit tokens as strings, so
        // "unlimited" survives unparsed. The labelled run block lets every early exit hand back an
        // empty map to filemax, so the timing log below still runs.
        val start = System.nanoTime()
        val filemax: Map<String, String> = run readLimits@{
            try {
                val fileReader = createRandomAccessFile("/proc/$pid/limits", "", doLog)
                        ?: return@readLimits HashMap<String, String>()
                // The first line is kept as the header whose column offsets locate the values; an
                // empty file yields an empty map.
                val firstLine = fileReader.readLine() ?: return@readLimits HashMap<String, String>()
                var filemaxLine: String? = null
                try {
                    var line: String?
                    do {
                        line = fileReader.readLine()
                    } while (line != null && !line.startsWith("Max open files", ignoreCase = false))
                    filemaxLine = line
                } catch (e: FileNotFoundException) {
                    if (doLog) {
                        fileReader.loge(null, e)
                    }
                } catch (e: IOException) {
                    if (doLog) {
                        fileReader.loge(null, e)
                    }
                } finally {
                    // The reader is closed whether the scan finished or threw, so the outer catch
                    // blocks mostly see failures from opening the file or from reading its first
                    // line.
                    try {
                        fileReader.close()
                    } catch (e: IOException) {
                        if (doLog) {
                            fileReader.loge(null, e)
                        }
                    }
                }
                if (filemaxLine == null) {
                    return@readLimits HashMap<String, String>()
                }
                val softIndex = firstLine.indexOf("Soft Limit")
                val hardIndex = firstLine.indexOf("Hard Limit")
                if (softIndex < 0 || hardIndex < 0) {
                    return@readLimits HashMap<String, String>()
                }
                val softlimit = filemaxLine.substring(softIndex).split(*charArrayOf(' ')).firstOrNull()
                        ?: return@readLimits HashMap<String, String>()
                val hardlimit = filemaxLine.substring(hardIndex).split(*charArrayOf(' ')).firstOrNull()
                        ?: return@readLimits HashMap<String, String>()
                hashMapOf("SoftLimit" to softlimit, "HardLimit" to hardlimit)
            } catch (e: FileNotFoundException) {
                if (doLog) {
                    loge(null, e)
                }
                HashMap<String, String>()
            } catch (e: IOException) {
                if (doLog) {
                    loge(null, e)
                }
                HashMap<String, String>()
            }
        }
        // Elapsed nanoseconds divided by 1e6 give milliseconds; for example, 2,500,000 ns is
        // logged as 2.50.
        val elapsed = System.nanoTime() - start
        if (doLog) {
            logi(String.format("\tLinux file system MaxOpenfile info Cost: %.2f millis\n\n", elapsed / 1e6f))
        }
        return filemax
    }

    // /proc/<pid>/status 中的各项数值
    fun getVmInfo(doLog: Boolean): Map<String, Long> {
        return getVmFullProcByFile(android.os.Process.myPid(), doLog)
    }

    // 从 Threads: 一行解析线程数
    @TryCatchReviewed
    @Throws(InterruptedException::class)
    fun getThreadCount(pid: Int): Int {
        // Same spawned-process pattern as getMaxOpenFiles, but it sends "<pid>/status" and always
        // logs errors and timing, since there is no doLog switch. Returns 0 when nothing parses.
        var threadCount = 0
        val start = System.nanoTime()
        var datas: DataOutputStream? = null
        val process: Process
        var inputStream: InputStream? = null
        var status: String? = null
        try {
            process = Runtime.getRuntime().exec("")
            datas = DataOutputStream(process.outputStream)
            inputStream = process.inputStream
            datas.writeBytes("$pid/status\n")
            datas.flush()
            datas.writeBytes("exit\n")
            datas.flush()
            process.waitFor()
            if (inputStream.available() > 0) {
                val firstByte = inputStream.read().toByte()
                val available = inputStream.available()
                val bytes = ByteArray(available + 1)
                bytes[0] = firstByte
                inputStream.read(bytes, 1, available)
                status = String(bytes).trim()
            }
        } catch (e: IOException) {
            loge(null, e)
        } finally {
            if (datas != null) {
                try {
                    datas.close()
                } catch (e: IOException) {
                    loge(null, e)
                }

            }
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    loge(null, e)
                }

            }
        }
        if (status != null) {
            val lines = status.split("\n")
                    .map {
                        it.trim()
                    }
            if (lines.isNotEmpty()) {
                val threadLine = lines.firstOrNull {
                    it.startsWith("Threads:", ignoreCase = false)
                }
                if (threadLine != null) {
                    // Lines were trimmed, so "Threads:\t12" becomes "12" once the label and tab
                    // are removed; any other separator left inside makes parseInt fail, and the
                    // count stays 0.
                    val threads = threadLine.replace("Threads:", "").replace("\t", "")
                    try {
                        threadCount = Integer.parseInt(threads)
                    } catch (e: NumberFormatException) {
                        loge(null, e)
                    }
                }
            }
        }
        val elapsed = System.nanoTime() - start
        logi(String.format("\tThread Count runtime Cost: %.2f millis\n\n", elapsed / 1e6f))
        return threadCount
    }

    //使用文件的方式
    @TryCatchReviewed
    fun getThreadCountByFile(pid: Int, doLog: Boolean): Int {
        // Reads /proc/<pid>/status directly instead of through a process, and returns 0 on a
        // missing file, on a missing row or on parse failure.
        var threadCount = 0
        val reader: RandomAccessFile?
        val start = System.nanoTime()
        var status: String? = null
        reader = createRandomAccessFile("/proc/$pid/status", "", doLog)
        if (reader != null) {
            try {
                try {
                    // status starts as null, so the loop reads at least once; it stops on the
                    // first line beginning "Threads:", or breaks with null at end of file.
                    while (status?.startsWith("Threads:", ignoreCase = false) != true) {
                        status = reader.readLine()
                        if (status == null) {
                            break
                        }
                    }
                } finally {
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        if (doLog) {
                            reader.loge(null, e)
                        }
                    }

                }
                if (status != null) {
                    // Same parsing as in getThreadCount: the label and tabs are stripped, so
                    // "Threads:\t12" parses to 12.
                    status = status.replace("Threads:", "").replace("\t", "")
                    try {
                        threadCount = Integer.parseInt(status)
                    } catch (e: NumberFormatException) {
                        if (doLog) {
                            loge(null, e)
                        }
                    }
                }

            } catch (e: FileNotFoundException) {
                if (doLog) {
                    reader.loge(null, e)
                }
            } catch (e: IOException) {
                if (doLog) {
                    reader.loge(null, e)
                }
            }
        }
        val elapsed = System.nanoTime() - start
        if (doLog) {
            logi(String.format("\tLinux file system Fd info Cost: %.2f millis\n\n", elapsed / 1e6f))
        }
        return threadCount
    }

    private fun getNativeHeapSizeM(): Int {
        return bytesToMb(Debug.getNativeHeapSize())
    }

    private fun getNativeHeapFreeSizeM(): Int {
        return bytesToMb(Debug.getNativeHeapFreeSize())
    }

    private fun getNativeHeapAllocatedSizeM(): Int {

        return bytesToMb(Debug.getNativeHeapAllocatedSize())
    }

    private fun bytesToMb(bytes: Long): Int {
        // Integer division truncates; for example, 1,572,864 bytes divided by 1,048,576 gives 1.
        return (bytes / MB).toInt()
    }

    @TryCatchReviewed
    private fun getVmProcByFile(pid: Int, key: String, doLog: Boolean): String {
        // Used only in the timing log line, so that each key's cost is labelled separately.
        val target = "Linux file system $key info"
        var keyValue = ""
        var keyLine: String? = null
        val start = System.nanoTime()
        val reader = createRandomAccessFile("/proc/$pid/status", "", doLog)
        if (reader != null) {
            try {
                try {
                    // Scans /proc/<pid>/status for the first line starting with the key followed
                    // by a colon, and stops at end of file with keyLine null.
                    while (keyLine?.startsWith("$key:", ignoreCase = false) != true) {
                        keyLine = reader.readLine()
                        if (keyLine == null) {
                            break
                        }
                    }
                } finally {
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        if (doLog) {
                            reader.loge(null, e)
                        }
                    }

                }
                if (keyLine != null) {
                    // For example, "VmSize:\t  123456 kB" becomes "123456 kB": the key, colon and
                    // tabs are removed and the ends trimmed, and the unit is kept.
                    keyValue = keyLine.replace("$key:", "").replace("\t", "").trim()
                }
            } catch (e: FileNotFoundException) {
                if (doLog) {
                    reader.loge(null, e)
                }
            } catch (e: IOException) {
                if (doLog) {
                    reader.loge(null, e)
                }
            }
        }
        val elapsed = System.nanoTime() - start
        if (doLog) {
            logi(String.format("\t$target Cost: %.2f millis\n\n", elapsed / 1e6f))
        }
        // Stays an empty string when the file can't be opened, the key is absent or a read fails.
        return keyValue
    }

    //byte 以 KB MB GB字符串表示
    private fun byteFormat(sizeInByte: Long): String {
        // Thresholds are checked from the largest unit down; the raw size and the size scaled to
        // that unit are passed to String.format, and values under 1024 come back as the plain
        // number.
        return if (sizeInByte >= GB) {
            String.format("", sizeInByte, sizeInByte / GB.toDouble())
        } else if (sizeInByte >= MB) {
            String.format("", sizeInByte, sizeInByte / MB.toDouble())
        } else if (sizeInByte >= KB) {
            String.format("", sizeInByte, sizeInByte / KB.toDouble())
        } else {
            "$sizeInByte"
        }
    }

    //byte 以 KB MB GB字符串表示
    @TryCatchReviewed
    private fun byteFormat(sizeInByte: String) = try {
        // Used for the numeric columns in memEntryParse; text that isn't a Long is logged and
        // returned unchanged.
        byteFormat(sizeInByte.toLong())
    } catch (e: NumberFormatException) {
        loge(null, e)
        sizeInByte
    }

    @TryCatchReviewed
    private fun getVmFullProcByFile(pid: Int, doLog: Boolean): Map<String, Long> {
        // Reads every line of /proc/<pid>/status, splits each on ':', and maps the text before the
        // colon to the value parsed as a Long.
        val start = System.nanoTime()
        val reader: RandomAccessFile?
        val filemaxLines = arrayListOf<String>()
        val vmMap = hashMapOf<String, Long>()
        reader = createRandomAccessFile("/proc/$pid/status", "", doLog)
        if (reader != null) {
            try {
                while (true) {
                    val line = reader.readLine() ?: break
                    if (line.startsWith("", ignoreCase = true)) {
                        filemaxLines.add(line)
                    }
                }
            } catch (e: FileNotFoundException) {
                if (doLog) {
                    reader.loge(null, e)
                }
            } catch (e: IOException) {
                if (doLog) {
                    reader.loge(null, e)
                }
            } finally {
                // The close runs after a full read or a failure, and lines collected before an
                // exception are still parsed below.
                try {
                    reader.close()
                } catch (e: IOException) {
                    if (doLog) {
                        reader.loge(null, e)
                    }
                }

            }
            if (filemaxLines.isNotEmpty()) {
                filemaxLines.map {
                    it.split(":")
                }.forEach {
                    // Only lines holding exactly one colon are used; lines with more or none are
                    // skipped.
                    if (it.size != 2) {
                        return@forEach
                    }
                    val key = it[0]
                    val value = it[1].replace("\t", "").toLowerCase().replace("", "").trim()
                    var valueLong = 0L
                    try {
                        // A value that doesn't parse is still stored, as 0, and a repeated key
                        // keeps the last value written.
                        valueLong = java.lang.Long.parseLong(value)
                    } catch (e: Exception) {
                        if (doLog) {
                            loge(null, e)
                        }
                    }

                    vmMap[key] = valueLong
                }
                if (doLog) {
                    logi("\t[Vm Outline]:")
                    // HashMap iteration order is unspecified, so the logged rows need not follow
                    // the file's order.
                    vmMap.forEach {
                        logi("\t${it.key}\t\t\t:${it.value}")
                    }
                }
            }
        }
        if (doLog) {
            val elapsed = System.nanoTime() - start
            logi(String.format("\tLinux file system full info Cost: %.2f millis\n\n", elapsed / 1e6f))
        }
        return vmMap
    }

    //byte 以 KB MB GB字符串表示
    @TryCatchReviewed
    private fun kByteFormat(vmSizeInKb: String, hasUnit: Boolean = true): String {
        // Blank input is returned as it is. The value is taken as kilobytes, so comparing it with
        // MB (1,048,576) and KB (1024) picks GB or MB scaling; for example, 2048 passes the KB
        // test and is scaled to 2.0.
        if (vmSizeInKb.isBlank()) {
            return vmSizeInKb
        }
        var vmSizeInt = 0
        try {
            val target = if (hasUnit) {
                vmSizeInKb.toLowerCase(Locale.getDefault()).replace("", "")
            } else {
                vmSizeInKb.toLowerCase(Locale.getDefault())
            }.trim()
            // Values outside the Int range or with leftover text fail here, and the original
            // string is returned.
            vmSizeInt = Integer.parseInt(target)
        } catch (e: NumberFormatException) {
            loge(null, e)
            return if (hasUnit) vmSizeInKb else "$vmSizeInKb"
        }

        if (vmSizeInt >= MB) {
            return String.format("", vmSizeInt, vmSizeInt / MB.toDouble())
        } else if (vmSizeInt >= KB) {
            return String.format("", vmSizeInt, vmSizeInt / KB.toDouble())
        } else if (hasUnit) return vmSizeInKb else return "$vmSizeInKb"
    }

    /**
     * $ free
     */
    @TryCatchReviewed
    fun getAppMemoryInfo(doLog: Boolean): List<Map<String, String>> {
        // Sends "free" and then "exit" to a spawned process, splits the buffered output into
        // trimmed lines, takes the column names from the first line, and turns each selected later
        // line into a map with memEntryParse.
        val start = System.nanoTime()
        var datas: DataOutputStream? = null
        var inputStream: InputStream? = null
        var memory: String? = null
        try {
            val process = Runtime.getRuntime().exec("")
            datas = DataOutputStream(process.outputStream)
            inputStream = process.inputStream
            datas.writeBytes("free\n")
            datas.flush()
            datas.writeBytes("exit\n")
            datas.flush()
            process.waitFor()
            if (inputStream.available() > 0) {
                val firstByte = inputStream.read().toByte()
                val available = inputStream.available()
                val bytes = ByteArray(available + 1)
                bytes[0] = firstByte
                inputStream.read(bytes, 1, available)
                memory = String(bytes).trim()
            }
        } catch (e: IOException) {
            loge(null, e)
        } finally {
            if (datas != null) {
                try {
                    datas.close()
                } catch (e: IOException) {
                    loge(null, e)
                }

            }
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    loge(null, e)
                }
            }
        }

        // Stays an empty list when there is no output or the header has no columns.
        var memInfo: List<Map<String, String>> = mutableListOf()

        memory?.split("\n")
                ?.map {
                    it.trim()
                }?.let {
                    if (it.isEmpty()) {
                        return@let
                    }
                    var headerList: MutableList<String> =
                            it.first().split(" ")
                                    .filter {
                                        !it.isBlank()
                                    }.toMutableList()
                    if (headerList.isEmpty()) {
                        return@let
                    }
                    // Data rows begin with a label such as "Mem:" that has no header column, so
                    // "name" is prepended; this way header index i lines up with token i.
                    headerList.add(0, "name")
                    val contentList: List<String> =
                            it.mapIndexed { index, s ->
                                index to s
                            }.filter {
                                // Index 0 is the header line and is always dropped. The remaining
                                // rows are kept by prefix tests on their trimmed, lowercased text,
                                // one of which admits the swap row.
                                if (it.first == 0) {
                                    return@filter false
                                }
                                if (it.second.trim().toLowerCase(Locale.ROOT).startsWith(
                                        "", ignoreCase = false)) {
                                    return@filter true
                                }
                                if (it.second.trim().toLowerCase(Locale.ROOT).startsWith(
                                        "swap", ignoreCase = false)) {
                                    return@filter true
                                }
                                false
                            }.map {
                                it.second
                            }

                    memInfo = contentList.map {
                        memEntryParse(it, headerList)
                    }
                }

        if (doLog) {
            val elapsed = System.nanoTime() - start
            logi(String.format("\tLinux file system app mem info Cost: %.2f millis\n\n", elapsed / 1e6f))
        }
        return memInfo
    }

    private fun memEntryParse(entry: String, headerList: List<String>): Map<String, String> {
        // Splitting on single spaces and dropping blanks treats any run of spaces as one
        // separator. For example, "Mem: 3916 2000" gives name=Mem, and the next two columns are
        // passed through byteFormat.
        val elementList = entry.split(" ")
                .filter {
                    !it.isBlank()
                }.toMutableList()

        val memEntry: MutableMap<String, String> = mutableMapOf()
        elementList.forEachIndexed { index, s ->
            if (index == 0) {
                memEntry[headerList[index]] = s.replaceFirst(":", "")
            } else {
                // Tokens beyond the header count are dropped, and a row with fewer tokens simply
                // leaves the remaining headers absent from the map.
                if (index < headerList.size) memEntry[headerList[index]] = byteFormat(s)
            }
        }
        return memEntry
    }
}
