/*
 * Sends thread pool figures to the host callback in two ways. reportColdStarthreadPoolApmInfo
 * reads the pools' current figures and reports them marked as cold start. updateThreadPoolApmInfo
 * saves the same list as JSON in ThreadLibSp. reportSavedThreadPoolApmInfo later loads that list,
 * reports it marked as not cold start, and then blanks the stored value.
 */
package com.lorvodex.thread_lib.apm.thread_pool_info

import com.google.gson.reflect.TypeToken
import com.lorvodex.thread_lib.utils.GsonUtils
import com.lorvodex.thread_lib.utils.ThreadLibSp
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.thread_lib.utils.XYThreadUtils
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.async.LightExecutor

/**
 * Reports the thread pools' APM figures: at cold start, and the snapshot saved while the app was
 * used (updateThreadPoolApmInfo) on the next launch.
 */
object ThreadPoolApmReport {

    /**
     * Shared by the save, reset and load paths; all three must use this one key.
     */
    private const val KEY_THREAD_POOL_APM_INFO = "thread_pool_apm_info"

    fun reportColdStarthreadPoolApmInfo() {
        XYThreadHelper.getAllThreadPoolApmInfoList().forEach {
            LightExecutor.threadLibCallback.reportThreadPoolApmInfo(it, true)
        }
    }

    fun reportSavedThreadPoolApmInfo() {
        // Both an empty stored value and a value that fails to parse end the call here, so nothing
        // is reported and nothing is reset.
        val saved = loadSavedThreadPoolApmInfo() ?: return
        saved.forEach {
            LightExecutor.threadLibCallback.reportThreadPoolApmInfo(it, false)
        }
        // Reported once; the next snapshot is saved by updateThreadPoolApmInfo.
        resetThreadPoolApmInfo()
    }

    fun updateThreadPoolApmInfo() {
        ThreadLibSp.putString(KEY_THREAD_POOL_APM_INFO, GsonUtils.gson.toJson(XYThreadHelper.getAllThreadPoolApmInfoList()))
    }

    fun resetThreadPoolApmInfo() {
        // An empty string, not a removed key, marks "nothing saved"; loadSavedThreadPoolApmInfo
        // treats it the same as a missing value.
        ThreadLibSp.putString(KEY_THREAD_POOL_APM_INFO, "")
    }

    private fun loadSavedThreadPoolApmInfo(): List<ThreadPoolApmInfo>? {
        val str = ThreadLibSp.getString(KEY_THREAD_POOL_APM_INFO, "")
        if (str.isNullOrEmpty()) {
            return null
        }
        return try {
            // The anonymous TypeToken keeps the element type, so Gson builds ThreadPoolApmInfo
            // objects and not generic maps.
            GsonUtils.gson.fromJson<List<ThreadPoolApmInfo>>(str, object : TypeToken<List<ThreadPoolApmInfo>>() {}.type)
        } catch (t: Throwable) {
            XhsThreadLog.d("ThreadPoolApmReport", "loadSavedThreadPoolApmInfo, Throwable = ${XYThreadUtils.throwable2StrForKotlin(t)}")
            null
        }
    }
}
