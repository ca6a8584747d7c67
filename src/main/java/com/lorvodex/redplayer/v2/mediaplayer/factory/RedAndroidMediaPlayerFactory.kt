/*
 * Builds a new RedAndroidMediaPlayer on every call. The override narrows the declared return type
 * from IRedMediaPlayer to that class.
 */
package com.lorvodex.redplayer.v2.mediaplayer.factory

import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.impl.RedAndroidMediaPlayer

class RedAndroidMediaPlayerFactory : IRedMediaPlayerFactory<IRedMediaPlayer> {

    override fun createMediaPlayer(): RedAndroidMediaPlayer {
        return RedAndroidMediaPlayer()
    }
}
