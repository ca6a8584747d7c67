/*
 * Lists thread names for this app's processes by running top once in thread mode in a child shell,
 * keeping only rows that end with the process name. getThreadsByProcess returns the trimmed
 * matching rows, simplifyThreadsInfoList cuts a fixed-width name field out of each, and
 * getSimpleThreadsByProcess chains them. getThreadsInfoOfSelfProcess applies this to the current
 * process name. getThreadsInfoOfRelatedProcess applies it to every name from
 * ProcessManager.getAppPids, walked in reverse. matchRule accepts unconditionally and getBadCmd
 * reports nothing, so this fetcher never rules itself out.
 */
package com.lorvodex.utils.async.analysis.fetch

import android.content.Context
import com.lorvodex.utils.adapter.ProcessManager
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.utils.async.analysis.impl.ISuitableThreadFetch
import com.lorvodex.utils.async.utils.loge
import com.lorvodex.utils.async.utils.logi
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream

/**
 *
 * Use "top -t -d 1 -n 1" to fetch all thread names of target process.
 */
internal class TopThreadFetch : ISuitableThreadFetch {
    override fun matchRule(doLog: Boolean): Boolean {
        return true
    }

    override fun getBadCmd(): String? = null

    /**
     * Rows end with the process name, matched by grep. The 16 characters just before that last
     * column are taken as the thread name.
     */
    private fun simplifyThreadsInfoList(threads: List<String>): List<String> {
        return threads.map { it.trim() }.map { thread ->
            // index of the last space in the line
            var i = -1
            // Scans from the end so i lands on the space that separates the process name from the
            // rest of the row.
            for (index in thread.length - 1 downTo 0) {
                if (thread[index] == ' ') {
                    i = index
                    break
                }
            }
            // take the 16 characters before that space
            val startDivider = 16
            // For example, a last space at index 40 gives characters 24 to 39, trimmed. A row
            // whose last space is before index 16, or which has no space at all, gives null, and
            // filterNotNull drops it.
            if (i >= startDivider) thread.substring(i - startDivider, i).trim() else null
        }.filterNotNull()
    }

    @TryCatchReviewed
    @Throws(InterruptedException::class)
    private fun getThreadsByProcess(processName: String, doLog: Boolean): List<String>? {
        var outStream: DataOutputStream? = null
        var inStream: InputStream? = null
        var targetInfo: String?
        try {
            val process = Runtime.getRuntime().exec("sh") ?: return null
            outStream = DataOutputStream(process.outputStream)
            inStream = process.inputStream
            // Rows are picked by process name, not pid: grep keeps the top rows whose last column
            // is the name itself. "exit" lets the shell end so waitFor() returns.
            outStream.writeBytes("top -t -d 1 -n 1 | grep ' $processName\$'" + "\n")
            outStream.flush()
            outStream.writeBytes("exit\n")
            outStream.flush()
            // The output is read to its end before waitFor(), so a shell writing more than the pipe
            // holds is not left blocked. No output gives null.
            targetInfo = inStream.readBytes().takeIf { it.isNotEmpty() }?.toString(Charsets.UTF_8)?.trim()
            process.waitFor()
        } catch (e: IOException) {
            if (doLog) this@TopThreadFetch.loge(throwable = e)
            // An IOException is logged and gives null. An InterruptedException from waitFor()
            // reaches the caller, as @Throws declares.
            targetInfo = null
        } finally {
            outStream?.run {
                try {
                    close()
                } catch (e: IOException) {
                    if (doLog) this@TopThreadFetch.loge(throwable = e)
                }
            }
            inStream?.run {
                try {
                    close()
                } catch (e: IOException) {
                    if (doLog) this@TopThreadFetch.loge(throwable = e)
                }
            }
        }
        // Split on newlines with each row trimmed. Unlike the ps output there is no header row
        // here, so every row is treated as a thread.
        return targetInfo?.split("\n")?.map { it.trim() }
    }

    @Throws(InterruptedException::class)
    private fun getSimpleThreadsByProcess(processName: String, doLog: Boolean): List<String>? {
        // A null from the shell step skips simplification and gives null.
        return getThreadsByProcess(processName, doLog)?.run {
            simplifyThreadsInfoList(this)
        }
    }

    @Throws(InterruptedException::class)
    override fun getThreadsInfoOfSelfProcess(context: Context, doLog: Boolean): List<String>? {
        if (doLog) {
            val startTick = System.nanoTime()
            val pid = android.os.Process.myPid()
            val processName = ProcessManager.myProcessName(context)
            // If myProcessName gives null, no lookup runs and the result is null, but the elapsed
            // time is still logged.
            val r = processName?.run {
                this@TopThreadFetch.logi("Process:$processName\tpid:$pid\n")
                val simpleThreadsInfo = getSimpleThreadsByProcess(processName, doLog)
                ThreadFetchHelper.logThread(simpleThreadsInfo)
                simpleThreadsInfo
            }
            // Elapsed nanoseconds divided by 1,000,000 gives millis. For example, 1,200,000 ns
            // logs "1.20 millis".
            logi("\tTop Thread Runtime Info* Cost: %.2f millis\n\n".format((System.nanoTime() - startTick) / 1000000f))
            return r
        } else {
            val pid = android.os.Process.myPid()
            val processName = ProcessManager.myProcessName(context)
            return processName?.run {
                if (doLog) this@TopThreadFetch.logi("Process:$processName\tpid:$pid\n")
                val simpleThreadsInfo = getSimpleThreadsByProcess(processName, doLog)
                if (doLog) ThreadFetchHelper.logThread(simpleThreadsInfo)
                simpleThreadsInfo
            }
        }
    }

    @Throws(InterruptedException::class)
    override fun getThreadsInfoOfRelatedProcess(context: Context, doLog: Boolean): Map<String, List<String>> {
        if (doLog) {
            val startTick = System.nanoTime()
            val runningAppProcessInfo = ProcessManager.getAppPids(context)
            // Name-to-pid entries become pairs so the list can be walked by index from its end.
            val processes = ArrayList<Pair<String, Int>>(runningAppProcessInfo.size)?.apply {
                runningAppProcessInfo.forEach {
                    add(Pair(it.key, it.value))
                }
            }

            val threads = HashMap<String, List<String>>()
            if (processes.isNotEmpty()) {
                // The iterator starts past the last element, so previous() visits processes from
                // last to first.
                processes.listIterator(processes.size).run {
                    while (hasPrevious()) {
                        val process = previous()
                        this@TopThreadFetch.logi("Process:${process.first}\tpid:${process.second}\n")
                        // Rows are matched by process name. The pid is only printed in the log.
                        val simpleThreadsInfo = getSimpleThreadsByProcess(process.first, doLog)
                        this@TopThreadFetch.logi("Thread count:${simpleThreadsInfo?.size ?: 0}\n")
                        // A process whose lookup gives null is left out of the returned map.
                        simpleThreadsInfo?.also { threads[process.first] = it }
                        ThreadFetchHelper.logThread(simpleThreadsInfo)
                    }
                }
            }
            logi("\tTop Thread Runtime Info Cost: %.2f millis\n\n".format((System.nanoTime() - startTick) / 1000000f))
            return threads
        } else {
            val runningAppProcessInfo = ProcessManager.getAppPids(context)
            val processes = ArrayList<Pair<String, Int>>(runningAppProcessInfo.size)?.apply {
                runningAppProcessInfo.forEach {
                    add(Pair(it.key, it.value))
                }
            }

            val threads = HashMap<String, List<String>>()
            if (processes.isNotEmpty()) {
                // Same reverse walk as the logging branch, without timing.
                processes.listIterator(processes.size).run {
                    while (hasPrevious()) {
                        val process = previous()
                        if (doLog) this@TopThreadFetch.logi("Process:${process.first}\tpid:${process.second}\n")
                        val simpleThreadsInfo = getSimpleThreadsByProcess(process.first, doLog)
                        if (doLog) this@TopThreadFetch.logi("Thread count:${simpleThreadsInfo?.size ?: 0}\n")
                        // A process whose lookup gives null is left out of the returned map.
                        simpleThreadsInfo?.also { threads[process.first] = it }
                        if (doLog) ThreadFetchHelper.logThread(simpleThreadsInfo)
                    }
                }
            }
            return threads
        }
    }
}
