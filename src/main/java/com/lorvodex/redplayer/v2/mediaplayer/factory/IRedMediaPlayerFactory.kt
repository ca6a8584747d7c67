/*
 * Single-method factory contract that yields a player of type M, which must be a subtype of
 * IRedMediaPlayer.
 */
package com.lorvodex.redplayer.v2.mediaplayer.factory

import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer

interface IRedMediaPlayerFactory<M : IRedMediaPlayer> {
    fun createMediaPlayer(): M
}
