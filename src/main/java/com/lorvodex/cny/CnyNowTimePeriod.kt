/*
 * A JSON-mapped time period whose start and finish times are read from the keys start_time and
 * finish_time.
 */
package com.lorvodex.cny

import com.google.gson.annotations.SerializedName
import com.lorvodex.redjson.annotations.RedJsonType

@RedJsonType
class CnyNowTimePeriod {
    @SerializedName(value = "start_time")
    var startTime: Long = Long.MAX_VALUE

    @SerializedName(value = "finish_time")
    var finishTime: Long = Long.MIN_VALUE
    override fun toString(): String {
        return "CnyNowTimePeriod(startTime=$startTime, finishTime=$finishTime)"
    }
}
