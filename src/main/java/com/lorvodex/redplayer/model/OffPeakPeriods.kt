/*
 * Holds the preload settings used outside peak periods, read from JSON through Gson: a Wi-Fi size,
 * a mobile size and a buffer type code. The size is chosen on each call from the current network.
 */
package com.lorvodex.redplayer.model

import com.google.gson.annotations.SerializedName
import com.lorvodex.net.status.XYNetworkConnManager

/**
 * 非高峰时段的预加载配置
 */
data class OffPeakPeriods(
    /**
     * 预加载缓存大小，单位：字节
     */
    @SerializedName("preload_size")
    val preloadSize: Long = 0,
    /**
     * 移动网络预加载缓存大小，单位：字节
     */
    @SerializedName("mobile_preload_size")
    val mobilePreloadSize: Long = 0,
    /**
     * 是否启动缓存策略
     * 0: 不开启
     * 1: 启动静态buffer
     * 2: 启动动能buffer
     */
    @SerializedName("player_buffer_type")
    val playerBufferType: Int = 0,
) {
    // 按当前网络类型返回预加载的缓存大小
    fun getCacheSize(): Long {
        // Every case where networkIsWifi() returns false takes the mobile size. Both sizes are 0
        // when the object is built without arguments.
        return if (XYNetworkConnManager.networkIsWifi()) {
            preloadSize
        } else {
            mobilePreloadSize
        }
    }
}
