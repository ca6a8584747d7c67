package com.lorvodex.xhs.xylog

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.lorvodex.utils.XYUtilsCenter
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * Told each line the process writes to logcat.
 */
interface ILogcatCallback {
    fun onLogcatCallback(message: String?)
}

/**
 * The current process's name, and a reader of its own logcat output.
 */
object ProcessUtil2 {

    @Volatile
    private var processName: String? = null

    @JvmStatic
    fun getProcessName(): String {
        processName?.let { return it }
        val name = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName()
            else -> readCmdline() ?: fromActivityManager()
        } ?: XYUtilsCenter.getApplication()?.packageName ?: "main"
        processName = name
        return name
    }

    private fun readCmdline(): String? = try {
        File("/proc/self/cmdline").readText().trim { it == '\u0000' || it.isWhitespace() }.ifEmpty { null }
    } catch (e: Exception) {
        null
    }

    private fun fromActivityManager(): String? {
        val app = XYUtilsCenter.getApplication() ?: return null
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val pid = Process.myPid()
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    /**
     * Streams this process's logcat lines to [callback] on a daemon thread until the stream ends.
     * Where logcat cannot be run, nothing is delivered.
     */
    @JvmStatic
    fun getLogcat(callback: ILogcatCallback) {
        val thread = Thread({
            try {
                val proc = Runtime.getRuntime().exec(arrayOf("logcat", "--pid=" + Process.myPid(), "-v", "brief"))
                BufferedReader(InputStreamReader(proc.inputStream)).use { reader ->
                    while (true) {
                        val line = reader.readLine() ?: break
                        callback.onLogcatCallback(line)
                    }
                }
            } catch (e: Exception) {
                // logcat is not available here
            }
        }, "xylog_logcat")
        thread.isDaemon = true
        thread.start()
    }
}
