/*
 * Declares a second pool contract, set up through init with a Context and a default factory. It
 * then hands out players with obtainRedIjkMediaPlayer and prepares them ahead from a lazily
 * supplied data source. It also takes players back, looks them up by id in the playing queue and
 * trims the pool to a given size.
 */
package com.lorvodex.redplayer.v2.pool

import android.content.Context

import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.factory.IRedMediaPlayerFactory

/**
 * 播放器池
 */
internal interface IRedMediaPlayerPool2 {

    fun init(app: Context, mediaPlayerFactory: IRedMediaPlayerFactory<out IRedMediaPlayer>)

    /**
     * 获取播放器
     */
    fun obtainRedIjkMediaPlayer(
        dataSource: RenlaDexDataSource, mediaPlayerFactory: IRedMediaPlayerFactory<out IRedMediaPlayer>
    ): Pair<IRedMediaPlayer, Int>

    /**
     * 预先准备播放器
     *
     * [dataSource] 提供要准备的数据源
     */
    fun prePrepareMediaPlayer(
        dataSource: () -> RenlaDexDataSource, mediaPlayerFactory: IRedMediaPlayerFactory<*>? = null
    )

    /**
     * 释放播放器
     */
    fun releaseMediaPlayer(mediaPlayer: IRedMediaPlayer)

    fun clear()

    /**
     * 查询正在播放队列中的播放器
     */
    fun isInPlayingQueue(mediaPlayerId: String): IRedMediaPlayer?

    /**
     * 精简队列中的播放器
     */
    fun trimMediaPlayersInPool(maxSize: Int)
}
