/*
 * Combines a list of peak windows with an off-peak fallback. Each query finds the peak window
 * containing the current local second of the day and takes its cache size or buffer type. When no
 * window matches, it falls back to the off-peak settings. Each call reads the clock again, so
 * results follow the time of that call.
 */
package com.lorvodex.redplayer.model

import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class PeakPreloadConfig(
    /**
     * 大流量时刻段
     */
    @SerializedName("peak_periods")
    val peakPeriodList: List<PeakPeriod> = listOf(PeakPeriod()),

    /**
     * 非大流量时刻预测加载配置
     */
    @SerializedName("off_peak_periods")
    val offPeakPeriodConfig: OffPeakPeriods = OffPeakPeriods(),
) {

    /**
     * These values correspond to the playerBufferType codes in both period classes.
     */
    companion object {
        const val NO_BUFFER = 0 // 不启用缓存
        const val SMART_BUFFER = 1 // 启动静态buffer
        const val DYNAMIC_BUFFER = 2 // 启动动能buffer
    }

    fun getCacheSize(avgBitrate: Long): Long {
        val periods = getPeakPeriod()
        return if (periods != null) {
            periods.getCacheSize(avgBitrate)
        } else {
            offPeakPeriodConfig.getCacheSize()
        }
    }

    fun getPeakPeriod(): PeakPeriod? {
        var currentBetweenTime = 0L
        if (peakPeriodList.isNotEmpty()) {
            // Adds the zone's raw UTC offset so the epoch seconds reflect local time. For example,
            // at UTC+8 and 02:00 UTC the result is 10:00 local, or 36,000 seconds.
            val offset: Long = Calendar.getInstance().timeZone.rawOffset.toLong()
            val ts = (System.currentTimeMillis() + offset) / 1000

            // 当天已过去的秒数
            currentBetweenTime = ts % (24 * 3600)
        }

        // Both bounds are inclusive, and list order decides the result when windows overlap: the
        // first match wins. An empty list skips the loop and returns null.
        peakPeriodList.forEach { currentPeaKPeriod ->
            if (currentPeaKPeriod.startTime <= currentBetweenTime && currentPeaKPeriod.endTime >= currentBetweenTime) {
                return currentPeaKPeriod
            }
        }

        return null
    }

    /**
     * Uses the same window selection as getCacheSize.
     */
    fun getPlayerBufferType(): Int {
        val peakPeriod = getPeakPeriod()
        if (peakPeriod != null) {
            return peakPeriod.playerBufferType
        }
        // 返回全局的缓存策略
        return offPeakPeriodConfig.playerBufferType
    }

}
