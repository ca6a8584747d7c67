/*
 * Wraps an IjkMediaPlayer in a TextureMediaPlayer and keeps the wrapped instance in a public
 * property.
 */
package com.lorvodex.redplayer.v2.mediaplayer

import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.TextureMediaPlayer

class RedTextureMediaPlayer(
    var backEndMediaPlayer: IjkMediaPlayer
) : TextureMediaPlayer(backEndMediaPlayer)
