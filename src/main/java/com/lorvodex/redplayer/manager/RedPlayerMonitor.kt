/*
 * Keeps one process-wide pool of media players keyed by video URI, plus a running count of how
 * many were ever created. onCreate puts a player into the pool. releaseIMediaPlayer releases the
 * player and then calls onRelease, which finds the player's entry by its value and removes it.
 * freeAll does that for every pooled player on a background scheduler. enableCreate compares the
 * pool size with the configured limit to decide whether another player may be made.
 */
package com.lorvodex.redplayer.manager

import android.annotation.SuppressLint
import android.net.Uri
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.utils.async.LightExecutor
import io.reactivex.Observable
import com.lorvodex.media.player.IMediaPlayer
import java.util.concurrent.ConcurrentHashMap

object RedPlayerMonitor : IIMediaPlayerManager {
    private const val LOG_TAG = "RedVideoPool\uD83D\uDCA6"
    /**
     * A second onCreate for the same URI overwrites the earlier player, so only one player per URI
     * is tracked.
     */
    private val mediaPool: ConcurrentHashMap<Uri, IMediaPlayer> = ConcurrentHashMap()

    /**
     * Raised by every onCreate and never lowered by a release, so it can exceed getPlayerCount.
     */
    @Volatile
    private var VIDEO_TOTAL = 0

    // 统计数据
    fun totalVideoCount(): Int {
        return VIDEO_TOTAL
    }

    fun getPlayerCount(): Int {
        return mediaPool.size
    }

    override fun getIMediaPlayer(uri: Uri): IMediaPlayer? {
        return mediaPool[uri]
    }

    /**
     * The pool entry is found from the player itself, so videoUri and the view hash code play no
     * part in the removal.
     */
    override fun releaseIMediaPlayer(
        videoUri: Uri,
        player: IMediaPlayer,
        targetVideoViewHashCode: Int
    ) {
        player.release()
        onRelease(player)
    }

    fun onCreate(
        videoUri: Uri,
        player: IMediaPlayer
    ) {
        mediaPool[videoUri] = player
        VIDEO_TOTAL++
        RedPlayerLog.d(
            LOG_TAG,
            "[RedPlayerMonitor] 新增播放器实例入pool uri:$videoUri poolSize:${mediaPool.size}  poolKeys: ${mediaPool.keys}"
        )
    }

    /**
     * The scan compares values with equals and keeps the last matching key. If the player is not
     * pooled, nothing is removed and only the log runs.
     */
    fun onRelease(player: IMediaPlayer) {
        var uri: Uri? = null
        for (entry in mediaPool) {
            if (entry.value == player) {
                uri = entry.key
            }
        }
        if (uri != null) {
            mediaPool.remove(uri)
        }
        val size = mediaPool.size
        val allMediaPlayerUris = mediaPool.keys

        RedPlayerLog.d(
            LOG_TAG,
            "[RedPlayerMonitor] onRelease 播放器实例释放 poolSize:$size poolKeys: $allMediaPlayerUris"
        )
    }

    @SuppressLint("CheckResult", "RxLeakedSubscription")
    fun freeAll() {
        // This is the live map, not a copy. ConcurrentHashMap iteration tolerates the removals
        // that releaseIMediaPlayer makes while the entries are walked.
        val allMediaPlayerUris = mediaPool
        // The work runs on the scheduler from LightExecutor.single(), so freeAll returns before
        // any player is released. An error thrown by one release is only logged.
        Observable.fromIterable(allMediaPlayerUris.entries)
            .subscribeOn(LightExecutor.single())
            .subscribe({ media ->
                // Released and dropped from the pool, as one player is; no view is targeted.
                releaseIMediaPlayer(media.key, media.value, 0)
            }) { throwable: Throwable ->
                RedPlayerLog.logError(
                    throwable
                )
            }
    }

    /**
     * Returns true if any pooled player reports isPlaying, and false for an empty pool.
     */
    fun hasPlayerPlaying(): Boolean {
        var isPlaying = false
        for (entry in mediaPool) {
            if (entry.value.isPlaying) isPlaying = true
        }
        return isPlaying
    }
    /**
     * For example, with a limit of 3 and 3 pooled players this returns false.
     */
    fun enableCreate(): Boolean {
        return getPlayerCount()  < RenlaDexGlobalConfig.maxPlayerInstanceCount
    }

}
