/*
 * Common control surface for a player: load data, drive playback, query state and register
 * listeners. initVideoData is the only member declared to throw IOException. mute and the
 * remaining defaulted members have bodies, so an implementer must supply only the abstract
 * members.
 */
package com.lorvodex.redplayer.base

import com.lorvodex.redplayer.manager.RenlaDexView
import com.lorvodex.redplayer.model.RenlaDexData
import com.lorvodex.media.player.IMediaPlayer
import java.io.IOException

interface IRedPlayer {
    @Throws(IOException::class)
    fun initVideoData(videoData: RenlaDexData)
    fun start()
    fun stop()
    fun pause()
    fun release()
    fun setRate(rate: Float)
    fun setSpeed(speed: Float)
    fun getSpeed(): Float
    fun isPlaying(): Boolean
    fun isPrepared(): Boolean
    fun isRendering(): Boolean
    fun isVolumeEnable(): Boolean
    fun seekTo(position: Long)
    fun changeVolume(left: Float, right: Float)
    fun getDuration(): Long
    fun getCurrentPosition(): Long
    fun setPlayerInfoListener(listener: IRedPlayerInfoListener)
    fun setPlayProgressListener(listener: RenlaDexView.ProgressListener)

    /**
     * Implemented with changeVolume at zero on both channels, so its behavior follows whatever the
     * implementer's changeVolume does.
     */
    fun mute() {
        changeVolume(0.0F, 0.0F)
    }
    /**
     * The user-action variants and the size listener default to doing nothing.
     */
    fun startByUserAction() {}
    fun pauseByUserAction() {}
    fun setOnVideoSizeChangedListener(listener: IMediaPlayer.OnVideoSizeChangedListener) {}
}
