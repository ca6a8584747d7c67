/*
 * Holds an interval read from the JSON key report_interval, defaulting to 0.
 */
package com.lorvodex.redplayer.videocache.config

import com.google.gson.annotations.SerializedName

data class ReportInterval(
    @SerializedName("report_interval")
    val reportInterval: Int = 0
)
