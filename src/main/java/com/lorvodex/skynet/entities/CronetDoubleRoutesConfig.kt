/*
 * Holds a set of tunable settings, each mapped by @SerializedName to a JSON key so Gson can fill
 * it from a config payload. Because every constructor parameter has a default, Kotlin also emits a
 * no-argument constructor, so keys missing from the JSON keep the defaults below.
 */
package com.lorvodex.skynet.entities

import com.google.gson.annotations.SerializedName
import com.lorvodex.redjson.annotations.RedJsonType
import com.lorvodex.skynet.utils.CellNetworkDetectUtils

/**
 * Default arithmetic: dialogTimeIntervals is 60000 × 60 × 24 × 7 = 604,800,000, which is one week
 * if read as milliseconds; the traffic limits are 1,048,576,000 and 104,857,600 bytes, the
 * comments' 1000M and 100M counted in binary megabytes.
 */
@RedJsonType
data class CronetDoubleRoutesConfig(
    @SerializedName("enable")
    var enable: Boolean = false,
    @SerializedName("switch_on")
    var switchOn: Boolean = false,
    @SerializedName("default_detect_url")
    var defaultDetectUrl: String? = CellNetworkDetectUtils.SPEED_TEST_FOR_CELL_NETWORK_DETECT,
    @SerializedName("detect_delay")
    var detectDelay: Long = 1000L,
    @SerializedName("timeout")
    var timeout: Int = 500,
    @SerializedName("wifi_detect_timeout")
    var wifiDetectTimeout: Int = 200,
    @SerializedName("expiration")
    var expiration: Long = 60000L,
    @SerializedName("core_paths")
    var corePaths: MutableList<String> = arrayListOf(),
    //启动策略
    @SerializedName("method_start_up")
    var methodStartUp: Int = 2,
    //展示弹窗上限
    @SerializedName("dialog_limit")
    var dialogLimit: Int = 1,
    //两个弹窗之间的时间间隔
    @SerializedName("dialog_time_intervals")
    var dialogTimeIntervals: Long = (60000L * 60 * 24 * 7),
    //切到3G/4G网络后流量消耗最大限制，单位是字节，默认给1000M
    @SerializedName("mobile_max_traffic_data")
    var mobileMaxTrafficDataLimit: Long = 1024 * 1024 * 1000L,
    //切到3G/4G网络后流量消耗最小限制，单位是字节，默认给100M
    @SerializedName("mobile_min_traffic_data")
    var mobileMinTrafficDataLimit: Long = 1024 * 1024 * 100L,
    //切到3G/4G网络后流量消耗和最大流量限制的百分比
    @SerializedName("mobile_factor")
    var mobileFactor: Float = 0.1f,
    @SerializedName("delay_init_for_fs")
    var delayInitForFs: Long = 1500L
) {
    /**
     * Builds a readable dump of the settings; wifiDetectTimeout and delayInitForFs are not part of
     * the string.
     */
    override fun toString(): String {
        return "CronetDoubleRoutesConfig(enable: $enable, switchOn: $switchOn, defaultDetectUrl: $defaultDetectUrl, " +
                "detectDelay: $detectDelay, timeout: $timeout, expiration: $expiration, corePaths: $corePaths, " +
                "methodStartUp: $methodStartUp, dialogLimit: $dialogLimit, dialogTimeIntervals: $dialogTimeIntervals, " +
                "mobileMaxTrafficDataLimit: $mobileMaxTrafficDataLimit,  mobileMinTrafficDataLimit: $mobileMinTrafficDataLimit, " +
                " mobileFactor: $mobileFactor)"
    }
}
