package com.lorvodex.longlink.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Which process this is: the link's service may run in a sub-process (":longlinkNew").
 */
object ProcessUtil {

    @Volatile
    private var processName: String? = null

    @JvmStatic
    fun getProcessName(context: Context): String? {
        processName?.let { return it }
        val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            val pid = Process.myPid()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                ?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        } ?: context.packageName
        processName = name
        return name
    }

    /**
     * The main process carries the package's own name.
     */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean = getProcessName(context) == context.packageName

    /**
     * Whether the app's process with the given suffix (after the package name and ':') runs.
     */
    @JvmStatic
    fun isProcessAlive(context: Context, suffix: String): Boolean {
        val target = "${context.packageName}:$suffix"
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return manager.runningAppProcesses?.any { it.processName == target } == true
    }
}
