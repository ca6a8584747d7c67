/*
 * Creates AndroidMediaPlayer instances through the IMediaPlayerFactory contract, running
 * initMediaPlayerOptions on the new player only when initOptions is true.
 */
package com.lorvodex.redplayer.factory

import com.lorvodex.redplayer.manager.VideoController

import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import com.lorvodex.media.player.IMediaPlayer

class AndroidMediaPlayerFactory : IMediaPlayerFactory<AndroidMediaPlayer> {
    /**
     * apply hands back the same player after option setup, so callers receive the configured
     * instance.
     */
    override fun createMediaPlayer(videoController: VideoController, initOptions: Boolean): AndroidMediaPlayer =
            AndroidMediaPlayer().apply {
                if (initOptions) initMediaPlayerOptions(this, videoController)
            }

    override fun initMediaPlayerOptions(player: IMediaPlayer, videoController: VideoController?) {
        // do nothing
    }
}
