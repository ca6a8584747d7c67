/*
 * Holds two mutable APM report settings, a report ratio and a minimum cleaned size in MB.
 */
package com.elvatix.diskcache.report

import androidx.annotation.Keep

@Keep
data class DiskCacheApmReportConfig(
    var reportRatio: Int,
    var minCleanedSizeInMBForApmReport: Long,
) {
    override fun toString(): String {
        return "DiskCacheApmReportConfig(reportRatio=$reportRatio, minCleanedSizeInMBForApmReport=$minCleanedSizeInMBForApmReport)"
    }
}
