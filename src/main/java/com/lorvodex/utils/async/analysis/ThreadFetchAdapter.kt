/*
 * Collects thread and memory diagnostics for the running app process behind one object. Thread
 * listings come from one of four fetchers: the default path uses the first entry in a fixed list
 * whose matchRule(false) passes, while the ByCmd methods choose explicitly, using the proc fetcher
 * outside debug and, in debug, ps, then tps when ps reports certain bad-command texts, then top.
 * Raw thread names are normalized by replacing numbers with <M> and <N> markers, so threads from
 * one pool collapse into one key with a count. Memory and thread-count queries pass through to
 * ProcSystemAnalysis, with optional logging and kilobyte-to-megabyte conversion.
 */
package com.lorvodex.utils.async.analysis

import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.adapter.StringUtils
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.utils.async.analysis.fetch.ProcThreadFetch
import com.lorvodex.utils.async.analysis.fetch.PsThreadFetch
import com.lorvodex.utils.async.analysis.fetch.TPsThreadFetch
import com.lorvodex.utils.async.analysis.fetch.TopThreadFetch
import com.lorvodex.utils.async.analysis.impl.ISuitableThreadFetch
import com.lorvodex.utils.async.analysis.impl.IThreadFullFetch
import com.lorvodex.utils.async.analysis.sys.ProcSystemAnalysis
import com.lorvodex.utils.async.utils.log
import com.lorvodex.utils.async.utils.logi
import com.lorvodex.xhs.log.XHSLog
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

object ThreadFetchAdapter : IThreadFullFetch {

    /**
     * These four lazy instances serve only the ByCmd methods; threadFetchList builds its own
     * separate instances, so the fetcher picked by suitableThreadFetch is a different object.
     */
    private val procThreadFetch: ProcThreadFetch by lazy { ProcThreadFetch() }
    private val commThreadFetch: PsThreadFetch by lazy { PsThreadFetch() }
    private val tCommThreadFetch: TPsThreadFetch by lazy { TPsThreadFetch() }
    private val topThreadFetch: TopThreadFetch by lazy { TopThreadFetch() }
    private val procSystemAnalysis: ProcSystemAnalysis by lazy { ProcSystemAnalysis }
    private val threadFetchList: List<ISuitableThreadFetch> by lazy {
        // List order sets priority when picking suitableThreadFetch: proc, then ps, then tps, then
        // top.
        arrayListOf(ProcThreadFetch(), PsThreadFetch(), TPsThreadFetch(), TopThreadFetch()) }
    private val suitableThreadFetch: ISuitableThreadFetch by lazy {
        // Computed once on first use and reused afterwards; first throws NoSuchElementException if
        // no fetcher matches, which surfaces from the first default-path thread query.
        threadFetchList.first { it.matchRule(false) }
    }
    /**
     * A single-digit class; callers append + or {n} to build the full pattern.
     */
    private const val numberRegexStr = "[\\d]"
    /**
     * Alternatives: a whitespace-free name ending in a digit; any text ending in one of - | _ #
     * followed by digits; a whitespace-free name with -digits- inside; or the Apache pool worker
     * name. For example, pool-3-thread-12 matches the first alternative.
     */
    private val fullRegex = """([\S]+\d+)|([\s\S]+[-|_|#]\d+)|([\S]+[-]\d+[-][\S]+)|(RefQueueWorker@org.apache.http.impl.conn.tsccm.ConnPoolByRoute@[\S]+)""".toRegex()

    @JvmStatic
    fun checkThreadFormat(name: String): Boolean {
        // matches needs the whole name to fit one alternative, not just a substring.
        return fullRegex.matches(name)
    }

    @JvmStatic
    fun extractThreadKeyName(name: String): String {
        // Matches do not overlap, so in a-1-2-b the hyphen after 1 is consumed and the result is
        // a-<M>-2-b. For pool-3-thread-12 this step gives pool-<M>-thread-12.
        var keyName = name.replace(Pattern.compile("-$numberRegexStr+-").toRegex(), "-<M>-")
        // Only the digits right after Binder: are replaced; a suffix such as _5 in Binder:1234_5
        // stays, giving Binder:<M>_5.
        keyName = keyName.replace(Pattern.compile("Binder:[\\d]+").toRegex(), "Binder:<M>")
        keyName = keyName.replace(Pattern.compile("RefQueueWorker@org.apache.http.impl.conn.tsccm.ConnPoolByRoute@[\\S]+").toRegex(),
                "RefQueueWorker@org.apache.http.impl.conn.tsccm.ConnPoolByRoute@<M>")
        // replace the last consecutive number with <N>
        val list = keyName.toCharArray().toMutableList().reversed()
        // Counts the run of trailing digits by scanning the reversed characters until the first
        // non-digit; for pool-<M>-thread-12 count is 2, so the pattern [\d]{2} and <N> are passed
        // to replaceLast.
        var count = 0
        for (c in list) {
            if (c in '0'..'9') {
                count++
            } else {
                break
            }
        }
        if (count != 0) {
            return StringUtils.replaceLast(keyName, "$numberRegexStr{$count}", "<N>")
        }
        // Reached when the name does not end in a digit, returning it with only the earlier
        // replacements applied.
        return keyName
    }

    @JvmStatic
    private fun formatThreadName(name: String): String {
        // Names failing checkThreadFormat, such as main, are returned unchanged.
        return if (checkThreadFormat(name)) {
            extractThreadKeyName(name)
        } else {
            name
        }
    }

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun stackDeep(): List<Int> {
        val context = XYUtilsCenter.getApp()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Returns the activity count of each task. Above Android Q it reads the app's own tasks;
        // otherwise it asks for at most 10 running tasks.
        val list = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val tasks = activityManager.appTasks
            // A null or empty task list gives an empty result.
            if (tasks.isNullOrEmpty()) return ArrayList()
            tasks.map { it.taskInfo }.map { it.numActivities }
        } else {
            val tasks = activityManager.getRunningTasks(10)
            tasks.map { it.numActivities }
        }
        return list
    }

    @Throws(InterruptedException::class)
    override fun getSimpleThreadsInfoOfSelfProcess(context: Context): Map<String, Int>? {
        // Returns null when the fetcher gives no thread names, since simplifyCountThreadsList does
        // so for empty input.
        return simplifyCountThreadsList(getThreadsInfoOfSelfProcess(context, false))
    }

    override fun getThreadCount(doLog: Boolean): Int {
        return procSystemAnalysis.getThreadCountByFile(android.os.Process.myPid(), doLog)
    }

    override fun getThreadOutline(doLog: Boolean): Map<String, Int> {
        val allThread = procSystemAnalysis.getThreadCountByFile(android.os.Process.myPid(), doLog)
        val javaThread = procSystemAnalysis.getJavaThreadCount()
        // Native is derived, not measured: with 120 threads in total and 80 Java threads it is 40.
        if (doLog) logi("Thread count all:$allThread, java:$javaThread, native:${allThread - javaThread}")
        return mapOf("all" to allThread, "java" to javaThread, "native" to (allThread - javaThread))
    }

    @Throws(InterruptedException::class)
    override fun getSimpleMixedThreadsInfoOfSelfProcess(context: Context): Map<String, ThreadAttr> {
        return ThreadMakeup.mergeThreadsWithStack(getSimpleThreadsInfoOfSelfProcess(context))
    }

    /**
     * @return map , key=processName, value=map (key=threadname, value=count)
     */
    @Throws(InterruptedException::class)
    override fun getSimpleThreadsInfoOfRelatedProcess(context: Context): Map<String, Map<String, Int>> {
        val threadList = getThreadsInfoOfRelatedProcess(context, false)
        val map = threadList.map { Pair(it.key, it.value) }
        val threadMap: MutableMap<String, Map<String, Int>> = hashMapOf()
        // Processes whose thread list is null or empty get a null count map and are left out of
        // the result; walking backwards does not change the outcome because keys are process
        // names.
        if (map.isNotEmpty()) {
            val iterator = map.listIterator(map.size)
            while (iterator.hasPrevious()) {
                val processThreadPair = iterator.previous()
                val simpleNamesCount: Map<String, Int>? = simplifyCountThreadsList(processThreadPair.second)
                if (simpleNamesCount != null) {
                    threadMap[processThreadPair.first] = simpleNamesCount
                }
            }
        }
        return threadMap
    }

    @Throws(InterruptedException::class)
    override fun getThreadsInfoOfSelfProcess(context: Context, doLog: Boolean): List<String> {
        return suitableThreadFetch.getThreadsInfoOfSelfProcess(context, doLog)
    }

    @Throws(InterruptedException::class)
    fun getThreadsInfoOfSelfProcessByCmd(context: Context): List<String>? {
        // Outside debug builds only the proc fetcher is used, with no fallback.
        if (!XYUtilsCenter.isDebug) {
            return procThreadFetch.getThreadsInfoOfSelfProcess(context, true)
        }
        // debug: comm type gives more info; if it is empty, fall back to tcomm and then top
        var list: List<String>? = commThreadFetch.getThreadsInfoOfSelfProcess(context, true)
        if (!list.isNullOrEmpty()) return list
        // Case-sensitive exact match on the ps fetcher's bad-command text; only these two values
        // try tps, any other failure goes straight to top.
        if (commThreadFetch.getBadCmd().equals("bad pid '-T'", ignoreCase = false)
                || commThreadFetch.getBadCmd().equals("Only Title", ignoreCase = false)) {
            // try tcomm when -T is not supported
            list = tCommThreadFetch.getThreadsInfoOfSelfProcess(context, true)
            if (!list.isNullOrEmpty()) return list
        }
        // Top is the last resort, and its result is returned even if null or empty.
        return topThreadFetch.getThreadsInfoOfSelfProcess(context, true)
    }

    @Throws(InterruptedException::class)
    override fun getThreadsInfoOfRelatedProcess(context: Context, doLog: Boolean): Map<String, List<String>> {
        return suitableThreadFetch.getThreadsInfoOfRelatedProcess(context, doLog)
    }

    @Throws(InterruptedException::class)
    fun getThreadsInfoOfRelatedProcessByCmd(context: Context): Map<String, List<String>> {
        if (!XYUtilsCenter.isDebug) {
            // Outside debug builds only the proc fetcher is used, with no fallback.
            return procThreadFetch.getThreadsInfoOfRelatedProcess(context, true)
        }

        // debug: comm type gives more info; if it is empty, fall back to tcomm and then top
        var map: Map<String, List<String>> = commThreadFetch.getThreadsInfoOfRelatedProcess(context, true)
        if (map.isNotEmpty()) {
            return map
        }
        // Same fallback rule as the self-process variant: only these two exact texts lead to tps
        // before top.
        if (commThreadFetch.getBadCmd().equals("bad pid '-T'", ignoreCase = false)
                || commThreadFetch.getBadCmd().equals("Only Title", ignoreCase = false)) {
            // try tcomm when -T is not supported
            map = tCommThreadFetch.getThreadsInfoOfRelatedProcess(context, true)
            if (map.isNotEmpty()) {
                return map
            }
        }
        // Top is the last resort, and its result is returned even if empty.
        return topThreadFetch.getThreadsInfoOfRelatedProcess(context, true)
    }

    override fun getAppMemoryInfo(doLog: Boolean): List<Map<String, String>> {
        val list = procSystemAnalysis.getAppMemoryInfo(doLog)
        if (doLog) list.forEach { logi("\t$it") }
        return list
    }

    override fun getDalvikMemory(doLog: Boolean): Map<String, String> {
        val map = procSystemAnalysis.getDalvikInfo()
        return log(map, "Dalvik Outline", doLog)
    }

    override fun getDalvikSize(): Int {
        return procSystemAnalysis.getDalvikHeapSize()
    }

    override fun getNativeHeapInfo(doLog: Boolean): Map<String, Int> {
        val map = procSystemAnalysis.getNativeHeapInfo()
        if (doLog) map.forEach { logi("Native heap:${it.key} = ${it.value.toInt()} MB") }
        return map
    }

    override fun getNativeHeapInfo2(doLog: Boolean): Map<String, String> {
        val map = procSystemAnalysis.getNativeHeapInfo2()
        if (doLog) map.forEach { logi("\tNative heap:${it.key} \t: ${it.value}") }
        return map
    }

    override fun getNativeSize(): Int {
        // Returns 0 when the native heap map has no allocated entry.
        return procSystemAnalysis.getNativeHeapInfo()["allocated"] ?: 0
    }

    override fun getSummaryMemory(doLog: Boolean): Map<String, String> {
        val map = procSystemAnalysis.getMemoryStatus()
        return log(map, "Summary Outline", doLog)
    }

    override fun getVmMemory(doLog: Boolean): Map<String, Long> {
        return procSystemAnalysis.getVmInfo(doLog)
    }

    @TryCatchReviewed
    override fun getVMPeak(): Int {
        // Lowercases, strips kb, trims and divides by 1024, so 204800 kB gives 200 MB; values
        // under 1024 kB give 0, and blank or unparsable text gives 0, the parse failure being
        // logged.
        val num = procSystemAnalysis.getVMPeak().toLowerCase(Locale.getDefault()).replace("kb", "")
        return if (num.isBlank()) 0 else try {
            num.trim().toInt() / 1024
        } catch (e: NumberFormatException) {
            XHSLog.e("ThreadFetchAdapter", "Failed to parse VM peak: $num", e)
            0
        }
    }

    @TryCatchReviewed
    override fun getVMSize(): Int {
        val size =  procSystemAnalysis.getVMSize()
        // Same conversion as getVMPeak: kilobyte text becomes whole megabytes, 0 when blank or
        // unparsable.
        val num = size.toLowerCase(Locale.getDefault()).replace("kb", "")
        return if (num.isBlank()) 0 else try {
            num.trim().toInt() / 1024
        } catch (e: NumberFormatException) {
            XHSLog.e("ThreadFetchAdapter", "Failed to parse VM size: $num", e)
            0
        }
    }

    @TryCatchReviewed
    override fun getVmRssSize(): Int {
        // Same conversion as getVMPeak, applied to the resident set size.
        val num = procSystemAnalysis.getVMRss().toLowerCase(Locale.getDefault()).replace("kb", "")
        return if (num.isBlank()) 0 else try {
            num.trim().toInt() / 1024
        } catch (e: NumberFormatException) {
            XHSLog.e("ThreadFetchAdapter", "Failed to parse VM RSS size: $num", e)
            0
        }
    }

    /**
     * Returns null for null or empty input; otherwise it maps each normalized name to how many raw
     * names produced it, so if pool-1-thread-1 and pool-1-thread-2 normalize to the same key, that
     * key maps to 2.
     */
    fun simplifyCountThreadsList(threadsList: List<String>?): Map<String, Int>? {
        if (threadsList.isNullOrEmpty()) return null
        // replace -[number]- and "Binder:[\d]+" with <M>, and the trailing number with <N>
        val formattedList = threadsList.map { formatThreadName(it) }

        val simpleNamesCount = hashMapOf<String, Int>()
        if (formattedList.isNotEmpty()) {
            val iterator = formattedList.listIterator(formattedList.size)
            while (iterator.hasPrevious()) {
                val name = iterator.previous()
                if (!simpleNamesCount.containsKey(name)) {
                    simpleNamesCount[name] = 1
                } else {
                    // get this key for counting
                    val count = simpleNamesCount[name]?.plus(1) ?: 2
                    simpleNamesCount[name] = count
                }
            }
        }
        return simpleNamesCount
    }

    fun simplifyCountThreadsMap(threadsMap: Map<String, ThreadAttr>?): Map<String, ThreadAttr>? {
        if (threadsMap.isNullOrEmpty()) return null
        // replace -[number]- and "Binder:[\d]+" with <M>, and the trailing number with <N>
        val formattedList = threadsMap.map { ThreadAttr(formatThreadName(it.key), it.value.isHandlerThread, it.value.count, it.value.isMainThread) }

        val resultMap = hashMapOf<String, ThreadAttr>()
        if (formattedList.isNotEmpty()) {
            val iterator = formattedList.listIterator(formattedList.size)
            while (iterator.hasPrevious()) {
                val item = iterator.previous()
                val attr = resultMap[item.name]
                if (attr == null) {
                    // The first item seen for a name is copied again, so later merges change only
                    // the object held by resultMap.
                    resultMap[item.name] = ThreadAttr(item.name, item.isHandlerThread, item.count, item.isMainThread)
                } else {
                    // Merged entries keep a flag if any source had it and sum counts: two entries
                    // of count 3 with one marked as handler thread become one handler entry of
                    // count 6.
                    attr.isHandlerThread = attr.isHandlerThread or item.isHandlerThread
                    attr.count += item.count
                    attr.isMainThread = attr.isMainThread or item.isMainThread
                }
            }
        }
        return resultMap
    }

}
