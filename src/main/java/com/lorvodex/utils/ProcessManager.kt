/*
 * Classifies the current process once through init, storing its name and a ProcessType on the
 * single shared instance. Until init assigns a type, it stays MainProcess, and the is* checks only
 * compare that stored type. Companion helpers list the app's running processes by package-name
 * prefix and look up the current process's name among them.
 */
package com.lorvodex.utils

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import com.lorvodex.utils.core.ProcessUtils

/**
 * 进程管理
 */
class ProcessManager private constructor() {

    /**
     * 主进程是 MainProcess，其余进程按进程名中包含的 swan、wv、mp、outside_card 区分
     */
    enum class ProcessType {
        MainProcess, SwanProcess, WebViewProcess, RedMPProcess, OutSideCardProcess, OtherProcess
    }

    var processName: String? = null
        private set

    /**
     * This default also remains when init returns early because either name is empty.
     */
    var processType: ProcessType = ProcessType.MainProcess
        private set

    object Holder {
        val INSTANCE = ProcessManager()
    }

    fun isMainProcess(): Boolean {
        return processType == ProcessType.MainProcess
    }

    fun isWebViewProcess(): Boolean {
        return processType == ProcessType.WebViewProcess
    }

    fun isSwanProcess(): Boolean {
        return processType == ProcessType.SwanProcess
    }

    fun isMPProcess(): Boolean {
        return processType == ProcessType.RedMPProcess
    }

    fun isOutSideCardProcess(): Boolean {
        return processType == ProcessType.OutSideCardProcess
    }

    @JvmOverloads
    fun init(mainProcessName: String, context: Context? = null) {
        // The name is stored even when init then returns early without changing the type.
        processName = ProcessUtils.getCurrentProcessName(context)
        if (TextUtils.isEmpty(processName) || TextUtils.isEmpty(mainProcessName)) {
            return
        }
        // Checked in order, so the first match wins: a name containing both "swan" and "wv" is
        // SwanProcess. Substring matches are case-sensitive, and the main-process check needs an
        // exact match.
        processType = if (mainProcessName == processName) {
            ProcessType.MainProcess
        } else if (processName!!.contains("swan", false)) {
            ProcessType.SwanProcess
        } else if (processName!!.contains("wv", false)) {
            ProcessType.WebViewProcess
        } else if (processName!!.contains("mp", false)) {
            ProcessType.RedMPProcess
        } else if (processName!!.contains("outside_card", false)) {
            ProcessType.OutSideCardProcess
        } else {
            ProcessType.OtherProcess
        }
    }

    companion object {

        private const val TAG = "ProcessManager"

        @JvmStatic
        fun getAppPids(context: Context): Map<String, Int> {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            return if (activityManager != null) {
                activityManager.runningAppProcesses
                        .filter { it.processName.startsWith(context.packageName, false) }
                        .associateTo(HashMap()) { it.processName to it.pid }
            } else {
                HashMap<String, Int>()
            }
        }

        val instance: ProcessManager
            get() = Holder.INSTANCE

        @JvmStatic
        fun myProcessName(context: Context): String {
            val pid = android.os.Process.myPid()
            val processMap = getAppPids(context)
                .filter { it.value == pid }
            // first() throws NoSuchElementException if no listed process has the current pid.
            return processMap.keys.first()

        }
    }
}
