/*
 * Builds APM events about PAG loading, playback and disk use and sends them through TrackerApm.
 * Each report method fills a TrackerEventDetail builder with an event name, a sample rate and
 * fields, and adds some fields only for certain outcomes; flags are encoded as 1 for true and 2
 * for false. The disk-size report runs at most once per calendar day, gated by a timestamp kept in
 * the default XhsKV store. The resource-parse report measures the file on a background IO task
 * before tracking.
 */
package com.lorvodex.anim.pag

import android.app.Application
import android.content.Context
import com.lorvodex.android.apm_core.TrackerApm
import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.anim.PAGInfo
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.XYRunnable
import com.lorvodex.xhs.log.XHSLog
import com.lorvodex.xhs.xhsstorage.XhsKV
import java.io.File
import java.util.Calendar
import java.util.Date

object PagApmManager {
    const val TAG = "PagApmManager"

    private const val KEY_FIRST_START = "pag_disk_upload_time"

    /**
     * Returns true and stores the current time when no timestamp is saved or the saved one is
     * before today's local midnight; otherwise it returns false. With a saved time of 23:00
     * yesterday, a call at 08:00 returns true and overwrites it, so a second call at 09:00 returns
     * false. Because the check itself writes, calling it uses up that day's slot.
     */
    private fun isTodayFirstStartForOnce(): Boolean {
        val lastStart = XhsKV.getDefaultKV().getLong(KEY_FIRST_START, 0L)
        return if (lastStart != 0L) {
            val calendar = Calendar.getInstance().also {
                it.time = Date()
                it.set(it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH], 0, 0, 0)
            }
            if (lastStart < calendar.timeInMillis) {
                XhsKV.getDefaultKV().putLong(KEY_FIRST_START, System.currentTimeMillis())
                true
            } else {
                false
            }
        } else {
            XhsKV.getDefaultKV().putLong(KEY_FIRST_START, System.currentTimeMillis())
            true
        }
    }

    /**
     * file_size is sent only for a successful download that was not a disk hit, and error_msg only
     * on failure.
     */
    fun downNetResApm(
        url: String,
        isInDisk: Boolean,
        fileSize: Long,
        costTime: Long,
        isSuccess: Boolean,
        errorMsg: String = ""
    ) {
        val builder = TrackerEventDetail.Builder.newBuilder()
            .withEventName("xhs_animation_url_load_info_tracker")
            .withEventSample(0.01)
            .withData("url", url)
            .withData("disk_hit", if (isInDisk) 1 else 2)
            .withData("const_time", costTime)
            .withData("success", if (isSuccess) 1 else 2)
        if (isSuccess && !isInDisk) {
            builder.withData("file_size", fileSize)
        }
        if (!isSuccess) {
            builder.withData("error_msg", errorMsg)
        }
        TrackerApm.getInstance().track(
            builder
        )
    }

    fun downNetResFailApm(
        url: String,
        desc: String
    ) {
        TrackerApm.getInstance().track(
            TrackerEventDetail.Builder.newBuilder()
                .withEventName("xhs_animation_url_load_fail_tracker")
                .withEventSample(1.0)
                .withData("url", url)
                .withData("desc", desc)
        )
    }

    /**
     * When the daily check passes, sums the lengths of the entries directly inside
     * <externalCacheDir>/files, without descending into subdirectories, and tracks the total. The
     * day's slot is used even if that directory is missing. Any exception is caught and only
     * logged.
     */
    fun reportPagDiskApm(application: Application) {
        try {
            if (isTodayFirstStartForOnce()) {
                val cachePath = application.externalCacheDir?.path ?: ""
                val pagCacheDir = cachePath + File.separator + "files"

                val pagDir = File(pagCacheDir)
                if (pagDir.exists() && pagDir.isDirectory) {
                    var size = 0L
                    pagDir.listFiles()?.forEach {
                        size += it.length()
                    }
                    TrackerApm.getInstance().track(
                        TrackerEventDetail.Builder.newBuilder()
                            .withEventName("xhs_animation_disk_info")
                            .withEventSample(1.0)
                            .withData("size", size)
                    )
                }
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, e.message)
        }
    }

    /**
     * demotion_type is sent only when sourceStatus is 2, and demotion_source_type only when, in
     * addition, demotionType is not 1.
     */
    fun reportPlayApm(
        source: String,
        animType: Int,
        sourceStatus: Int,
        demotionType: Int,
        demotionSourceType: Int
    ) {
        val builder = TrackerEventDetail.Builder.newBuilder()
            .withEventName("xhs_animation_view_play_tracker")
            .withEventSample(0.01)
            .withData("source", source)
            .withData("type", animType)
            .withData("dark_fit", 2)
            .withData("source_status", sourceStatus)
        if (sourceStatus == 2) {
            builder.withData("demotion_type", demotionType)
            if (demotionType != 1) {
                builder.withData("demotion_source_type", demotionSourceType)
            }
        }
        TrackerApm.getInstance().track(
            builder
        )
    }

    fun reportResLoadApm(
        context: Context,
        parseTime: Long,
        isSuccess: Boolean,
        pagInfo: PAGInfo,
        source: String,
        errorMsg: String = ""
    ) {
        val isNet = PAGManager.isNetRes(pagInfo.url)
        var size = 0L
        val path = PAGManager.getResourceFilePath(pagInfo.url, !isNet)
        LightExecutor.executeShortIO(object : XYRunnable("pag_res_track") {
            override fun execute() {
                try {
                    if (pagInfo.url.startsWith(PAGManager.ASSETS)) {
                        // The asset stream's available() count is taken as the size.
                        size = context.assets.open(pagInfo.url.removePrefix(PAGManager.ASSETS))
                            .use { it.available().toLong() }
                    } else {
                        val file = File(path)
                        if (file.exists()) {
                            size = file.length()
                        }
                    }
                } catch (e: Throwable) {
                    XHSLog.e(TAG, e.message)
                }

                val builder = TrackerEventDetail.Builder.newBuilder()
                    .withEventName("xhs_animation_resource_parse_tracker")
                    .withEventSample(0.01)
                    .withData("source", source)
                    .withData("type", "pag")
                    .withData("path", pagInfo.url)
                    .withData("parse_time", parseTime)
                    .withData("is_main_thread", 2)
                    .withData("success", if (isSuccess) 1 else 2)
                    .withData("size", size)
                // fail_message is included only for failed parses.
                if (isSuccess.not()) {
                    builder.withData("fail_message", errorMsg)
                }
                TrackerApm.getInstance().track(
                    builder
                )
            }
        })
    }

}
