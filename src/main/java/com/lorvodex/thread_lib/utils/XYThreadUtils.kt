/*
 * Gathers thread and process information, mostly by reading Linux /proc entries (the per-thread
 * directories under /proc/<pid>/task and the lines of /proc/<pid>/status), and partly through
 * Java's ThreadGroup and Thread APIs and ActivityManager. The /proc readers share getThreadInfo,
 * close, createRandomAccessFile and tryClose: they open a file, scan lines by prefix or regex, and
 * most of them turn failures into empty results, 0, -1 or null instead of throwing. Beside these
 * sit helpers for device-hash sampling, stack-trace trimming and formatting, and time and float
 * formatting. State kept between calls is the cached CPU_TYPE, the reflected
 * systemThreadGroupField, the lazy dateFormat and a main-looper Handler.
 */
package com.lorvodex.thread_lib.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils

import com.lorvodex.thread_lib.apm.ThreadInfo
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.core.DeviceUtils

import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.io.StringWriter
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.abs

object XYThreadUtils {

    // cpu类型，armeabi-v7a等
    var CPU_TYPE: String? = null
    /**
     * isX32Cpu compares against this value: only an exact match counts as a 32-bit CPU.
     */
    private const val CPU_ARME_V7A = "armeabi-v7a"
    private const val CPU_ARM64_V8A = "arm64-v8a"
    private const val CPU_UNIVERSAL = "universal"

    /**
     * The pattern has no spaces or colons, so the text it produces can be used as part of a file
     * name.
     */
    val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd_HH-mm-ss") }

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whatever thread
     * posts it.
     */
    internal var mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Reflective handle to ThreadGroup's hidden static systemThreadGroup field, looked up on the
     * first getJavaThreadCount call and reused after that.
     */
    var systemThreadGroupField: Field? = null

    //===============================================
    //
    //     public
    //
    //===============================================

    @JvmStatic
    fun getCurrentPid() = Process.myPid()

    /**
     * 按设备ID的哈希值抽样，[ratio]为万分比
     */
    fun needReport(ratio: Int): Boolean {
        // ratio is in units of 1/10000, so 10000 or more reports every device, even one without a
        // device id.
        if (ratio >= 10000) {
            return true
        }
        val deviceId = DeviceUtils.getDeviceId()
        // Without an id there is nothing stable to hash, so the device is never sampled.
        if (deviceId.isNullOrEmpty()) {
            return false
        }
        val hash = deviceId.hashCode()
        // The same device id always lands in the same bucket, so a device is either always or
        // never sampled for a given ratio. Example: a hash of -123457 gives abs 123457, then
        // 123457 % 10000 = 3457, which is reported when ratio > 3457.
        val value = abs(hash) % 10000
        if (com.lorvodex.utils.XYUtilsCenter.isDebug) {
            XhsThreadLog.d("needReport(), deviceId = $deviceId, hash = $hash, value = $value, ratio = $ratio")
        }
        // value lies in 0..9999, so ratio 100 keeps buckets 0 to 99 (about 1% of devices), and a
        // ratio of 0 or below keeps none.
        return value < ratio
    }

    fun printCurrentProcessAllThreadInfo() {
        printProcessAllThreadInfo(getCurrentPid())
    }

    fun printProcessAllThreadInfo(pid: Int) {
        // The walk and the logging run as a LightExecutor short-IO task, so this returns at once;
        // the logged spendTime covers only the read and log loop.
        LightExecutor.executeShortIO("printProcessAllThreadInfo") {
            val startTime = SystemClock.uptimeMillis()
            // Threads whose status file gives no Name are already dropped by
            // getProcessThreadInfoByProc.
            val threadInfoList = getProcessThreadInfoByProc(pid)
            XhsThreadLog.d("进程 $pid 的所有线程信息如下：")
            for (threadInfo in threadInfoList) {
                XhsThreadLog.d("    threadInfo = $threadInfo")
            }
            XhsThreadLog.d("---------> printProcessAllThreadInfo(), spendTime = ${SystemClock.uptimeMillis() - startTime}")
        }
    }

    /**
     * 通过"/proc/self/task"打印当前进程所有线程的名字和状态
     */
    fun printProcessAllThreadInfo2() {
        // Reads only the first line of the thread's comm file, which holds its kernel name; an
        // IOException prints its trace and yields null, and the caller then skips that thread.
        fun getThreadName(dir: File): String? {
            val commFile = File(dir, "comm")
            return try {
                BufferedReader(FileReader(commFile)).use { reader ->
                    reader.readLine()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        // Reads status lines until one starts with "State:", splits it on colons and trims the
        // second part, so "State:\tS (sleeping)" yields "S (sleeping)".
        fun getThreadState(dir: File): String? {
            val statusFile = File(dir, "status")
            return try {
                BufferedReader(FileReader(statusFile)).use { reader ->
                    var line: String
                    do {
                        line = reader.readLine()
                    } while (!line.startsWith("State:"))
                    val stateLine = line.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    stateLine[1].trim { it <= ' ' }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        val startTime = SystemClock.uptimeMillis()
        // /proc/self always names the calling process, so this variant needs no pid; it also runs
        // on the caller's thread rather than on an executor.
        val taskDir = File("/proc/self/task")
        if (taskDir.exists() && taskDir.isDirectory) {
            val threadDirs = taskDir.listFiles()
            if (threadDirs != null) {
                for (threadDir in threadDirs) {
                    val threadName = getThreadName(threadDir)
                    val threadState = getThreadState(threadDir)
                    // A thread that exits between the listing and the reads loses its files and
                    // gives null, so it is left out of the log.
                    if (threadName != null && threadState != null) {
                        XhsThreadLog.d("Thread ID: ${threadDir.name}, Name: $threadName, State: $threadState")
                    }
                }
            }
        }
        XhsThreadLog.d("---------> printThreadInfo(), spendTime = ${SystemClock.uptimeMillis() - startTime}")
    }

    fun getProcessThreadInfoMapByProc(pid: Int): MutableMap<Long, ThreadInfo> {
        val threadList = mutableMapOf<Long, ThreadInfo>()
        // Any exception ends the walk early and returns the entries collected up to that point.
        try {
            val dir = File("/proc/${pid}")
            if (!dir.exists() || !dir.isDirectory) {
                return threadList
            }

            val dir1 = File(dir, "task")
            if (!dir1.exists() || !dir1.isDirectory) {
                return threadList
            }

            val listFiles = dir1.listFiles()
            // Entries that are not directories are ignored, and a thread is kept only when its
            // status gave a non-empty Name; the key is the kernel tid taken from the directory
            // name.
            for (file in listFiles) {
                if (file.isDirectory) {
                    val threadInfo = getThreadInfo(file)
                    if (threadInfo != null) {
                        if (!TextUtils.isEmpty(threadInfo.name)) {
                            threadList.put(threadInfo.threadId, threadInfo)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return threadList
    }

    /**
     * 通过[ThreadGroup]获取当前进程的所有Java线程信息，，注意：这个接口是不能获取到PThread的。
     */
    fun getCurrentProcessJavaThreadInfoMapByThreadGroup(): MutableMap<Long, ThreadInfo> {
        // Keys here are Java Thread ids, which differ from the kernel tids used as keys by
        // getProcessThreadInfoMapByProc.
        val threadInfoMap = mutableMapOf<Long, ThreadInfo>()
        try {
            var tgroup: ThreadGroup? = Thread.currentThread().threadGroup
            var group: ThreadGroup? = tgroup
            // Climbing to the root group lets enumerate reach the threads of every group, not only
            // the caller's group.
            while (tgroup != null) {
                // 找到最顶层的ThreadGroup
                group = tgroup
                tgroup = tgroup.parent
            }

            // activeCount is only an estimate and threads can start meanwhile, so the buffer is
            // doubled; enumerate stops without error when the array is full.
            val list: Array<Thread?> = arrayOfNulls(group!!.activeCount() * 2)
            // enumerate recurses into subgroups and returns how many slots it filled, so only the
            // first count entries are read.
            val count = group.enumerate(list)

            for (i in 0 until count) {
                val thread = list[i]
                if (thread != null) {
                    // The state is the Thread.State name, such as RUNNABLE or WAITING.
                    val threadInfo = ThreadInfo(thread.name, thread.state.toString(), thread.id)
                    threadInfoMap.put(thread.id, threadInfo)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return threadInfoMap
    }

    /**
     * 通过[ThreadGroup]获取当前进程的所有Java线程信息，注意：这个接口是不能获取到PThread的。
     */
    fun getCurrentProcessJavaThreadInfoByThreadGroup(): List<ThreadInfo> {
        val threadInfoList = ArrayList<ThreadInfo>()
        try {
            var tgroup: ThreadGroup? = Thread.currentThread().threadGroup
            var group: ThreadGroup? = tgroup
            while (tgroup != null) {
                // 找到最顶层的ThreadGroup
                group = tgroup
                tgroup = tgroup.parent
            }

            // Same root-group walk and doubled buffer as the map variant; the list keeps
            // enumerate's order and can hold several threads with equal names.
            val list: Array<Thread?> = arrayOfNulls(group!!.activeCount() * 2)
            val count = group.enumerate(list)

            for (i in 0 until count) {
                val thread = list[i]
                if (thread != null) {
                    val threadInfo = ThreadInfo(thread.name, thread.state.toString(), thread.id)
                    threadInfoList.add(threadInfo)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return threadInfoList
    }

    /**
     * 通过[Thread.getAllStackTraces]仅仅是拿到所有线程名称列表
     */
    fun getAllThreadByStackTrace() {
        val threadMap = Thread.getAllStackTraces()
        for (thread in threadMap.keys) {
            val stackTraceElements = threadMap[thread]
        }
    }

    /**
     * 获取所有进程的线程信息
     */
    fun getAllProcessThreadNames(context: Context): Map<String, List<ThreadInfo>> {
        // Each running process is keyed by its name and mapped to its /proc thread list; when two
        // entries share a name, the one read last is kept.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = activityManager.runningAppProcesses
        val processThreadNamesMap = HashMap<String, List<ThreadInfo>>()

        for (processInfo in processes) {
            val processName = processInfo.processName
            val pid = processInfo.pid
            val threadInfoList = getProcessThreadInfoByProc(pid)
            processThreadNamesMap[processName] = threadInfoList
        }
        return processThreadNamesMap
    }

    fun getCurrentProcessThreadCount(): Int {
        // Timing is only for the log; the count is the Threads field of /proc/<pid>/status read by
        // getThreadCount2, or 0 when that file cannot be opened.
        val startTime = SystemClock.uptimeMillis()
        val pid = Process.myPid()
        val result = getThreadCount2(pid)
        XhsThreadLog.d("ThreadMonitor.getCurrentProcessThreadCount(), spendTime = ${SystemClock.uptimeMillis() - startTime}")
        return result
    }

    fun getJavaThreadCount(): Int {
        var result = 0
        try {
            // 获取系统里所有线程组
            if (systemThreadGroupField == null) {
                // The field is static, so get(null) reads it without an instance; any Throwable
                // from the reflection is caught and the method returns whatever result held by
                // then.
                systemThreadGroupField = ThreadGroup::class.java.getDeclaredField("systemThreadGroup")
            }
            systemThreadGroupField?.isAccessible = true
            val systemThreadGroup = systemThreadGroupField?.get(null) as? ThreadGroup
            result = systemThreadGroup?.activeCount() ?: 0
            if (result <= 0) {
                return 0
            }
            // The buffer is 1.5 times the estimate, e.g. 40 gives 60 slots; the returned figure is
            // how many slots enumerate filled, which can differ from activeCount.
            val list = arrayOfNulls<Thread>(result / 2 + result)
            return systemThreadGroup?.enumerate(list) ?: 0
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }

    fun getJavaThreadCount2(): Int {
        val nanoTime = System.nanoTime()
        // getAllStackTraces captures a stack for every live Java thread, so the map size is the
        // count and the logged time is the cost of that capture.
        val size = Thread.getAllStackTraces().size
        XhsThreadLog.d("ThreadApmReport.getJavaThreadCount2(), costTime2 = ${System.nanoTime() - nanoTime}, size = $size")
        return size
    }

    fun getMainProcessPid(): Int {
        val application = XYUtilsCenter.getApp()
        val mainProcessName = getMainProcessName(application)
        if (mainProcessName == null) {
            return -1
        }

        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = activityManager.runningAppProcesses
        val processThreadNamesMap = HashMap<String, List<ThreadInfo>>()

        var mainProcessPid = -1
        // When no running process has the main name the result stays -1; when several match, the
        // last one in the list wins.
        for (processInfo in processes) {
            val processName = processInfo.processName
            if (processName == mainProcessName) {
                mainProcessPid = processInfo.pid
            }
        }
        XhsThreadLog.d("XYThreadUtils.getMainProcessPid(), mainProcessPid = $mainProcessPid, mainProcessName = ${mainProcessName}")
        return mainProcessPid
    }

    fun getMainProcessThreadCount(activity: Activity): Int {
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = activityManager.runningAppProcesses
        val processThreadNamesMap = HashMap<String, List<ThreadInfo>>()

        var count = -1
        for (processInfo in processes) {
            val processName = processInfo.processName
            val pid = processInfo.pid
            // The main process name is worked out again for each process; the result is -1 when
            // none matches, otherwise the Threads count of the last match.
            if (processName == getMainProcessName(activity)) {
                count = getThreadCount2(pid)
            }
        }
        return count
    }

    /**
     * 通过"/proc/[pid]/task"下的文件数统计线程数
     */
    fun getThreadCount1(pid: Int): Int {
        val set = HashSet<Int>()
        val dir = File("/proc/${pid}")
        // -1 marks a missing process or task directory, so callers can tell it apart from a real
        // count.
        if (!dir.exists() || !dir.isDirectory) {
            return -1
        }

        val dir1 = File(dir, "task")
        if (!dir1.exists() || !dir1.isDirectory) {
            return -1
        }

        // Every entry under task is counted, directory or not.
        return dir1.listFiles().size
    }

    /**
     * specify through command
     * adb shell cat /proc/2564/status + "Threads"字段
     */
    fun getThreadCount2(pid: Int): Int {
        val dirName = "/proc/${pid}/status"
        var threadCount = 0
        var inputStream: FileInputStream? = null
        try {
            // A missing status file, as for a process that has ended, returns 0 at once, before
            // any reader exists.
            inputStream = FileInputStream(File(dirName))
        } catch (e: FileNotFoundException) {
            return threadCount
        }

        val inputStreamReader = InputStreamReader(inputStream)
        val bufferedReader = BufferedReader(inputStreamReader)
        var line: String? = ""
        try {
            // Case-insensitive; group 2 is the text after "Threads:" and its whitespace, so
            // "Threads:\t57" yields 57, and the loop stops at the first match.
            val p = Pattern.compile("(Threads:\\s+)(.*)", Pattern.CASE_INSENSITIVE)
            while (bufferedReader.readLine().also { line = it } != null) {
                val m = p.matcher(line!!)
                if (m.find()) {
                    threadCount = m.group(2).trim { it <= ' ' }.toInt()
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // close ignores failures, so all three calls run even when one of them fails.
            close(bufferedReader)
            close(inputStreamReader)
            close(inputStream)
        }
        return threadCount
    }

    /**
     * specify through command
     * ps -T -p 2499
     */
    fun getThreadCount3(pid: Int): Int {
        val startTime = SystemClock.uptimeMillis()
        val threadCount = 0
        val dir = File("/proc/${pid}")
        if (!dir.exists() || !dir.isDirectory) {
            return threadCount
        }

        val dir1 = File(dir, "task")
        if (!dir1.exists() || !dir1.isDirectory) {
            return threadCount
        }
        val listFiles = dir1.listFiles()
        var threadCount2 = 0
        // Only directory entries under task are counted, one per thread; a missing process or task
        // directory gives 0.
        for (file in listFiles) {
            if (file.isDirectory) {
                threadCount2++
            }
        }
        return threadCount2
    }

    /**
     * 读取"/proc/[pid]/status"中的"Threads:"字段
     */
    @Throws(IOException::class)
    fun getThreadCountByProcFile(pid: Int): Int {
        // createRandomAccessFile yields null when the file cannot be opened, so a process that has
        // gone gives 0 here, not an exception.
        val accessFile = createRandomAccessFile("/proc/${pid}/status", "r", false) ?: return 0
        var threadsLine: String? = null
        try {
            while (true) {
                // RandomAccessFile.readLine returns null at end of file, which ends the search
                // when no Threads line exists.
                val line = accessFile.readLine() ?: break
                if (line.startsWith("Threads:")) {
                    threadsLine = line
                    break
                }
            }
        } finally {
            accessFile.close()
        }
        if (threadsLine == null) {
            return 0
        }
        return try {
            // Strips the label and tabs, so "Threads:\t57" becomes "57"; anything else left over,
            // such as spaces, makes toInt fail and the method return 0.
            val count = threadsLine.replace("Threads:", "").replace("\t", "")
            accessFile.close()
            count.toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 获取/proc/XXX/status文件Map信息
     */
    fun getProcInfoMap(pid: Int): MutableMap<String, Int> {
        // Keys are the status field names of each Vm line as written, such as VmRSS, plus
        // "Threads"; the Vm values are numbers in kB.
        val procInfoMap = HashMap<String, Int>()
        var accessFile = createRandomAccessFile("/proc/${pid}/status", "r", false) ?: return procInfoMap

        val vmLineList = ArrayList<String>()
        // tryClose always closes the file; an IOException part way through ends the loop and keeps
        // the lines gathered so far.
        accessFile.tryClose(false) {
            var tempLine: String? = ""
            // run assigns the next line and tests it in one expression, standing in for Java's
            // while ((line = readLine()) != null).
            while (run { tempLine = accessFile.readLine(); tempLine != null }) {
                // The prefix test ignores case, so any line beginning with "vm" in any case is
                // collected.
                if (tempLine!!.startsWith("Vm", true)) {
                    vmLineList.add(tempLine!!)
                } else if (tempLine!!.startsWith("Threads:")) {
                    // Same stripping as getThreadCountByProcFile: "Threads:\t57" stores 57 under
                    // "Threads".
                    val tempInfo = tempLine!!.replace("Threads:", "").replace("\t", "").toInt()
                    procInfoMap["Threads"] = tempInfo
                }
            }
        }

        if (vmLineList.isEmpty()) {
            return procInfoMap
        }

        vmLineList.map { tempLine ->
            val result = tempLine.split(":")
            // Splitting on every colon means a line with more than one colon gives more than two
            // parts and is skipped.
            if (result.size == 2) {
                val key = result[0]
                // Worked case: "VmRSS:\t  123456 kB" becomes "  123456 kB", then "  123456 kb",
                // then "123456" after removing kb and trimming, storing 123456; an unparsable
                // value stores 0.
                val value = result[1].replace("\t", "").lowercase(Locale.getDefault()).replace("kb", "").trim().toIntOrNull() ?: 0
                procInfoMap[key] = value
            }
        }
        return procInfoMap
    }

    /**
     * 获取进程[pid]的所有线程列表信息。
     */
    fun getProcessThreadInfoByProc(pid: Int): List<ThreadInfo> {
        val threadList = ArrayList<ThreadInfo>()
        try {
            val pidDir = File("/proc/$pid")
            if (!pidDir.exists() || !pidDir.isDirectory) {
                return threadList
            }

            val taskDir = File(pidDir, "task")
            if (!taskDir.exists() || !taskDir.isDirectory) {
                return threadList
            }

            // Order follows listFiles, which java.io.File leaves unspecified; threads whose tid
            // cannot be parsed, or whose status gave no Name, are dropped.
            for (threadDir in taskDir.listFiles()) {
                if (threadDir.isDirectory) {
                    val threadInfo = getThreadInfo(threadDir)
                    if (threadInfo != null) {
                        if (!TextUtils.isEmpty(threadInfo.name)) {
                            threadList.add(threadInfo)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return threadList
    }

    /** 判断当前CPU类型是否为32位（x32, x86）的cpu */
    fun isX32Cpu(context: Context): Boolean {
        // The cached value is reused; only a null or empty one triggers a new meta-data read.
        if (CPU_TYPE.isNullOrEmpty()) {
            CPU_TYPE = apkCpuAbi(context)
        }
        // True only for the exact text "armeabi-v7a"; arm64-v8a, universal, an empty string or the
        // text "null" all count as not 32-bit.
        return CPU_ARME_V7A == CPU_TYPE
    }

    /** 读取应用meta-data中的"cpuabi" */
    fun apkCpuAbi(context: Context): String {
        try {
            val pm: PackageManager = context.packageManager

            // ApplicationInfo is read twice: first through PackageInfo for its package name, then
            // with GET_META_DATA so that metaData is filled.
            val pkgInfo: PackageInfo = pm.getPackageInfo(context.packageName, 0)
            val info = pkgInfo.applicationInfo ?: return ""
            val packageName = info.packageName
            val packageInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            // A missing key turns into the text "null" through toString; a null metaData bundle
            // throws, and the catch returns "".
            return packageInfo.metaData["cpuabi"].toString()
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * 获取主进程名
     */
    @JvmStatic
    fun getMainProcessName(context: Context?): String? {
        // A null context gives an empty string; otherwise the package name is used, which is the
        // default name of an app's main process.
        if (context == null) {
            return ""
        }
        return context.packageName
    }

    fun Long.toReadableDateTime(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        val date = Date(this)
        // A new formatter is built on each call, using the default locale and the device's time
        // zone.
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(date)
    }

    //===============================================
    //
    //     internal
    //
    //===============================================

    internal inline fun <T> Any.cost(info: String, doLog: Boolean, body: () -> T): T {
        // With doLog false the body runs directly; being inline, the body may use a non-local
        // return.
        if (!doLog) {
            return body()
        }

        val startTime = System.nanoTime()
        return body()
    }

    /**
     * 等价于：
     * val result = RandomAccessFile(path, mode)
     * 失败时返回null
     */
    internal fun Any.createRandomAccessFile(name: String, mode: String, doLog: Boolean): RandomAccessFile? {
        // The three catches cover a missing or unreadable path, a refused security check and an
        // invalid mode string; each gives null so callers treat it as no data.
        try {
            return RandomAccessFile(name, mode)
        } catch (e: FileNotFoundException) {
        } catch (e: SecurityException) {
        } catch (e: IllegalArgumentException) {
        }
        return null
    }

    internal inline fun <T> RandomAccessFile.tryClose(doLog: Boolean, body: () -> T?): T? {
        // The body's result is returned, or null when it throws an IOException; close always runs
        // and its own IOException is ignored, while other exceptions still propagate after
        // closing.
        return try {
            body()
        } catch (e: IOException) {
            null
        } finally {
            try {
                this.close()
            } catch (e: IOException) {
            }
        }
    }

    fun printStackWithShrink(maxLine: Int = 10, tag: String = "XhsThread") {
        // A new Throwable captures the current stack; it is cut to maxLine frames, with classes
        // whose names contain "MainActivity" dropped, and logged under tag.
        XhsThreadLog.d(tag, throwable2StrWithShrink(Throwable("---------------------------------------------"), maxLine, "MainActivity"))
    }

    fun printStack(tag: String = "XhsThread") {
        // Debug builds only; otherwise the stack is neither walked nor logged.
        if (!XYUtilsCenter.isDebug) {
            return
        }

        val elements = Thread.currentThread().stackTrace
        val stackTraceBuilder = StringBuilder()
        for (e in elements) {
            stackTraceBuilder.append("\n\tat ${e.className}.${e.methodName}(${e.fileName}:${e.lineNumber})")
        }
        XhsThreadLog.d("$tag, stackTrace = $stackTraceBuilder")
    }

    fun printStack(throwable: Throwable, tag: String = "XhsThread") {
        // Formats each frame of the given throwable as "at class.method(file:line)"; causes are
        // not included.
        if (!XYUtilsCenter.isDebug) {
            return
        }
        val elements = throwable.stackTrace
        val stackTraceBuilder = StringBuilder()
        for (e in elements) {
            stackTraceBuilder.append("\n\tat ${e.className}.${e.methodName}(${e.fileName}:${e.lineNumber})")
        }
        XhsThreadLog.d("$tag, stackTrace = $stackTraceBuilder")
    }

    fun printStackForKotlin(throwable: Throwable, tag: String = "XhsThread") {
        // Same output as printStack(Throwable); only debug builds log.
        if (!XYUtilsCenter.isDebug) {
            return
        }
        val elements = throwable.stackTrace
        val stackTraceBuilder = StringBuilder()
        for (e in elements) {
            stackTraceBuilder.append("\n\tat ${e.className}.${e.methodName}(${e.fileName}:${e.lineNumber})")
        }
        XhsThreadLog.d("$tag, stackTrace = $stackTraceBuilder")
    }

    /**
     * 将毫秒转为人眼可读到的字符串
     */
    fun timeToStr(timeInMs: Int): String {
        return when {
            // Worked cases: 999 gives "999ms", 5300 gives "5秒300ms", and 61500 gives min 1, sec 1,
            // msec 500, i.e. "1分1秒500ms".
            timeInMs < 1000 -> "${timeInMs}ms"
            timeInMs < 60000 -> "${timeInMs / 1000}秒${timeInMs % 1000}ms"
            else -> {
                val min = timeInMs / 60000
                val sec = (timeInMs % 60000) / 1000
                val msec = (timeInMs % 60000) % 1000
                "${min}分${sec}秒${msec}ms"
            }
        }
    }

    @JvmStatic
    fun floatWithOneDecimal(floatValue: Float): Float {
        // apm上报，保留一位小数
        val forNumber = floatValue * 10
        // toInt truncates toward zero rather than rounding: 3.96 becomes 39.6, then 39, then 3.9,
        // and -3.96 becomes -3.9.
        val intValue = forNumber.toInt()
        val result = intValue * 1f / 10
        return result
    }

    @JvmStatic
    fun floatWithTwoDecimal(floatValue: Float): Float {
        // apm上报，保留两位小数
        val forNumber = floatValue * 100
        // Also truncates: 1.239 becomes 123.9, then 123, then 1.23.
        val intValue = forNumber.toInt()
        val result = intValue * 1f / 100
        return result
    }

    fun throwable2StrWithShrink(throwable: Throwable, maxLine: Int = 15, vararg blackList: String): String {
        try {
            // The header is throwable.toString(), the class name and message, followed by one "at"
            // line per kept frame; any failure here returns a short class-and-message text
            // instead.
            val elements = shrinkStackTrace(throwable, maxLine, *blackList)
            val stringBuilder = StringBuilder(throwable.toString())
            for (e in elements) {
                stringBuilder.append("\n\tat ${e.className}.${e.methodName}(${e.fileName}:${e.lineNumber})")
            }
            stringBuilder.append("\n")
            return stringBuilder.toString()
        } catch (e: Throwable) {
            return "throwable2StrWithShrink occurs exception: ${e.throwableInfo()}"
        }
    }

    inline fun throwable2Str(throwable: Throwable): String {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        // printStackTrace writes the whole trace, causes included, into the StringWriter, so the
        // string equals the standard stack-trace dump.
        throwable.printStackTrace(printWriter)
        val trace = writer.toString()
        return trace
    }

    fun throwable2StrForKotlin(throwable: Throwable): String {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        // Not inline, but gives the same text as throwable2Str.
        throwable.printStackTrace(printWriter)
        val trace = writer.toString()
        return trace
    }

    inline fun Throwable.throwableInfo(): String {
        // canonicalName is null for anonymous and local classes, so the text then begins with
        // "null".
        return "${this.javaClass.canonicalName}, ${this.message}"
    }

    fun shrinkStackTrace(throwable: Throwable, maxLine: Int = 15, vararg blackList: String): List<StackTraceElement> {
        var elements = throwable.stackTrace
        var resultElements = ArrayList<StackTraceElement>()
        var count = 0
        outter@
        for (element in elements) {
            val className = element.className
            // Frames from these four package prefixes are skipped and do not count toward maxLine.
            if (className.startsWith("com.lorvodex.thread_lib")
                    || className.startsWith("com.lorvodex.utils.async")
                    || className.startsWith("io.reactivex.internal")
                    || className.startsWith("okhttp3.internal")) {
                continue
            }

            // 过滤黑名单
            for (black in blackList) {
                // A substring match: passing "MainActivity" drops every class whose name contains
                // it, nested classes included.
                if (className.contains(black)) {
                    continue@outter
                }
            }

            resultElements.add(element)
            // The first platform frame is kept and ends the walk without raising count, so frames
            // below it never appear.
            if (className.startsWith("android.")
                    || className.startsWith("androidx.")
                    || className.startsWith("com.android")) {
                // 遇到android系统相关类，直接返回
                break
            }

            // Trace with maxLine 2 over frames [skipped-prefix X, app A, app B, app C]: X is
            // skipped, A gives count 1, B gives count 2 and stops, so the result is [A, B]; at
            // most maxLine frames are returned when maxLine is 1 or more.
            count++
            if (count >= maxLine) {
                break
            }
        }
        return resultElements
    }

    //===============================================
    //
    //     private
    //
    //===============================================

    private fun getThreadInfo(threadDir: File): ThreadInfo? {
        var threadName = ""
        var threadState = ""
        val threadId: Long
        val fileIS: FileInputStream
        try {
            // The tid is the last path segment, e.g. ".../task/12345" gives 12345; a name that is
            // not a number, or a missing status file, returns null.
            threadId = threadDir.absolutePath.substring(threadDir.absolutePath.lastIndexOf('/') + 1,
                    threadDir.absolutePath.length).toLong()
            fileIS = FileInputStream(File(threadDir, "status"))
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        val inputStreamReader = InputStreamReader(fileIS)
        val bufferedReader = BufferedReader(inputStreamReader)
        try {
            var s: String? = ""
            // Name is searched first and State only afterwards on the same reader; if no Name line
            // exists, the first loop reads to the end and the state stays empty.
            var titlePrefixReg = Pattern.compile("(Name:\\s+)(.*)", Pattern.CASE_INSENSITIVE)
            while (bufferedReader.readLine().also { s = it } != null) {
                var m = titlePrefixReg.matcher(s)
                if (m.find()) {
                    // Name: main
                    threadName = m.group(2)
                    break
                }
            }

            titlePrefixReg = Pattern.compile("(State:\\s+)(.*)", Pattern.CASE_INSENSITIVE)
            while (bufferedReader.readLine().also { s = it } != null) {
                var m = titlePrefixReg.matcher(s)
                if (m.find()) {
                    threadState = m.group(2)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            close(bufferedReader)
            close(inputStreamReader)
            close(fileIS)
        }
        // Read failures after the file opens still return a ThreadInfo, with an empty name or
        // state; callers drop those with an empty name.
        return ThreadInfo(threadName, threadState, threadId)
    }

    private fun close(closeable: Closeable?) {
        if (closeable == null) {
            return
        }
        try {
            // Any close failure is swallowed, so closing several streams in a row never stops part
            // way.
            closeable!!.close()
        } catch (e: Exception) {
        }
    }

    /**
     * Plain-call forms of the extensions above (XYThreadUtils.throwableInfo(t), XYThreadUtils.toReadableDateTime(ms)).
     */
    @JvmName("throwableInfoOf")
    fun throwableInfo(throwable: Throwable): String = throwable.throwableInfo()

    /**
     * Uses the extension's default pattern "yyyy-MM-dd HH:mm:ss"; for any other pattern, call the
     * extension directly.
     */
    fun toReadableDateTime(timeInMs: Long): String = timeInMs.toReadableDateTime()
}
