package com.lorvodex.utils.async.analysis.fetch

import android.content.Context
import android.os.Process
import com.lorvodex.utils.adapter.ProcessManager
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.utils.async.analysis.impl.ISuitableThreadFetch
import com.lorvodex.utils.async.utils.loge
import com.lorvodex.utils.async.utils.logi
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Reads thread names by running `ps` in a shell.
 */
internal class PsThreadFetch : ISuitableThreadFetch {
    /**
     * Holds the last unexpected ps output or "Only Title". Later calls never reset it to null.
     */
    private var badCmd: String? = null

    @TryCatchReviewed
    private fun getThreadsByPid(pid: Int, doLog: Boolean): List<String?>? {
        var os: DataOutputStream? = null
        var ins: InputStream? = null
        return try {
            val process = Runtime.getRuntime().exec("sh")
            os = DataOutputStream(process.outputStream)
            ins = process.inputStream
            // -o CMD limits the output to the command column, so after the "CMD" header each line
            // is one thread name.
            os.writeBytes("ps -T -p $pid -w -M -o CMD\n")
            os.flush()
            // Without exit the shell keeps reading stdin, and waitFor would not return.
            os.writeBytes("exit\n")
            os.flush()
            process.waitFor()
            // Output is read only after the shell has exited, from what is buffered: the first
            // byte plus available() more. For example, 1 + 299 bytes fill a 300-byte array.
            val strs = if (ins.available() > 0) {
                val firstByte = ins.read().toByte()
                val available = ins.available()
                val bs = ByteArray(available + 1)
                bs[0] = firstByte
                ins.read(bs, 1, available)
                // String(bs) decodes with the default charset. trim drops the final newline before
                // splitting.
                String(bs).trim()
            } else {
                null
            }
            if (null != strs) {
                strs.split("\n").map { it.trim() }.filter { it != "CMD" }.let {
                    // A single remaining line is not a thread list. A header such as "USER ...
                    // NAME" is recorded as "Only Title" and any other line verbatim, and null is
                    // returned.
                    if (it.size == 1) {
                        badCmd = if (it[0].startsWith("USER ") || it[0].endsWith(" NAME")) "Only Title" else it[0]
                        null
                    } else {
                        it
                    }
                }
            } else {
                null
            }
        } catch (e: IOException) {
            if (doLog) {
                loge(e = e)
            }
            null
        } finally {
            // Each stream is closed in its own try, so a failing close does not skip the other.
            try {
                os?.close()
            } catch (e: IOException) {
                if (doLog) {
                    loge(e = e)
                }
            }
            try {
                ins?.close()
            } catch (e: IOException) {
                if (doLog) {
                    loge(e = e)
                }
            }
        }
    }

    // Set by getThreadsByPid when ps prints a single line instead of a thread list
    override fun getBadCmd() = badCmd

    override fun getThreadsInfoOfRelatedProcess(context: Context, doLog: Boolean): Map<String, List<String?>?> {
        val startTime = if (doLog) System.nanoTime() else 0L
        val processPids = ProcessManager.getAppPids(context).map { it.key to it.value }
        val threadsOfProcess = HashMap<String, List<String?>?>()
        for ((processName, pid) in processPids.asReversed()) {
            if (doLog) {
                logi("Process:$processName\tpid:$pid\n")
            }
            val threads = getThreadsByPid(pid, doLog)
            if (doLog) {
                logi("Thread count:${threads?.size ?: 0}\n")
            }
            if (threads != null) {
                threadsOfProcess[processName] = threads
            }
            if (doLog) {
                ThreadFetchHelper.logThread(threads)
            }
        }
        if (doLog) {
            logi(
                String.format(
                    "\tPs Thread Runtime Info Cost: %.2f millis\n\n",
                    (System.nanoTime() - startTime) / 1E06F
                )
            )
        }
        return threadsOfProcess
    }

    override fun getThreadsInfoOfSelfProcess(context: Context, doLog: Boolean): List<String?>? {
        return getThreadsByPid(Process.myPid(), doLog)
    }

    @TryCatchReviewed
    override fun matchRule(doLog: Boolean): Boolean {
        var os: DataOutputStream? = null
        var ins: InputStream? = null
        var strs: String? = null
        try {
            val process = Runtime.getRuntime().exec("sh")
            os = DataOutputStream(process.outputStream)
            ins = process.inputStream
            os.writeBytes("ps --version\n")
            os.flush()
            os.writeBytes("exit\n")
            os.flush()
            process.waitFor()
            if (ins.available() > 0) {
                val firstByte = ins.read().toByte()
                val available = ins.available()
                val bs = ByteArray(available + 1)
                bs[0] = firstByte
                ins.read(bs, 1, available)
                strs = String(bs).trim()
            }
        } catch (e: IOException) {
            if (doLog) {
                loge(e = e)
            }
        } finally {
            try {
                os?.close()
            } catch (e: IOException) {
                if (doLog) {
                    loge(e = e)
                }
            }
            try {
                ins?.close()
            } catch (e: IOException) {
                if (doLog) {
                    loge(e = e)
                }
            }
        }
        return if (!strs.isNullOrBlank()) {
            val its = strs.split("\n")
            when {
                its.isEmpty() -> false
                // A single header line ("USER ... NAME") means ps does not support the options
                its.size <= 1 -> its[0].let { it.startsWith("USER") && it.endsWith("NAME") }.not()
                else -> false
            }
        } else {
            false
        }
    }

}
