package com.lorvodex.utils.async.analysis.fetch

import android.content.Context
import android.os.Process
import com.lorvodex.utils.adapter.ProcessManager
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.utils.async.analysis.impl.ISuitableThreadFetch
import com.lorvodex.utils.async.utils.createRandomAccessFile
import com.lorvodex.utils.async.utils.loge
import com.lorvodex.utils.async.utils.logi
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Reads thread names from /proc/<pid>/task/<tid>/comm.
 */
internal class ProcThreadFetch : ISuitableThreadFetch {

    private fun getThreadsInfoByPid(pid: Int, doLog: Boolean): List<String>? {
        val dir = File("/proc/$pid/task")
        // A missing or unreadable task directory, e.g. after the process exited, gives null, and
        // the caller then leaves the process out.
        val childArray = dir.listFiles() ?: return null
        // Every comm file is opened before any is read, so one handle per thread is open at once.
        // A file that could not be opened stays as a null entry.
        val childFiles: List<RandomAccessFile?> = childArray.map { file ->
            createRandomAccessFile("${file.absolutePath}/comm", "r", doLog)
        }
        // Each read closes its file. A null file or a failed read leaves null here.
        val rowText: List<String?> = childFiles.map { randomAccessFile ->
            randomAccessFile?.readFirstLineWithClose(doLog)
        }

        // Threads whose name could not be read are reported as "Lost<N>"
        return rowText.asReversed().map { cmd ->
            if (cmd != null && !cmd.isBlank()) {
                cmd
            } else {
                "Lost<N>"
            }
        }
    }

    /**
     * The receiver is always closed, even when reading fails. Returns null on an I/O error or an
     * empty file.
     */
    @TryCatchReviewed
    private fun RandomAccessFile.readFirstLineWithClose(doLog: Boolean): String? {
        return try {
            readLine()
        } catch (e: FileNotFoundException) {
            if (doLog) {
                loge(e = e)
            }
            null
        } catch (e: IOException) {
            if (doLog) {
                loge(e = e)
            }
            null
        } finally {
            try {
                close()
            } catch (e: IOException) {
                if (doLog) {
                    loge(e = e)
                }
            }
        }
    }

    /**
     * Only processes whose task directory could be listed get an entry, so no value in the map is
     * null.
     */
    override fun getThreadsInfoOfRelatedProcess(context: Context, doLog: Boolean): Map<String, List<String?>?> {
        val startTime = if (doLog) System.nanoTime() else 0L
        val processPids = ProcessManager.getAppPids(context).map { it.key to it.value }
        val threadsOfProcess = HashMap<String, List<String?>?>()
        for ((processName, pid) in processPids.asReversed()) {
            if (doLog) {
                logi("Process:$processName\tpid:$pid\n")
            }
            val threads = getThreadsInfoByPid(pid, doLog)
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
            // Nanoseconds divided by 1E06 give milliseconds, e.g. 2,500,000 ns logs as 2.50
            // millis.
            logi(
                String.format(
                    "\tLinux file system Thread Info Cost: %.2f millis\n\n",
                    (System.nanoTime() - startTime) / 1E06F
                )
            )
        }
        return threadsOfProcess
    }

    override fun getThreadsInfoOfSelfProcess(context: Context, doLog: Boolean): List<String?>? {
        return if (doLog) {
            val startTime = System.nanoTime()
            val threads = getThreadsInfoByPid(Process.myPid(), doLog)
            logi(
                String.format(
                    "\tLinux file system Thread Info Cost: %.2f millis\n\n",
                    (System.nanoTime() - startTime) / 1E06F
                )
            )
            threads
        } else {
            getThreadsInfoByPid(Process.myPid(), doLog)
        }
    }

    override fun getBadCmd() = null

    override fun matchRule(doLog: Boolean) = true
}
