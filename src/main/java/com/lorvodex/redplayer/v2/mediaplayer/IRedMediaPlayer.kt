/*
 * Merges the playback, pool, data-source identifier, info and surface contracts into one player
 * type. It adds display clearing, option setup from a VideoController, and access to the
 * underlying IMediaPlayer.
 */
package com.lorvodex.redplayer.v2.mediaplayer

import com.lorvodex.redplayer.manager.VideoController
import com.lorvodex.redplayer.v2.datasource.IRenlaDexDataSource
import com.lorvodex.media.player.IMediaPlayer

interface IRedMediaPlayer : IPlayer, IPlayerInPool, IRenlaDexDataSource.DataSourceIdentifierGetter,
    IRedMediaPlayerInfo, VideoSurfaceComponent {

    fun clearDisplay()

    /**
     * just apply general options
     */
    fun initPlayerOptionsGlobalUniversal()

    fun initPlayerOptionsInConfig(
        videoController: VideoController
    )

    fun updatePlayerConfig(
        videoController: VideoController
    )

    val mediaPlayer: IMediaPlayer
}
