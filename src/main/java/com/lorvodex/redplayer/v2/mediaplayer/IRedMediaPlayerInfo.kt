/*
 * Gives read-only figures that a player reports: video size, audio and video cache sizes and
 * durations, traffic byte counts, frame rates, codec name, buffer and bitrate values, and a cache
 * status string.
 */
package com.lorvodex.redplayer.v2.mediaplayer

import com.lorvodex.redplayer.video.VideoSize

interface IRedMediaPlayerInfo {
    val videoSize: VideoSize

    val audioCachedBytes: Long

    val audioCachedDuration: Long

    val videoCachedBytes: Long

    val videoCachedDuration: Long

    /**
     * A caller that leaves out ipType passes 0.
     */
    fun getTrafficStatisticByteCount(ipType: Int = 0): Long

    val trafficStatisticConsumeByteCount: Long

    /**
     *文件帧率
     */
    val videoFileFps: Float

    /**
     * 视频输出帧率
     */
    val videoOutputFPS: Float

    val isSoftEncode: Int

    val videoDecodeFPS: Float

    val seekLoadDuration: Long

    val codecName: String

    val bufferUsedRate: Float

    val bufferedPercentage: Int

    val bitrate: Long

    val playerCoreType: Int

    val enableSrHisi: Long

    val cacheStatus: String
}
