/*
 * Plugs AndroidMediaPlayer into the RedIjkMPlayer hierarchy with core type 0, no file frame rate,
 * rendering tied to isPlaying, and a restart on completion when looping is on.
 */
package com.lorvodex.redplayer.v2.mediaplayer.impl

import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource

import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import com.lorvodex.media.player.IMediaPlayer

class RedAndroidMediaPlayer : RedIjkMPlayer() {

    override val isRendering: Boolean get() = mediaPlayer.isPlaying

    override val playerCoreType: Int get() = 0

    override val videoFileFps: Float get() = 0f

    override fun createMediaPlayer(): IMediaPlayer {
        return AndroidMediaPlayer()
    }

    override fun onCompletion(mp: IMediaPlayer) {
        super.onCompletion(mp)
        // autoLoop must be exactly true; a null data source or controller skips the restart.
        if (videoDataSource?.videoController?.autoLoop == true) {
            restartAndroidMediaPlayer()
        }
    }

    override fun prepareDataSourceInternal(dataSource: RenlaDexDataSource) {
        val media = mediaPlayer
        playerListener?.onPlayerWillPrepare()
        media.prepareAsync()
    }
}
