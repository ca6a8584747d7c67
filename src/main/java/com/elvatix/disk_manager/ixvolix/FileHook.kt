/*
 * Handles file-access callbacks and declares native entry points. A callback is skipped when its
 * full path is already in the shared AccessFileStackReporter.reportedFilePathSet. Otherwise the
 * path is added, and its sampling config is looked up in AccessFileStackReporter.stackConfigMap by
 * relative path. A sampled access captures the current call stack and queues a
 * ReportCreateStackTask on LightExecutor. hookOpen and unhookOpen wrap the native hook calls.
 */
package com.elvatix.disk_manager.ixvolix

import android.util.Log

import androidx.annotation.Keep

import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.elvatix.disk_manager.XhsDiskManager
import com.elvatix.disk_manager.disk_info.FileCreateStackConfig
import com.elvatix.disk_manager.usage_rate.UsageRateStatConfigForNative
import com.elvatix.disk_manager.usage_rate.XhsDiskCommonInfo

import filestack.AccessFileStackReporter
import filestack.ReportCreateStackTask

import java.io.PrintWriter
import java.io.StringWriter

@Keep
object FileHook {

    /**
     * Exposed as a static Java method. Both paths must be non-null: the full path drives
     * deduplication and the relative path selects the config. The access flags are only logged and
     * passed to the report task.
     */
    @JvmStatic
    fun onAccessTargetFile(
        fullFilePath: String?,
        relaFilePath: String?,
        isRead: Boolean,
        isWrite: Boolean,
        isCreate: Boolean,
        isFolder: Boolean
    ) {
        if (XYUtilsCenter.isDebug) {
            val message = "FileHook.onAccessTargetFile(), " +
                    "fullFilePath = [" + fullFilePath + "], " +
                    "relaFilePath = [" + relaFilePath + "], " +
                    "isRead = [" + isRead + "], " +
                    "isWrite = [" + isWrite + "], " +
                    "isCreate = [" + isCreate + "], " +
                    "isFolder = [ " + isFolder + "]"
            if (com.lorvodex.utils.XYUtilsCenter.isDebug) {
                Log.d("XhsDiskManager", message)
            }
        }
        if (fullFilePath == null || relaFilePath == null) {
            return
        }
        if (com.lorvodex.utils.XYUtilsCenter.isDebug) {
            Log.i(
                "XhsDiskManager",
                "-----FileHook.tryReportAccessFileStack(), 1, filePath = " + fullFilePath +
                        ", relaFilePath = " + relaFilePath
            )
        }
        // 每个文件只上报一次
        val reportedFilePathSet = AccessFileStackReporter.reportedFilePathSet
        // A hit means an earlier call already recorded this full path, so there is no lookup or
        // stack capture.
        if (reportedFilePathSet.pathMap.containsKey(fullFilePath)) {
            if (com.lorvodex.utils.XYUtilsCenter.isDebug) {
                Log.d(
                    "XhsDiskManager",
                    "FileHook.tryReportAccessFileStack(), 2, " + fullFilePath + " \u5df2\u7ecf\u4e0a\u62a5\u8fc7\u4e86"
                )
            }
            return
        }
        // Added before the config lookup and sampling, so paths whose config is missing or whose
        // sample misses are recorded too.
        reportedFilePathSet.add(fullFilePath)
        val config: FileCreateStackConfig? = AccessFileStackReporter.stackConfigMap[relaFilePath]
        // A missing config throws in debug builds and is silently skipped otherwise. reportRatio
        // is out of 10000: at 2500, Math.random() * 10000 lands at or below 2500 about a quarter
        // of the time, and 10000 or more always reports.
        if (config == null) {
            if (com.lorvodex.utils.XYUtilsCenter.isDebug) {
                throw RuntimeException("in tryReportAccessFileStack, singleFileCreateStackConfig is null")
            }
        } else if (config.reportRatio < 10000 && !(Math.random() * 10000 <= config.reportRatio)) {
            // 按万分比采样，未命中则不上报
            if (com.lorvodex.utils.XYUtilsCenter.isDebug) {
                Log.d(
                    "XhsDiskManager",
                    "FileHook.tryReportAccessFileStack(), 3, " + fullFilePath +
                            " \u672c\u6b21\u91c7\u6837\u6ca1\u6709\u547d\u4e2d\uff0c\u4e0d\u4e0a\u62a5"
                )
            }
        } else {
            // Never thrown. Printing it to a string captures the calling thread's stack at the
            // access point, with the path in the first line.
            val throwable = Throwable("fullFilePath = $fullFilePath")
            val writer = StringWriter()
            throwable.printStackTrace(PrintWriter(writer))
            val stackTrace = writer.toString()
            // The stack text is built on the calling thread; only the report is handed to
            // LightExecutor.
            LightExecutor.executeImmediate(
                "report_createStackApmInfo",
                ReportCreateStackTask(fullFilePath, relaFilePath, isFolder, isRead, isWrite, isCreate, stackTrace)
            )
        }
    }

    /**
     * Calling any external function before its native library is loaded fails with
     * UnsatisfiedLinkError.
     */
    @JvmStatic
    external fun enableLowDisk()

    @JvmStatic
    external fun addDirectChildFolder(folderPath: String?)

    @JvmStatic
    external fun setLowDiskFolderPathArray(folderPathArray: Array<String?>?)

    @JvmStatic
    external fun enableDiskInfo()

    @JvmStatic
    external fun setDiskInfoFilePathArray(filePathArray: Array<String?>?)

    @JvmStatic
    external fun enableFileUsageRateStat()

    @JvmStatic
    external fun setXhsDiskCommonInfo(xhsDiskCommonInfo: XhsDiskCommonInfo?)

    @JvmStatic
    external fun setUsageRateStatConfig(usageRateStatConfig: UsageRateStatConfigForNative?)

    @JvmStatic
    external fun saveTodayVisitedFileData()

    @JvmStatic
    external fun getLowDiskVisitedFolderPathSet(): Set<String>?

    @JvmStatic
    fun hookOpen() {
        // The Int returned by the native call is discarded.
        nativeHookOpen(XYUtilsCenter.isDebug, XhsDiskManager.pkgName)
    }

    @JvmStatic
    fun unhookOpen() {
        nativeUnhookOpen()
    }

    @JvmStatic
    private external fun nativeHookOpen(isDebug: Boolean, pkgName: String?): Int

    @JvmStatic
    private external fun nativeUnhookOpen(): Int
}
