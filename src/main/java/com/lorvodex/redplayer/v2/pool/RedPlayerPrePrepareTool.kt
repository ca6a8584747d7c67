/*
 * Warms up media players ahead of playback. prePrepareMediaPlayer builds a data source, caches it
 * by video URL, then creates and prepares a player on a computation thread and queues it.
 * getPreMediaPlayer later claims a queued player by identifier and removes it, and
 * getPreCastedDataSource reads the URL cache.
 */
package com.lorvodex.redplayer.v2.pool

import android.util.LruCache
import com.uber.autodispose.ScopeProvider
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.ext.subscribeWithCrash
import io.reactivex.Observable


/**
 * <pre>
 * 用于player预创建的工具类 注意队列的容量
 * </pre>
 */
object RedPlayerPrePrepareTool {
    /**
     * Keeps at most 10 sources keyed by video URL; an eleventh put evicts the least recently used
     * one.
     */
    private val noteVideoDataSource = LruCache<String, RenlaDexDataSource>(10)
    //player预创建队列 仅保存两个player
    private  val prePreparedQueue = RedMediaPlayerLimitQueue(2)

    /**
     * 预创建 MediaPlayer 并onInstanceObtained 和 prepare
     */
    fun prePrepareMediaPlayer(dataSourceBlock: () -> RenlaDexDataSource) {
        val startTime = System.currentTimeMillis()
        // Because of subscribeOn, the whole map body runs on the computation scheduler, so this
        // method returns before the player exists.
        Observable.just(true).map {
            val source = dataSourceBlock()
            // The source is cached before the player is built, so it can still be found if
            // creation or prepare throws.
            putPreCastedDataSource(source.videoUrl, source)
            val baseStartTime = System.currentTimeMillis()
            val redPlayer = RenlaDexGlobalConfig.redMediaPlayerFactory.createMediaPlayer()
            redPlayer.onInstanceObtained(source, 0, baseStartTime)
            redPlayer.setDataSource(source)
            redPlayer.prepare()
            // Queued only after prepare is called, so a player obtained from getPreMediaPlayer has
            // already had prepare called.
            prePreparedQueue.add(redPlayer)
            RedPlayerLog.d("RenlaDexTime", "[RedPlayerPrePrepareTool].prePrepareMediaPlayer cost ${(System.currentTimeMillis() - startTime)}")
            return@map redPlayer
        }.subscribeOn(LightExecutor.computation()).subscribeWithCrash(ScopeProvider.UNBOUND) {
            RedPlayerLog.d("RenlaDexTime", "[RedPlayerPrePrepareTool].prePrepareMediaPlayer cost  subscribeWithCrash ${(System.currentTimeMillis() - startTime)}")
        }
        // Measures only the subscription setup on the calling thread, not the preparation.
        RedPlayerLog.d("RenlaDexTime", "[RedPlayerPrePrepareTool].prePrepareMediaPlayer cost return ${(System.currentTimeMillis() - startTime)}")
    }

    /**
     * 根据identifier 判断是否被预创建 并从prePreparedQueue 里删除
     */
    fun getPreMediaPlayer(dataSource: RenlaDexDataSource): IRedMediaPlayer? {
        val startTime = System.currentTimeMillis()
        val identifier = dataSource.identifier
        if (identifier.isNullOrEmpty()) {
            return null
        }
        val preMediaPlayer = prePreparedQueue.lastOrNull { it.identifier == identifier }
        // Removing the match hands each pre-prepared player out at most once.
        preMediaPlayer?.let { prePreparedQueue.remove(it) }
        RedPlayerLog.d("RenlaDexTime", "[RedPlayerPrePrepareTool].getPreMediaPlayer cost return ${(System.currentTimeMillis() - startTime)}")
        return preMediaPlayer
    }

    fun getPreCastedDataSource(defaultUrl: String): RenlaDexDataSource? {
        return noteVideoDataSource.get(defaultUrl)
    }

    fun putPreCastedDataSource(defaultUrl: String, renlaDexDataSource: RenlaDexDataSource) {
        noteVideoDataSource.put(defaultUrl, renlaDexDataSource)
    }
}
