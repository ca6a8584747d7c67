/*
 * Creates a new ijk-based player on each call and picks its class from an experiment flag.
 */
package com.lorvodex.redplayer.v2.mediaplayer.factory

import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.impl.RedIjkMPlayer
import com.lorvodex.redplayer.v2.mediaplayer.impl.RedIjkMPlayer2

class RedIjkMediaPlayerFactory : IRedMediaPlayerFactory<IRedMediaPlayer> {

    override fun createMediaPlayer(): IRedMediaPlayer {
        // The flag is read on every call, so players made before and after it changes can be of
        // different classes.
        return if (RenlaDexExpUtils.isVideoPlayerPoolEnable2) {
            RedIjkMPlayer2() // 创建新版ijkplayer
        } else {
            RedIjkMPlayer()
        }
    }
}
