/*
 * Contract for building typed media players; the defaults supply a fresh VideoController and run
 * option setup unless the caller passes false.
 */
package com.lorvodex.redplayer.factory

import com.lorvodex.redplayer.manager.VideoController

import com.lorvodex.media.player.IMediaPlayer

interface IMediaPlayerFactory<T : IMediaPlayer> {
    fun createMediaPlayer(videoController: VideoController = VideoController(), initOptions: Boolean = true): T
    fun initMediaPlayerOptions(player: IMediaPlayer, videoController: VideoController?)
}
