/*
 * Describes one peak time window as start and end seconds of the day, with Wi-Fi and mobile
 * preload settings given both as a duration and as a fixed size. PeakPreloadConfig selects the
 * matching window, and getCacheSize turns its settings into a byte count for the current network.
 */
package com.lorvodex.redplayer.model

import com.google.gson.annotations.SerializedName
import com.lorvodex.net.status.XYNetworkConnManager

/**
 * 高峰时段的预加载配置
 */
data class PeakPeriod(
    /**
     * 时段开始时间，当天的秒数
     */
    @SerializedName("start_time")
    val startTime: Long = 0L,
    /**
     * 时段结束时间，当天的秒数
    */
    @SerializedName("end_time")
    val endTime: Long = 0L,
    /**
     * WiFi网络的预加载时长，单位：秒
     */
    @SerializedName("preload_duration")
    val preloadDuration: Int = 0,
    /**
     * WiFi网络的预加载大小，单位：字节
     */
    @SerializedName("preload_size")
    val preloadSize: Long = 0L,
    /**
     * 移动网络的预加载时长，单位：秒
     */
    @SerializedName("mobile_preload_duration")
    val mobilePreloadDuration: Int = 0,
    /**
     * 移动网络的预加载大小，单位：字节
     */
    @SerializedName("mobile_preload_size")
    val mobilePreloadSize: Long = 0L,
    /**
     * 是否扩展预加载视频数量
     */
    @SerializedName("preload_extended")
    val preloadExtended: Boolean = false,
    @SerializedName("preload_count")
    val preloadCount: Int = -1,
    /**
     * 是否启动缓存策略
     * 0: 不开启
     * 1: 启动静态buffer
     * 2: 启动动能buffer
     */
    @SerializedName("player_buffer_type")
    val playerBufferType: Int = 0,
) {
    /**
     * Multiplies bytes per second by preload seconds. For example, avgBitrate 1,000,000 with
     * preloadDuration 3 gives 125,000 × 3 = 375,000 bytes. The division is integer division, so an
     * avgBitrate below 8 yields 0.
     */
    fun getCacheSize(avgBitrate: Long): Long {
        return if (XYNetworkConnManager.networkIsWifi()) {
            // A zero or negative bitrate means no usable rate is known, so the fixed byte size is
            // used instead of the duration.
            if (avgBitrate <= 0) {
                preloadSize
            } else {
                (avgBitrate / 8) * preloadDuration
            }
        } else {
            // The mobile branch applies the same rule with the mobile size and duration.
            if (avgBitrate <= 0) {
                mobilePreloadSize
            } else {
                (avgBitrate / 8) * mobilePreloadDuration
            }
        }
    }
}
