/*
 * Holds the settings for network-recovery detection, which the recovery manager reads: whether it
 * runs, the call-duration limit that counts as recovery, probe timeout and interval, which URL to
 * probe, and which client performs the probe.
 */
package com.lorvodex.net.statusv2

import androidx.annotation.Keep

@Keep
class NetRecoverConfig {
    companion object {
        const val PROBE_TYPE_ORIGIN_OK = 1
        /**
         * Never compared directly: the manager uses HttpProbeTask for every probeType other than
         * PROBE_TYPE_ORIGIN_OK.
         */
        const val PROBE_TYPE_RED = 2
    }

    // 是否开启网络恢复探测
    var enable: Boolean = false

    // 请求耗时不超过该值(单位毫秒)时，才视为网络已恢复
    var callDurationCanRecover: Int = 8 * 1000

    //探测请求的超时时间(单位毫秒)，默认6s
    var probeTimeout: Long = 6 * 1000

    //探测请求的间隔(单位毫秒)，默认10s
    var probeInterval: Long = 10 * 1000

    var probeXhsUrl = "https://api.example/speedtest"
    var probeThirdUrl = "https://captive.apple.com"

    //1 表示探测 probeXhsUrl，2 表示探测 probeThirdUrl
    var urlType = 1

    var probeType = 1 //1: 使用自建的 OkHttpClient 探测， 2: 使用 HttpProbeTask 探测

    override fun toString(): String {
        return "Config(" +
                "enable=$enable, " +
                "callDurationCanRecover=$callDurationCanRecover, " +
                "probeTimeout=$probeTimeout, " +
                "probeInterval=$probeInterval, " +
                "probeXhsUrl='$probeXhsUrl', " +
                "probeThirdUrl='$probeThirdUrl', " +
                "urlType=$urlType, " +
                "probeType=$probeType" +
                ")"
    }
}
