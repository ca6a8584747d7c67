package com.lorvodex.redplayer.v2.mediaplayer

import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.pool.IRedMediaPlayerInstanceListener

/**
 * Pool-side view of a player; the flags let the pool see which lifecycle calls an instance has
 * already received.
 */
interface IPlayerInPool {

    val surfacesSet: Collection<Int>

    val isPrepareCalled: Boolean

    val isReleaseCalled: Boolean

    val isResetCalled: Boolean

    /**
     * called when the player instance has been obtained
     */
    fun onInstanceObtained(
        dataSource: RenlaDexDataSource,
        poolQueueType: Int,
        timeBeforeCreatePlayer: Long,
        redMediaPlayerInstanceListener: IRedMediaPlayerInstanceListener? = null
    )

    /**
     * seek 0, stop, call in pool
     */
    fun reset()
}
