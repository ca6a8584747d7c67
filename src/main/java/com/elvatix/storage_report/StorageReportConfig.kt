/*
 * Holds storage report settings and clamps each numeric constructor argument to a floor or a range
 * when the object is built, while the two path and user sets stay mutable afterwards. toString
 * serializes the whole object as pretty JSON.
 */
package com.elvatix.storage_report

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.lorvodex.thread_lib.utils.GsonUtils
import kotlin.math.max
import kotlin.math.min

/**
 * For example, a start time of 5 seconds becomes 15 and 90 becomes 60, and a maxNum of 0 becomes
 * 5.
 */
@Keep
class StorageReportConfig(
    minFolderSizeForReportInM: Int,
    minFileSizeForReportInM: Int,
    startTimeInSec: Int,
    maxNum: Int,
    reportRatio: Int,
    reportAllFileRatio: Int,
    minTotalSizeForReport: Int,
    vipUserIdSet: Set<String>,
) {
    // 文件夹大于多大才上报，单位为 M
    val minFolderSizeForReportInM = max(1, minFolderSizeForReportInM)

    // 文件大于多大才上报，单位为 M
    val minFileSizeForReportInM = max(1, minFileSizeForReportInM)

    // 延迟多少秒统计
    val startTimeSec = max(15, min(60, startTimeInSec))

    // 每个文件夹最多上报的文件数量
    val maxNum = max(5, maxNum)

    // 上报概率，0 - 100
    val reportRatio = max(0, reportRatio)

    // 上报全量文件信息的概率，0 - 100
    val reportAllFileRatio = max(0, reportAllFileRatio)

    // 触发上报的最小总大小，至少为 2000
    val minTotalSizeForReport = max(2000, minTotalSizeForReport)

    // 本地自定义黑名单
    var blackFilePathSet: Set<String> = emptySet()

    // VIP 用户 ID 列表
    var vipUserIdSet: Set<String> = vipUserIdSet

    /**
     * Gson serializes the stored fields, so the output shows the clamped values and the current
     * sets.
     */
    override fun toString(): String {
        return GsonUtils.gsonPretty
            .toJson(this, object : TypeToken<StorageReportConfig>() {}.type)
    }
}
