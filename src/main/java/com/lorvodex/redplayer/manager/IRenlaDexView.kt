/*
 * Describes the view that the player logic drives. It exposes its context, prepared and volume
 * state, its VideoController and current media player. It receives status, progress, size,
 * prepare, seek, rotation and surface callbacks, and offers child-view and seek operations.
 */
package com.lorvodex.redplayer.manager

import android.content.Context
import android.view.View

import com.lorvodex.redplayer.utils.RenlaDexStatus

import com.lorvodex.media.player.IMediaPlayer

/**
 * 本身不需要关心IjkVideoView的状态, 需要关心数据, 比如进度和播放状态等.
 *
 */
interface IRenlaDexView {

    fun getContext(): Context

    fun isPrepared(): Boolean

    fun isVolumeEnable(): Boolean

    fun getVideoController(): VideoController

    fun getMediaPlayer(): IMediaPlayer?

    fun prepare()

    fun clearDisplay()

    fun bindSurfaceToMediaPlayer()

    fun onVideoStatusChanged(currentState: RenlaDexStatus)

    fun onVideoProgress(position: Long, duration: Long)

    fun onProcessVideoSizeChanged()

    fun onProcessPrepareSuccess()

    fun onProcessVideoSeekComplete()

    fun onVideoRotationChange(degree: Int)

    fun onSurfaceCreated()

    fun onSurfaceDestroyed()

    fun addView(view: View)

    fun removeView(view: View?)

    fun seekTo(position: Long)
}
