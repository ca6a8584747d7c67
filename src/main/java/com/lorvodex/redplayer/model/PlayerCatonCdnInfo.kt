/*
 * Collects one playback's timing, buffering, pause, traffic and CDN fields for Gson serialization,
 * including a list of PlayerCatonCdnInfoBuffer entries. Every field starts at zero, an empty
 * string, an empty list or 1, so unset fields are written as those values.
 */
package com.lorvodex.redplayer.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class PlayerCatonCdnInfo {

    @SerializedName("video_time")
    var videoTime = 0L

    @SerializedName("play_time")
    var playTime = 0L

    @SerializedName("play_monitoring_time")
    var playMonitoringTime = 0L

    @SerializedName("buffer_num")
    var bufferNum = 0

    @SerializedName("avg_buffer_duration")
    var avgBufferDuration = 0L

    @SerializedName("pause_num")
    var pauseNum = 0

    @SerializedName("avg_pause_duration")
    var avgPauseDuration = 0L

    @SerializedName("video_start_time")
    var videoStartTime = 0L

    @SerializedName("start_loading_cost")
    var startLoadingCost = 0L

    @SerializedName("start_buffer_cost")
    var startBufferCost = 0L

    @SerializedName("player_traffic_cost")
    var playerTrafficCost = 0L

    @SerializedName("cdn_host")
    var cdnHost = ""

    @SerializedName("server_ip")
    var serverIp = ""

    @SerializedName("url")
    var url = ""

    /**
     * Starts as an empty list rather than null, so entries can be added without a null check.
     */
    @SerializedName("buffer")
    var buffer: ArrayList<PlayerCatonCdnInfoBuffer> = ArrayList()

    /**
     * Unlike the other numeric fields, this one and redCronet default to 1, so they report 1
     * unless a caller overwrites them.
     */
    @SerializedName("is_pre_lru")
    var isPreLru = 1

    @SerializedName("redcronet")
    var redCronet = 1
}
