/*
 * Groups three player queues and moves players between them: a recycled queue of capacity 2, a
 * prepared queue of capacity 1, and an LRU playing queue sized by maxPlayingPlayerNum(). The init
 * block wires the flow, so a player evicted from the playing queue is recycled and a player
 * dropped from either limit queue is released. Recycling runs on an io thread and either resets
 * the player into the recycled queue or releases it.
 */
package com.lorvodex.redplayer.v2.pool

import com.uber.autodispose.ScopeProvider
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.ext.subscribeWithCrash

import io.reactivex.Observable

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 播放队列 管理工具
 */
internal data class RedMediaPlayerBin(
    /**
     * 回收用的播放器队列
     */
    val recycledQueue: RedMediaPlayerLimitQueue = RedMediaPlayerLimitQueue(2),
    /**
     * 预播放的播放器队列
     */
    val preparedQueue: RedMediaPlayerLimitQueue = RedMediaPlayerLimitQueue(1),
    /**
     * 正在播放的播放器队列
     */
    val playingQueue: PlayingPlayerLru = PlayingPlayerLru(RenlaDexExpUtils.maxPlayingPlayerNum())
) {

    init {
        playingQueue.lruCacheListener = object : PlayingPlayerLru.LruCacheListener {
            override fun entryRemoved(
                evicted: Boolean, key: String, oldValue: IRedMediaPlayer, newValue: IRedMediaPlayer?
            ) {
                // Only size evictions recycle here; remove() and replacing puts are just logged,
                // so callers that remove, such as tryReleasePlayerInPlayingQueue, must recycle the
                // player themselves.
                if (evicted) {
                    recyclePlayingPlayer(oldValue)
                } else {
                    RedPlayerLog.e(TAG, "[PlayingPlayerLru].entryRemoved() old:$oldValue, new:$newValue")
                }
            }
        }

        recycledQueue.lruCacheListener = object : RedMediaPlayerLimitQueue.RedLimitQueueListener {
            override fun entryRemoved(oldValue: IRedMediaPlayer?, newValue: IRedMediaPlayer?) {
                RedPlayerLog.w(TAG, "[RedMediaPlayerLimitQueue].entryRemoved recycledQueue 移出")
                // Non-null because RedMediaPlayerLimitQueue only passes non-null players; a
                // dropped player is released, not reused.
                oldValue!!.release()
            }
        }

        preparedQueue.lruCacheListener = object : RedMediaPlayerLimitQueue.RedLimitQueueListener {
            override fun entryRemoved(oldValue: IRedMediaPlayer?, newValue: IRedMediaPlayer?) {
                RedPlayerLog.w("RenlaDex_prepare_queue", "[RedMediaPlayerLimitQueue].entryRemoved preparedQueue 移出")
                oldValue!!.release()
            }
        }
    }

    /**
     * Returns null when no player is stored under that id; a hit also marks the entry as most
     * recently used.
     */
    fun isInPlayingQueue(mediaPlayerId: String): IRedMediaPlayer? {
        return playingQueue[mediaPlayerId]
    }

    /**
     * Runs asynchronously: clearDisplay, the full check, and the reset or release all run on
     * LightExecutor.io(). For example, with two players already recycled, a third is released
     * instead of queued.
     */
    fun recyclePlayingPlayer(mediaPlayer: IRedMediaPlayer) {
        Observable.just(mediaPlayer)
            .doOnNext { player ->
                player.clearDisplay()
                if (!recycledQueue.isFull()) {
                    RedPlayerLog.w("RenlaDexPool💦", "[RedMediaPlayerBin].recyclePlayingPlayer() $player resetToRecycledQueue()")
                    resetToRecycledQueue(player)
                } else {
                    RedPlayerLog.w("RenlaDexPool💦", "[RedMediaPlayerBin].recyclePlayingPlayer() $player release()")
                    player.release()
                }
            }
            .subscribeOn(LightExecutor.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithCrash(ScopeProvider.UNBOUND) {}
    }

    /**
     * playing 进入 recycle
     */
    fun resetToRecycledQueue(redMediaPlayer: IRedMediaPlayer) {
        // Global options are applied after reset, so they are on the player as it enters the
        // recycled queue.
        redMediaPlayer.reset()
        redMediaPlayer.initPlayerOptionsGlobalUniversal()
        putToRecycledQueue(redMediaPlayer)
    }

    fun putToPlayingQueue(key: String, mediaPlayer: IRedMediaPlayer) {
        // If the cache exceeds its max size after this put, the least recently used player is
        // evicted and recycled through the listener; putting under an existing key only logs the
        // replaced player.
        playingQueue.put(key, mediaPlayer)
        RedPlayerLog.d(TAG, "[RedMediaPlayerBin] putToPlayingQueue $mediaPlayer put后: $this ${playingQueue.snapshot()}")
    }

    fun putToPreparedQueue(mediaPlayer: IRedMediaPlayer) {
        // The queue holds one player, so a non-empty queue is logged as an error, but the add
        // still goes ahead.
        if (preparedQueue.size >= 1) {
            RedPlayerLog.e("RenlaDex_prepare_queue", "[RedMediaPlayerBin] putToPreparedQueue  $mediaPlayer put后: $this $preparedQueue")
        }
        preparedQueue.add(mediaPlayer)
        RedPlayerLog.i("RenlaDex_prepare_queue", "[RedMediaPlayerBin] putToPreparedQueue  $mediaPlayer put后: $this $preparedQueue")
    }

    fun putToRecycledQueue(mediaPlayer: IRedMediaPlayer) {
        recycledQueue.add(mediaPlayer)
        RedPlayerLog.i(TAG, "[RedMediaPlayerBin] putToRecycledQueue  $mediaPlayer put后: $this ${playingQueue.snapshot()}")
    }

    fun trimPlayersInPlayingQueue(maxSize: Int) {
        // trimToSize evicts the least recently used entries with evicted=true, so each one goes
        // through recyclePlayingPlayer; trimming from 3 entries to 1 recycles two.
        playingQueue.trimToSize(maxSize)
    }

    /**
     * 释放正在播放队列的Player
     *  - 返回 0: 不在正在播放队列中
     *  - 返回 1: 没有绑定的Surface，移出队列并回收
     *  - 返回 2: 仍绑定Surface，只清除显示并暂停
     */
    fun tryReleasePlayerInPlayingQueue(mediaPlayer: IRedMediaPlayer): Int {
        val start = System.currentTimeMillis()
        // Without an identifier there is no key to look up, so the result is 0.
        val key = mediaPlayer.identifier ?: return 0
        playingQueue[key]?.let { oldPlayer ->
            if (mediaPlayer.surfacesSet.isEmpty()) {
                // 没有绑定的Surface
                playingQueue.remove(key)
                // remove() reports evicted=false, which the listener only logs, so recycling has
                // to be called here.
                recyclePlayingPlayer(mediaPlayer)
                RedPlayerLog.v(TAG, "[PlayingPlayerLru] tryRemove：$oldPlayer 释放后: $this  ${playingQueue.snapshot()}")
                RedPlayerLog.d("RenlaDexTime", "[RedMediaPlayerPool2].tryReleasePlayerInPlayingQueue cost ${System.currentTimeMillis() - start}")
                return 1
            } else {
                // The player stays in the playing queue; only its display is cleared and it is
                // paused.
                mediaPlayer.clearDisplay()
                mediaPlayer.passivePause()
                RedPlayerLog.w(TAG, "[PlayingPlayerLru] tryRemove：$oldPlayer clearDisplay and stop: $this  ${playingQueue.snapshot()}")
                RedPlayerLog.d("RenlaDexTime", "[RedMediaPlayerPool2].tryReleasePlayerInPlayingQueue cost ${System.currentTimeMillis() - start}")
                return 2
            }
        }
        return 0
    }

    fun tryReleasePlayerInPrePreparedQueue(mediaPlayer: IRedMediaPlayer) {
        val start = System.currentTimeMillis()
        val ite = preparedQueue.iterator()
        while (ite.hasNext()) {
            val nextP = ite.next()
            // Matches by identity, and the loop keeps scanning, so every identical entry is
            // removed and release is called once per match.
            if (mediaPlayer === nextP) {
                ite.remove()
                mediaPlayer.release()
            }
        }
        RedPlayerLog.d("RenlaDexTime", "[RedMediaPlayerPool2].tryReleasePlayerInPrePreparedQueue cost ${System.currentTimeMillis() - start}")
    }

    companion object {
        private const val TAG = "RenlaDexPool🌻🌻"
    }
}
