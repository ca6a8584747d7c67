/*
 * Builds IjkMediaPlayer instances and configures them from experiment flags or the given
 * VideoController. Below Android 7.1 (API 25, N_MR1) the player is wrapped in
 * RedTextureMediaPlayer. Option setup unwraps such a wrapper to its backEndMediaPlayer, so the
 * options reach the ijk player underneath.
 */
package com.lorvodex.redplayer.factory

import android.os.Build

import com.lorvodex.redplayer.base.RedPlayerApplication
import com.lorvodex.redplayer.manager.VideoController
import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.utils.RenlaDexUtils
import com.lorvodex.redplayer.v2.mediaplayer.RedTextureMediaPlayer

import com.lorvodex.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class IjkMediaPlayerFactory : IMediaPlayerFactory<IMediaPlayer> {
    override fun createMediaPlayer(videoController: VideoController, initOptions: Boolean): IMediaPlayer =
            IjkMediaPlayer(RedPlayerApplication.app).apply {
                if (initOptions) initMediaPlayerOptions(this, videoController)
            }.let {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> it
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 -> {
                        RedTextureMediaPlayer(it)
                    }
                    else -> it
                }
            }

    override fun initMediaPlayerOptions(player: IMediaPlayer, videoController: VideoController?) {
        // A player of any other type resolves to null and is left unconfigured.
        when (player) {
            is IjkMediaPlayer -> player
            is RedTextureMediaPlayer -> player.backEndMediaPlayer
            else -> null
        }?.let {
            // When the pool experiment is on, only base options are applied and videoController is
            // ignored; otherwise a missing controller is replaced by a default VideoController.
            if (RenlaDexExpUtils.isVideoPlayerPoolEnable2) {
                RenlaDexUtils.initIjkMediaPlayerBaseOptions(it)
            } else {
                RenlaDexUtils.initIjkMediaPlayerOptions(it, videoController ?: VideoController())
            }
        }
    }
}
