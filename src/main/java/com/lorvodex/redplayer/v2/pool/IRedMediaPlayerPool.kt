/*
 * Declares the contract of a player pool that hands out players by data source and view hash. It
 * can return a playing player, a prepared player, or a recycled-or-new player, and only the last
 * is never null. It also queues players for preparation, takes players back through
 * releaseMediaPlayer, is told when a player binds to or unbinds from a surface, and can be
 * cleared.
 */
package com.lorvodex.redplayer.v2.pool

import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.factory.IRedMediaPlayerFactory

/**
 * 播放器池
 */
internal interface IRedMediaPlayerPool {

    /**
     * 设置默认的MediaPlayer工厂
     */
    fun setDefaultMediaPlayerFactory(factory: IRedMediaPlayerFactory<*>)

    /**
     * 获取一个正在播放的MediaPlayer
     */
    fun takePlayingMediaPlayer(dataSource: RenlaDexDataSource, viewHash: Int): IRedMediaPlayer?

    /**
     * 获取一个预播放的MediaPlayer
     */
    fun takePreparedMediaPlayer(dataSource: RenlaDexDataSource, viewHash: Int): IRedMediaPlayer?

    /**
     * 获取一个MediaPlayer
     */
    fun takeRecycledOrNewMediaPlayer(
        dataSource: RenlaDexDataSource, viewHash: Int, mediaPlayerFactory: IRedMediaPlayerFactory<*>? = null
    ): IRedMediaPlayer

    /**
     * 释放MediaPlayer
     */
    fun releaseMediaPlayer(mediaPlayer: IRedMediaPlayer)

    /**
     * 加入预播放队列
     */
    fun prepareMediaPlayer(
        dataSource: RenlaDexDataSource, mediaPlayerFactory: IRedMediaPlayerFactory<*>? = null
    )

    /**
     * 播放器与Surface绑定，解绑
     */
    fun onBindPlayerToSurface(mediaPlayer: IRedMediaPlayer, surface: Any)
    /**
     * Counterpart of onBindPlayerToSurface; the surface is typed Any, so any surface object can be
     * passed.
     */
    fun onUnbindPlayerToSurface(mediaPlayer: IRedMediaPlayer, surface: Any)
    fun clear()
}
