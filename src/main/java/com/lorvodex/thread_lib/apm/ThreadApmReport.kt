/*
 * Samples memory and thread figures for the main process and passes them through an in-memory peak
 * record, local storage and a reporting callback. tryUpdateAndSaveThreadApmInfo takes a snapshot
 * once app use time allows, merges it into mThreadApmInfo keeping the peak of each field, and
 * stores the merged record as a string. reportSavedThreadApmInfo later loads that string with
 * Gson, reports it as a non-cold-start record, saves the report time and clears storage.
 * reportColdStartThreadApmInfo instead reports a fresh snapshot tagged with
 * mColdStartDurationInMs.
 */
package com.lorvodex.thread_lib.apm

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.lorvodex.thread_lib.utils.GsonUtils
import com.lorvodex.thread_lib.utils.ThreadLibSp
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.thread_lib.utils.XYThreadUtils
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor

object ThreadApmReport {

    /**
     * Read when reporting and when merging, so it needs to be set before either runs; until then
     * it is 0.
     */
    var mColdStartDurationInMs = 0
    var mThreadApmInfo: ThreadApmInfo? = null

    fun getMainProcessThreadApmInfo() = getThreadApmInfo(LightExecutor.mainProcessPid)

    fun getThreadApmInfo(processPid: Int): ThreadApmInfo {
        val threadApmInfo = ThreadApmInfo()
        // A zero pid returns a default-constructed record without sampling anything.
        if (processPid == 0) {
            return threadApmInfo
        }

        // Heap in use in KiB: 64 MiB total with 16 MiB free gives 49,152.
        val usedMemory = ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024).toInt()
        threadApmInfo.usedMemory = usedMemory
        threadApmInfo.javaThreadCount = XYThreadUtils.getJavaThreadCount()
        val procInfo = XYThreadUtils.getProcInfoMap(processPid)
        // A missing key gives 0; a value that is not a plain integer makes toInt throw out of this
        // method.
        threadApmInfo.totalThreadCount = procInfo["Threads"]?.toInt() ?: 0
        threadApmInfo.vmPeak = procInfo["VmPeak"]?.toInt() ?: 0
        threadApmInfo.vmSize = procInfo["VmSize"]?.toInt() ?: 0
        threadApmInfo.vmHWM = procInfo["VmHWM"]?.toInt() ?: 0
        threadApmInfo.vmRss = procInfo["VmRSS"]?.toInt() ?: 0
        return threadApmInfo
    }

    fun loadSavedThreadApmInfo(): ThreadApmInfo? {
        val threadApmInfoStr = ThreadLibSp.getString("thread_apm_info", "")
        XhsThreadLog.d("ThreadApmReport", "loadSavedThreadApmInfo, 1, threadApmInfoStr = $threadApmInfoStr")

        if (threadApmInfoStr.isNullOrEmpty()) {
            return null
        }

        try {
             // Any parse failure is caught and logged, and null is returned.
             val savedThreadApmInfo: ThreadApmInfo = GsonUtils.gson.fromJson<ThreadApmInfo>(threadApmInfoStr, object : TypeToken<ThreadApmInfo>() {}.type) as ThreadApmInfo

            XhsThreadLog.d("ThreadApmReport", "loadSavedThreadApmInfo, 2, savedThreadApmInfo = $savedThreadApmInfo")
            return savedThreadApmInfo
        } catch (t : Throwable) {
            XhsThreadLog.d("ThreadApmReport", "loadSavedThreadApmInfo, 3, Throwable = ${XYThreadUtils.throwable2StrForKotlin(t)}")
            t.printStackTrace()
        }
        return null
    }

    fun reportColdStartThreadApmInfo() {
        val coldStartThreadApmInfo = getMainProcessThreadApmInfo()

        coldStartThreadApmInfo.apply {
            coldStart = true
            coldStartCostTime = mColdStartDurationInMs
        }

        LightExecutor.threadLibCallback.reportThreadApmInfo(coldStartThreadApmInfo)
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("reportColdStartThreadApmInfo, threadApmInfo = $coldStartThreadApmInfo")
        }
    }

    fun reportSavedThreadApmInfo() {
        val savedThreadApmInfo = loadSavedThreadApmInfo()
        XhsThreadLog.d("ThreadApmReport", "reportSavedThreadApmInfo, 1")
        if (savedThreadApmInfo != null) {
            XhsThreadLog.d("ThreadApmReport", "reportSavedThreadApmInfo, 2")
            savedThreadApmInfo.apply {
                coldStart = false
                coldStartCostTime = 0
            }
            // If the callback throws, the report time is not saved and the stored record is not
            // cleared, so the record stays pending.
            LightExecutor.threadLibCallback.reportThreadApmInfo(savedThreadApmInfo)
            // Wall-clock time, as checkReportInterval compares it with System.currentTimeMillis.
            ThreadLibSp.putLong("key_last_thread_apm_report_time", System.currentTimeMillis())
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("ThreadApmReport", "reportSavedThreadApmInfo, 3, savedThreadApmInfo = $savedThreadApmInfo, reportTime = ${XYThreadUtils.toReadableDateTime(
                    ThreadLibSp.getLong("key_last_thread_apm_report_time", 0L)
                )}")
            }
            // Clearing stops the same saved record from being reported again.
            resetThreadApmInfo()
        }
    }

    fun resetThreadApmInfo() {
        ThreadLibSp.putString("thread_apm_info", "")
    }

    fun saveThreadApmInfo(threadApmInfo: ThreadApmInfo?) {
        if (threadApmInfo == null) {
            return
        }
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("ThreadApmReport", "saveThreadApmInfo, threadApmInfo = $threadApmInfo")
        }
        // Stored through toString and read back with Gson in loadSavedThreadApmInfo, so loading
        // succeeds only when that string is JSON that Gson can parse; otherwise the load returns
        // null.
        ThreadLibSp.putString("thread_apm_info", threadApmInfo.toString())

    }

    fun tryUpdateAndSaveThreadApmInfo() {
        // Requires 600 seconds of app use in release builds and none in debug builds.
        if (XYThreadHelper.getAppUseTimeInSeconds() >= if (XYUtilsCenter.isDebug) 0 else 600) {
            val threadApmInfo = getMainProcessThreadApmInfo()
            threadApmInfo.apply {
                coldStart = false
                coldStartCostTime = 0
            }
            updateThreadApmInfo(threadApmInfo)
            // Saves the merged record, not the fresh snapshot, so storage holds the peaks seen
            // across calls.
            saveThreadApmInfo(mThreadApmInfo)
        }
    }

    fun updateThreadApmInfo(threadApmInfo: ThreadApmInfo) {
        if (mThreadApmInfo == null) {
            // The first snapshot object is adopted as it is, keeping its own coldStartCostTime.
            mThreadApmInfo = threadApmInfo
            return
        }

        mThreadApmInfo?.apply {
            // Every later merge overwrites coldStartCostTime with mColdStartDurationInMs and keeps
            // the larger value of each measured field: a stored vmRss of 120000 stays 120000 when
            // the new value is 110000.
            coldStartCostTime = mColdStartDurationInMs
            if (threadApmInfo.javaThreadCount > javaThreadCount) {
                javaThreadCount = javaThreadCount.coerceAtLeast(threadApmInfo.javaThreadCount)
            }
            totalThreadCount = totalThreadCount.coerceAtLeast(threadApmInfo.totalThreadCount)
            vmHWM = vmHWM.coerceAtLeast(threadApmInfo.vmHWM)
            vmPeak = vmPeak.coerceAtLeast(threadApmInfo.vmPeak)
            vmRss = vmRss.coerceAtLeast(threadApmInfo.vmRss)
            vmSize = vmSize.coerceAtLeast(threadApmInfo.vmSize)
            usedMemory = usedMemory.coerceAtLeast(threadApmInfo.usedMemory)
        }
    }
}
