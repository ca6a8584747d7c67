/*
 * Carries one CDN probe result with timings, speed, success flag, host, both IPs and error text,
 * and Gson maps each field to a JSON key of the same name.
 */
package com.lorvodex.redplayer.model

import com.google.gson.annotations.SerializedName

class VideoCdnDetectInfo {
    @SerializedName("dnsCost")
    var dnsCost: Double = 0.0
    @SerializedName("downloadSpeed")
    var downloadSpeed: Double = 0.0
    @SerializedName("isSuccess")
    var isSuccess: Boolean = false
    @SerializedName("tcpCost")
    var tcpCost: Double = 0.0
    @SerializedName("host")
    var host: String = ""

    @SerializedName("remoteIp")
    var remoteIp: String = ""
    @SerializedName("localIp")
    var localIp: String = ""
    @SerializedName("errorMsg")
    var errorMsg: String = ""

}
