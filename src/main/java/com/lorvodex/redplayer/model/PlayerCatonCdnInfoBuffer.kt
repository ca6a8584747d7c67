/*
 * Holds one buffering entry for PlayerCatonCdnInfo.buffer. bufferVideoPosition starts at -1.0,
 * while the other fields start at zero.
 */
package com.lorvodex.redplayer.model

import com.google.gson.annotations.SerializedName

class PlayerCatonCdnInfoBuffer {

    @SerializedName("buffer_position")
    var bufferVideoPosition: Double = -1.0

    @SerializedName("count")
    var count: Int = 0

    @SerializedName("buffer_duration")
    var bufferDuration: Long = 0L

    @SerializedName("interval_duration")
    var intervalDuration: Long = 0L
}
