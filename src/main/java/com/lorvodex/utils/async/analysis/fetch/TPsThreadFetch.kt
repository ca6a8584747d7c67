/*
 * Lists the threads of this app's processes by running "ps -t -p <pid>" in a child shell and
 * reading what it prints. getThreadsByPid returns the trimmed output lines,
 * simplifyThreadsInfoList cuts each row down to the text under the header's NAME column, and
 * getSimpleThreadsByProcess chains the two. getThreadsInfoOfRelatedProcess does this for every pid
 * from ProcessManager.getAppPids, keyed by process name. getThreadsInfoOfSelfProcess returns the
 * current pid's lines without simplifying them. matchRule decides from the output of "ps
 * --version" whether this fetcher applies.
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
 * Use "ps -t -p pid" to fetch all thread names of target process.
 */
internal class TPsThreadFetch : ISuitableThreadFetch {


    /**
     * Simplifies a group of threads info by keeping the text from the "NAME" column on
     *
     * @param threads list of a group of threads info, header line first
     * @return a simplified list of the given one, or null if there is nothing to simplify
     */
    private fun simplifyThreadsInfoList(threads: List<String>): List<String>? {
        /*
            A header line alone (or nothing at all) carries no thread info to simplify.
         */
        if (threads.size <= 1) {
            return null
        }

        // Column offset of NAME in the header line. Every later row is cut at this same offset, so
        // rows must be aligned with the header.
        val nameIndex = threads[0].indexOf("NAME")
        if (nameIndex > -1) {
            // The header row is dropped and each other row keeps everything from two characters
            // past the NAME offset, trimmed. For example, with NAME at index 50 a row keeps
            // characters 52 to its end. A row shorter than 52 characters makes substring throw.
            return threads.filterIndexed { index, _ -> index != 0 }.map { it.substring(nameIndex + 2, it.length).trim() }
        }
        // Without a NAME header the column can't be located, so the result is null, the same as
        // for a list with nothing to simplify.
        return null
    }

    /**
     * Get the thread lines printed by "ps -t -p" for a process
     *
     * @param pid process pid
     * @return [List]<String> if succeeded, otherwise null
     */
    @TryCatchReviewed
    @Throws(InterruptedException::class)
    private fun getThreadsByPid(pid: Int, doLog: Boolean): List<String>? {
        var outStream: DataOutputStream? = null
        var inStream: InputStream? = null
        var targetInfo: String? = null
        try {
            // Commands go to the shell on stdin. The "exit" written after ps ends the shell, which
            // lets waitFor() return.
            val process = Runtime.getRuntime().exec("sh")
            outStream = DataOutputStream(process.outputStream)
            inStream = process.inputStream
            outStream.writeBytes("ps -t -p $pid" + "\n")
            outStream.flush()
            outStream.writeBytes("exit\n")
            outStream.flush()
            process.waitFor()
            // Output is read only after the shell has exited. One blocking read() takes the first
            // byte, then available() sizes the array for the rest. For example, 120 more bytes
            // available gives a 121-byte array filled from offset 1. Nothing available gives null.
            val result = inStream.run {
                if (available() > 0) {
                    val firstByte = read().toByte()
                    ByteArray(available() + 1).apply {
                        set(0, firstByte)
                        read(this, 1, size - 1)
                    }.toString(Charsets.UTF_8)
                } else null
            }
            targetInfo = result?.trim()
        } catch (e: IOException) {
            // An IOException is logged and turns the result into null. An InterruptedException
            // from waitFor() is not caught and reaches the caller, as @Throws declares.
            if (doLog) this@TPsThreadFetch.loge(throwable = e)
            targetInfo = null
        } finally {
            // Both streams are closed in finally whether or not the command worked. Close failures
            // are only logged.
            outStream?.run {
                try {
                    close()
                } catch (e: IOException) {
                    if (doLog) this@TPsThreadFetch.loge(throwable = e)
                }
            }
            inStream?.run {
                try {
                    close()
                } catch (e: IOException) {
                    if (doLog) this@TPsThreadFetch.loge(throwable = e)
                }
            }
        }
        // Split on newlines with each line trimmed, so the header stays first, which
        // simplifyThreadsInfoList relies on.
        return targetInfo?.split("\n")?.map { it.trim() }
    }

    /**
     * Fetch thread names of the given process
     *
     * @return [List]<String> if fetch successfully, otherwise null
     */
    @Throws(InterruptedException::class)
    private fun getSimpleThreadsByProcess(pid: Int, doLog: Boolean): List<String>? {
        // A null from the shell step skips simplification and gives null.
        return getThreadsByPid(pid, doLog)?.run {
            simplifyThreadsInfoList(this)
        }
    }

    @Throws(InterruptedException::class)
    override fun getThreadsInfoOfRelatedProcess(context: Context, doLog: Boolean): Map<String, List<String>> {
        // Both branches walk the processes the same way. This one also times the walk and logs
        // each process, its thread count and its thread names.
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
                        this@TPsThreadFetch.logi("Process:${process.first}\tpid:${process.second}\n")
                        val simpleThreadsInfo = getSimpleThreadsByProcess(process.second, doLog)
                        this@TPsThreadFetch.logi("Thread count:${simpleThreadsInfo?.size ?: 0}\n")
                        // A process whose lookup gives null is left out of the returned map.
                        simpleThreadsInfo?.also { threads[process.first] = it }
                        ThreadFetchHelper.logThread(simpleThreadsInfo)
                    }
                }
            }
            // Elapsed nanoseconds divided by 1,000,000 gives millis. For example, 2,500,000 ns
            // logs "2.50 millis".
            logi("\tTPs Thread Runtime Info Cost: %.2f millis\n\n".format((System.nanoTime() - startTick) / 1000000f))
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
                processes.listIterator(processes.size).run {
                    while (hasPrevious()) {
                        val process = previous()
                        if (doLog) this@TPsThreadFetch.logi("Process:${process.first}\tpid:${process.second}\n")
                        val simpleThreadsInfo = getSimpleThreadsByProcess(process.second, doLog)
                        if (doLog) this@TPsThreadFetch.logi("Thread count:${simpleThreadsInfo?.size ?: 0}\n")
                        simpleThreadsInfo?.also { threads[process.first] = it }
                        if (doLog) ThreadFetchHelper.logThread(simpleThreadsInfo)
                    }
                }
            }
            return threads
        }
    }

    @Throws(InterruptedException::class)
    override fun getThreadsInfoOfSelfProcess(context: Context, doLog: Boolean): List<String>? {
        // Unlike the related-process path, this returns the raw trimmed lines, header included.
        return getThreadsByPid(android.os.Process.myPid(), doLog)
    }

    @TryCatchReviewed
    override fun matchRule(doLog: Boolean): Boolean {
        // check the output of "ps --version"
        var sysVersionInfo: String? = null
        var result: Process? = null
        var outStream: DataOutputStream? = null
        var inStream: InputStream? = null
        // Every failure path ends in false, so an error counts as "not suitable".
        return try {
            result = Runtime.getRuntime().exec("sh")
            outStream = DataOutputStream(result.outputStream)
            inStream = result.inputStream
            outStream.writeBytes("ps --version" + "\n")
            outStream.flush()
            outStream.writeBytes("exit\n")
            outStream.flush()
            result.waitFor()
            // Same read pattern as getThreadsByPid: first byte by a blocking read(), the rest
            // sized by available(), and null when nothing is available.
            val bytes = inStream?.run {
                if (available() > 0) {
                    val firstByte = read().toByte()
                    ByteArray(available() + 1).apply {
                        set(0, firstByte)
                        read(this, 1, size - 1)
                    }
                } else null
            }
            sysVersionInfo = bytes?.toString(Charsets.UTF_8)?.trim()
            // match a single line that starts with "USER" and ends with "NAME"
            sysVersionInfo?.run {
                if (!isBlank()) {
                    split("\n")?.run {
                        // Exactly one line must come back. Output of more than one line, or a
                        // blank one, gives false.
                        if (isNotEmpty() && size <= 1) {
                            get(0).run {
                                startsWith("USER") && endsWith("NAME")
                            }
                        } else false
                    }
                } else false
            } ?: false
        } catch (e: InterruptedException) {
            if (doLog) this@TPsThreadFetch.loge(throwable = e)
            // The interrupt is swallowed here, so the thread's interrupt flag is set again for
            // code further up.
            Thread.currentThread().interrupt()
            false
        } catch (e: IOException) {
            if (doLog) this@TPsThreadFetch.loge(throwable = e)
            false
        } finally {
            outStream?.run {
                try {
                    close()
                } catch (e: IOException) {
                    if (doLog) this@TPsThreadFetch.loge(throwable = e)
                }
            }
            inStream?.run {
                try {
                    close()
                } catch (e: IOException) {
                    if (doLog) this@TPsThreadFetch.loge(throwable = e)
                }
            }
        }
    }

    /**
     * This fetcher reports no bad command.
     */
    override fun getBadCmd(): String? {
        return null
    }
}
