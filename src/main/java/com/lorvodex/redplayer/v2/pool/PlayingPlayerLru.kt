/*
 * Keeps in-use players in an LRU cache keyed by string and hands every removal to an optional
 * listener.
 */
package com.lorvodex.redplayer.v2.pool

import androidx.collection.LruCache

import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer

/**
 * 正在使用的IRedMediaPlayer集合
 */
internal class PlayingPlayerLru(maxSize: Int) : LruCache<String, IRedMediaPlayer>(maxSize) {
    var lruCacheListener: LruCacheListener? = null

    /**
     * LruCache passes evicted=true for size evictions and false for remove() or for a put that
     * replaces an existing key.
     */
    override fun entryRemoved(evicted: Boolean, key: String, oldValue: IRedMediaPlayer, newValue: IRedMediaPlayer?) {
        lruCacheListener?.entryRemoved(evicted, key, oldValue, newValue)
    }

    fun interface LruCacheListener {
        fun entryRemoved(evicted: Boolean, key: String, oldValue: IRedMediaPlayer, newValue: IRedMediaPlayer?)
    }
}
