/*
 * Contract for obtaining a media player per video Uri, possibly null, and returning it with the
 * target view's hash code.
 */
package com.lorvodex.redplayer.manager

import android.net.Uri

import com.lorvodex.media.player.IMediaPlayer

interface IIMediaPlayerManager {
    /**
     * 返回一个IMediaPlayer
     * @return IMediaPlayer
     */
    fun getIMediaPlayer(uri: Uri): IMediaPlayer?

    fun releaseIMediaPlayer(videoUri: Uri, player: IMediaPlayer, targetVideoViewHashCode: Int)
}
