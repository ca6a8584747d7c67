/*
 * Classifies the current process once and answers type questions from that stored result. init
 * reads the process name through ProcessUtils, compares it with the main name and then matches
 * substrings to pick a ProcessType. The is-properties only read processType, so they report the
 * main process until init has run. The companion adds stateless helpers that list this app's
 * processes through ActivityManager and pick the name whose pid equals Process.myPid().
 */
package com.lorvodex.utils.adapter

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.lorvodex.utils.core.ProcessUtils

/**
 * 区分当前进程及其类型
 */
class ProcessManager private constructor() {

    var processType = ProcessType.MainProcess
        private set

    var processName: String? = null
        private set

    // 简化区分进程，不适合用于作唯一标识
    enum class ProcessType {
        MainProcess,
        SwanProcess,
        WebViewProcess,
        RedMPProcess,
        OtherProcess
    }

    /**
     * 初始化，进行过程名的分流处理
     */
    fun init(mainProcessName: String?) {
        processName = ProcessUtils.getCurrentProcessName()
        // TextUtils.isEmpty is also true for null, so the !! below cannot meet null. On this early
        // return processName is still stored, but processType keeps its earlier value.
        if (TextUtils.isEmpty(processName) || TextUtils.isEmpty(mainProcessName)) return
        processType = if (mainProcessName == processName) {
            ProcessType.MainProcess
        } else if (processName!!.contains("swan")) {
            ProcessType.SwanProcess
        } else if (processName!!.contains("wv")) {
            ProcessType.WebViewProcess
        } else if (processName!!.contains("mp")) {
            ProcessType.RedMPProcess
        } else {
            ProcessType.OtherProcess
        }
    }

    val isMPProcess: Boolean
        get() = processType == ProcessType.RedMPProcess

    val isMainProcess: Boolean
        get() = processType == ProcessType.MainProcess

    val isSwanProcess: Boolean
        get() = processType == ProcessType.SwanProcess

    val isWebViewProcess: Boolean
        get() = processType == ProcessType.WebViewProcess

    // 静态内部类单例模式
    object Holder {
        /**
         * Kotlin builds this object on first access, so the instance is created at the first
         * getInstance call and every call returns that same one.
         */
        val INSTANCE = ProcessManager()
    }

    companion object {
        fun getInstance(): ProcessManager {
            return Holder.INSTANCE
        }

        @JvmStatic
        fun getAppPids(context: Context): Map<String, Int> {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                ?: return HashMap()
            val runningAppProcessInfos = am.runningAppProcesses
            val proList = mutableListOf<ActivityManager.RunningAppProcessInfo>()
            for (process in runningAppProcessInfos) {
                // Keeps only process names that begin with the package name, case-sensitive.
                if (process.processName.startsWith(context.packageName, false)) {
                    proList.add(process)
                }
            }
            //转换为map
            val res = HashMap<String, Int>()
            for (process in proList) {
                res[process.processName] = process.pid
            }
            return res
        }

        @JvmStatic
        fun myProcessName(context: Context): String? {
            val myPid = Process.myPid()
            val pids: Map<String, Int> = getAppPids(context)
            val pidIsMine = LinkedHashMap<String, Int>()
            for ((key, value) in pids) {
                if (value == myPid) {
                    pidIsMine[key] = value
                }
            }
            val ls = ArrayList<String>(pidIsMine.size)
            val its = pidIsMine.keys
            for (e in its) {
                ls.add(e)
            }
            // Returns null when no listed process has this pid, as when the ActivityManager lookup
            // gave an empty map. If several names match, the one returned follows HashMap
            // iteration order.
            return ls.firstOrNull()
        }
    }
}
