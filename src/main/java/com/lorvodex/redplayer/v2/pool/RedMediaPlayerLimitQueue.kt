/*
 * Specializes the limit queue for players and reports each player passed to entryRemoved to an
 * optional listener before the base handling runs.
 */
package com.lorvodex.redplayer.v2.pool

import com.lorvodex.redplayer.utils.RedLimitQueue
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer

/**
 * [IRedMediaPlayer] 限长队列
 */
internal class RedMediaPlayerLimitQueue(maxSize_: Int) : RedLimitQueue<IRedMediaPlayer>(maxSize_) {
    /**
     * When null, dropped players reach only the superclass hook.
     */
    var lruCacheListener: RedLimitQueueListener? = null

    /**
     * Delegates unchanged to RedLimitQueue.
     */
    override operator fun contains(element: IRedMediaPlayer?): Boolean {
        return super.contains(element)
    }

    override fun remove(element: IRedMediaPlayer?): Boolean {
        return super.remove(element)
    }

    override fun entryRemoved(oldValue: IRedMediaPlayer, newValue: IRedMediaPlayer) {
        lruCacheListener?.entryRemoved(oldValue, newValue)
        super.entryRemoved(oldValue, newValue)
    }

    /**
     * Parameters are nullable even though entryRemoved always passes non-null players, so
     * listeners assert with !!.
     */
    fun interface RedLimitQueueListener {
        fun entryRemoved(oldValue: IRedMediaPlayer?, newValue: IRedMediaPlayer?)
    }
}
