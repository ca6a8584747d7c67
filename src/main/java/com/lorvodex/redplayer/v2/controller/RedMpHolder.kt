/*
 * Holds one media player from a factory in the shared _mediaPlayer field and forwards playback
 * calls and status queries to it. Setting a data source releases any current player first, then
 * obtains a new one for that source. Both start paths bind the render view's surface if the player
 * has not bound one yet. Release calls stayAwake(false), unbinds the surface and releases the
 * player on a worker thread.
 */
package com.lorvodex.redplayer.v2.controller

import com.google.gson.JsonObject
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexUtils
import com.lorvodex.redplayer.utils.ThreadUtils
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.factory.IRedMediaPlayerFactory

class RedMpHolder(private val mediaPlayerFactory: IRedMediaPlayerFactory<out IRedMediaPlayer>) : BaseMediaPlayerHolder(mediaPlayerFactory) {

    override fun setDataSource(dataSource: RenlaDexDataSource) {
        // The old instance is reported to the listener and cleared before the new one is assigned,
        // so a player is never silently overwritten.
        attemptReleaseMediaPlayerIfExist()
        attemptObtainMediaPlayerIfNotExist(dataSource)
        _mediaPlayer?.setDataSource(dataSource)
    }

    private fun attemptReleaseMediaPlayerIfExist() {
        RedPlayerLog.d("RenlaDex_video_track_release_apm\u274c", "RenlaDexPlayerHolder.attemptReleaseMediaPlayerIfExist() release cased by attemptReleaseMediaPlayerIfExist")
        if (_mediaPlayer == null) {
            RedPlayerLog.e("RenlaDexPlayerHolder", "video_release mediaPlayer is null")
        }
        _mediaPlayer?.run {
            playerListener?.onTryReleaseFromPool(this)
            // The player itself is released off the calling thread
            ThreadUtils.postOnWork {
                release()
            }
            // The field is cleared at once while release() runs later on the worker, so later
            // calls see no player even before release finishes.
            this@RedMpHolder._mediaPlayer = null
        }
    }

    private fun attemptObtainMediaPlayerIfNotExist(dataSource: RenlaDexDataSource) {
        val obtainInstanceTime = System.currentTimeMillis()
        // The pair's second value and the time read just before obtaining are both handed to
        // onInstanceObtained.
        val pair = RenlaDexUtils.obtainRedIjkMediaPlayer(dataSource, mediaPlayerFactory, renderView?.getRenderView().hashCode())
        val player = pair.first
        this._mediaPlayer = player
        player.onInstanceObtained(dataSource, pair.second, obtainInstanceTime)
    }

    override fun shouldAutoStart(): Boolean {
        // With no player, this and the later queries answer false or null.
        return _mediaPlayer?.shouldAutoStart() ?: false
    }

    override fun prepare() {
        _mediaPlayer?.prepare()
    }

    override fun start() {
        stayAwake(true)
        _mediaPlayer?.run {
            // The isSurfaceBoundCalled check stops the surface from being rebound on each start.
            if (!this.isSurfaceBoundCalled) {
                renderView?.run {
                    bindSurface(this)
                }
            }
            start()
        }
    }

    override fun resumePlayerInstance() {
    }

    override val isPlaying: Boolean get() {
        return _mediaPlayer?.isPlaying ?: false
    }

    override val isPrepared: Boolean get() {
        return _mediaPlayer?.isPrepared ?: false
    }

    override val urlInfo: JsonObject? get() {
        return _mediaPlayer?.urlInfo
    }

    override fun passiveStart(): Boolean {
        return _mediaPlayer?.let { it ->
            if (!it.isSurfaceBoundCalled) {
                renderView?.run {
                    bindSurface(this)
                }
            }
            it.passiveStart().also {
                // Unlike start(), stayAwake(true) is called only when passive start reports
                // success.
                if (it) {
                    stayAwake(true)
                }
            }
        } ?: false
    }

    override fun release() {
        stayAwake(false)
        renderView?.also { unBindSurface(it) }
        attemptReleaseMediaPlayerIfExist()
    }
}
