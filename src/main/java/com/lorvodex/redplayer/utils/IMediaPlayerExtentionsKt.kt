/*
 * Adds two derived player metrics: the share of the buffer filled by cached audio and video bytes,
 * and the frame rate IJK reports for the video track.
 */
@file:JvmName("IMediaPlayerExtentionsKt")

package com.lorvodex.redplayer.utils

import com.lorvodex.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * 返回当前已缓冲的视频数据 / 所有缓冲buffer
 */
val IMediaPlayer.bufferUsedRate: Float
    get() {
        val maxBufferSize = this.maxBufferSize
        // A non-positive maximum gives 0. For example, 3 MB of video plus 1 MB of audio against an
        // 8 MB maximum gives 0.5.
        val bufferRate = if (maxBufferSize > 0) {
            val curBufferSize = this.videoCachedBytes + this.audioCachedBytes
            curBufferSize.toFloat() / maxBufferSize
        } else {
            0f
        }
        return bufferRate
    }

/**
 * 获取IjkPlayer中的fps值
 */
val IjkMediaPlayer.videoFileFps: Float
    get() {
        val trackInfoArr = this.trackInfo
        var fps = 0f

        if (trackInfoArr.isNullOrEmpty()) {
            return fps
        }

        // If several tracks have type 1, the last one wins, and a missing or unparsable frame-rate
        // value gives 0.
        for (trackInfo in trackInfoArr) {
            // 1: video track
            if (trackInfo.trackType == 1) {
                fps =
                    trackInfo.format.getString("ijk-frame-rate-ui")?.toFloatOrNull() ?: 0f
            }
        }
        return fps
    }
