/*
 * Hands out music players; each read of mediaPlayerInstance builds a new RedMusicPlayer.
 */
package com.lorvodex.redplayer.audioplayer

/**
 * 音乐播放器
 */
class CapaMusicMediaPlayer {

    companion object {
        val mediaPlayerInstance: IMusicPlayer
            get() = RedMusicPlayer()
    }
}
