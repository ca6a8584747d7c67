/*
 * Sends cache-clean failures to APM: report fills a TrackerEventDetail builder with the directory,
 * the mode name and the error text, and TrackerApm.track keeps or drops the event by its sample
 * rate.
 */
package com.elvatix.diskcache.report

import com.lorvodex.android.apm_core.TrackerApm
import com.lorvodex.android.apm_core.TrackerEventDetail

/**
 * Reports cache-cleaning failures as APM events ("disk_cache_clean_error"), sampled at
 * config.reportRatio percent.
 */
object DiskCacheApmReporter {

    @JvmStatic
    var config: DiskCacheApmReportConfig = DiskCacheApmReportConfig(reportRatio = 100, minCleanedSizeInMBForApmReport = 10L)

    @JvmStatic
    fun report(cacheDirPath: String, mode: CleanMode, error: Throwable?) {
        // reportRatio is clamped to 0..100 and divided by 100, so 150 becomes 1.0 and 25 becomes
        // 0.25; a null error is sent as an empty string.
        val builder = TrackerEventDetail.Builder()
            .withEventName("disk_cache_clean_error")
            .withEventSample(config.reportRatio.coerceIn(0, 100) / 100.0)
            .withData("cache_dir", cacheDirPath)
            .withData("clean_mode", mode.name)
            .withData("error", error?.toString() ?: "")
        TrackerApm.getInstance().track(builder)
    }
}
