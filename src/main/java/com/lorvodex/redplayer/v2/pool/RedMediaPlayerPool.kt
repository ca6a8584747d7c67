/*
 * Keeps reusable media player instances per player class, each class owning a recycled queue, a
 * prepared queue holding at most one player already given a data source, and a playing queue whose
 * entries count the surfaces bound to them. Callers prepare ahead with prepareMediaPlayer, obtain
 * a player through takePreparedMediaPlayer, takePlayingMediaPlayer or
 * takeRecycledOrNewMediaPlayer, bind and unbind surfaces, then hand it back with
 * releaseMediaPlayer. A returned player with no bound surfaces is reset into recycledQueue while
 * that queue holds fewer than three, and released otherwise. While isPoolAvailable is false, the
 * prepare, take and release methods bypass the queues and create or release players directly.
 */
package com.lorvodex.redplayer.v2.pool

import com.uber.autodispose.ScopeProvider
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.manager.getItemPositionStr
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.utils.ThreadUtils
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.factory.IRedMediaPlayerFactory
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.ext.filterAndGet
import com.lorvodex.utils.ext.subscribeWithCrash
import io.reactivex.Observable
import java.lang.reflect.ParameterizedType
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import optional.OptionalValue
import scheduler.RedSchedulers
import util.isNullOrEmptyText

/**
 * A single process-wide instance, so every caller shares the same map and queues.
 */
object RedMediaPlayerPool : IRedMediaPlayerPool {
    /**
     *  1、所有的播放器实例都有：
     *  #1 identifier（不管是到 Pool 中还是转移到其它 Queue 中，都只操作这个identifier）
     *  #2 displayHash(当前绑定的 displayHash,用于校验是否播放器对应了显示界面)
     *
     *  2、当前使用的播放器 原始创建：
     *  #1 MediaPlayerFactory -> #2 createMediaPlayer -> (onInstanceObtained) ->
     *  #3 OnBindSurface -> displayHash绑定
     *  #4 OnUnbindSurface -> displayHash 解绑
     *  #5 判断是否需要 释放 or 回收
     */

    // 所有的播放器列表，key：播放器 Class，Value:播放器信息
    private val mediaPlayerPool = HashMap<Class<out IRedMediaPlayer>, MediaPlayerBin>()

    // 最大的 回收队列
    private const val maxRecycledQueueSize = 3
    // 最大的 已 Prepared 队列
    private const val maxPreparedQueueSize = 1

    /**
     * Source codes handed to onInstanceObtained; prepareMediaPlayer passes 0 whether the player
     * was polled from recycledQueue or newly created.
     */
    const val RECYCLED_QUEUE_OR_NEW_INSTANCE = 0
    const val PRE_CREATED_QUEUE = 1
    const val PLAYING_QUEUE = 2

    private const val TAG = "RedVideoPool\ud83d\udca6"

    /**
     * Used whenever a caller passes a null factory; setDefaultMediaPlayerFactory replaces it.
     */
    private var defaultMediaPlayerFactory: IRedMediaPlayerFactory<*> =
        RenlaDexGlobalConfig.getRedMediaPlayerFactory()

    /**
     * Volatile because clear() writes it from Rx callbacks while the entry points read it.
     */
    @Volatile
    private var isPoolAvailable: Boolean = RenlaDexExpUtils.isVideoPlayerPoolEnable()

    /**
     * Players move between the queues: recycled to prepared in prepareMediaPlayer, prepared to
     * playing in takePreparedMediaPlayer, recycled to playing in takeRecycledOrNewMediaPlayer, and
     * playing or prepared back to recycled through tryRecyclerMediaPlayer.
     */
    data class MediaPlayerBin constructor(
        // IRedMediaPlayer 的 回收队列
        val recycledQueue: LinkedList<IRedMediaPlayer> = LinkedList<IRedMediaPlayer>(),

        // IRedMediaPlayer 的 已 DataSource Prepared 队列
        val preparedQueue: LinkedList<IRedMediaPlayer> = LinkedList<IRedMediaPlayer>(),

        // IRedMediaPlayer 的 正在播放 队列
        val playingQueue: LinkedList<PlayingMediaPlayerReference> = LinkedList<PlayingMediaPlayerReference>()
    )

    /**
     * Only mediaPlayer is a constructor property, so the data-class equals and hashCode ignore
     * referencesHashSet.
     */
    data class PlayingMediaPlayerReference constructor(
        // 播放的实例
        val mediaPlayer: IRedMediaPlayer
    ) {
        // Surface HashCode引用
        // 当某个实例上面的引用为空，就直接回收
        var referencesHashSet = HashSet<Int>()

        // Returns true when the player was handed to tryRecyclerMediaPlayer, telling
        // releaseMediaPlayer to drop this entry from playingQueue.
        fun tryRelease(): Boolean {
            return if (referencesHashSet.isEmpty()) {
                tryRecyclerMediaPlayer(mediaPlayer)
                RedPlayerLog.d(
                    TAG,
                    "[MediaPlayerReference]  ${
                        getItemPositionStr(
                            mediaPlayer.dataSource?.videoTrackModel
                        )
                    } ${mediaPlayer.identifier} tryRelease referenceHashes:$referencesHashSet is Empty, release tryRecyclerMediaPlayer"
                )
                true
            } else {
                RedPlayerLog.d(
                    TAG,
                    "[MediaPlayerReference]  ${
                        getItemPositionStr(
                            mediaPlayer.dataSource?.videoTrackModel
                        )
                    } ${mediaPlayer.identifier} tryRelease referenceHashes：$referencesHashSet, clearDisplay"
                )
                // Other surfaces still hold the player, so it stays in playingQueue and only its
                // current display is detached.
                mediaPlayer.clearDisplay()
                false
            }
        }
    }

    /**
     * Only players found in a playing queue are counted; a player created while the pool was off
     * or whose class could not be resolved is ignored. Surfaces are keyed by hashCode(), so two
     * surfaces with equal hash codes count once.
     */
    override fun onBindPlayerToSurface(mediaPlayer: IRedMediaPlayer, surface: Any) {
        findMediaPlayerReferenceInPlayingQueue(mediaPlayer)?.apply {
            referencesHashSet.add(surface.hashCode())
        }
    }

    /**
     * Removing the last hash lets the next releaseMediaPlayer recycle the player instead of only
     * clearing its display.
     */
    override fun onUnbindPlayerToSurface(mediaPlayer: IRedMediaPlayer, surface: Any) {
        findMediaPlayerReferenceInPlayingQueue(mediaPlayer)?.apply {
            referencesHashSet.remove(surface.hashCode())
        }
    }

    /**
     * Linear scan over every bin's playing queue, matching by identity and returning the first
     * hit.
     */
    private fun findMediaPlayerReferenceInPlayingQueue(mediaPlayer: IRedMediaPlayer): PlayingMediaPlayerReference? {
        mediaPlayerPool.forEach { (_, mediaPlayerBin) ->
            mediaPlayerBin.playingQueue.forEach {
                if (mediaPlayer === it.mediaPlayer) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * 从 [IRedMediaPlayerFactory]的泛型参数中拿到 [IRedMediaPlayer] 的实现类们class
     */
    @Suppress("UNCHECKED_CAST")
    internal fun getMediaClazzByFactory(
        factory: IRedMediaPlayerFactory<*>
    ): Class<out IRedMediaPlayer>? {
        return try {
            // Reads the first interface the factory's class implements; a class implementing none
            // throws here, which the catch turns into null.
            val type = factory.javaClass.genericInterfaces[0]
            val typeArray = (type as ParameterizedType).actualTypeArguments
            if (typeArray.isEmpty()) {
                return null
            }
            // A type argument that is not a plain Class, such as a wildcard or a parameterized
            // type, fails this cast and also ends in null.
            typeArray[0] as Class<out IRedMediaPlayer>
        } catch (e: Exception) {
            RedPlayerLog.logError(e)
            null
        }
    }

    /**
     * 根据播放器 Class 获取播放器信息
     */
    internal fun getMediaPlayerBin(mediaPlayerClazz: Class<out IRedMediaPlayer>): MediaPlayerBin {
        // Bins are created lazily, so asking for any class always yields a bin, an empty one the
        // first time.
        return mediaPlayerPool[mediaPlayerClazz] ?: run {
            val bin = MediaPlayerBin()
            mediaPlayerPool[mediaPlayerClazz] = bin
            bin
        }
    }

     override fun prepareMediaPlayer(
        dataSource: RenlaDexDataSource,
        mediaPlayerFactory: IRedMediaPlayerFactory<*>?
    ) {
         if (!isPoolAvailable) return

        // An unresolvable factory class yields an empty OptionalValue, and filterAndGet is given
        // that stream so such a factory prepares nothing.
        val mediaPlayerInstanceFactory = mediaPlayerFactory ?: defaultMediaPlayerFactory
        filterAndGet(
            Observable.just(mediaPlayerInstanceFactory)
                .map {
                    OptionalValue.ofNullable(getMediaClazzByFactory(it))
                }
        ).map {
            val prepareStartTimeMs = System.currentTimeMillis()
            val resolverBin = getMediaPlayerBin(it)
            // A recycled player is reused before a new one is built.
            val mediaPlayer = resolverBin.recycledQueue.poll() ?: mediaPlayerInstanceFactory.createMediaPlayer()
            // onInstanceObtained runs before the data source is assigned and prepare() starts.
            mediaPlayer.onInstanceObtained(dataSource, RECYCLED_QUEUE_OR_NEW_INSTANCE, prepareStartTimeMs)
            mediaPlayer.dataSource = dataSource
            mediaPlayer.prepare()
            Pair(resolverBin, mediaPlayer)
        }.subscribeWithCrash(ScopeProvider.UNBOUND) { pair ->
            val resolverBin = pair.first
            // Appending to the tail makes the head the oldest; with maxPreparedQueueSize 1,
            // preparing a second player leaves size 2 and the trim below releases the older one.
            resolverBin.preparedQueue.offer(pair.second)

            RedPlayerLog.d(TAG, "[RedMediaPlayerPool].prepareMediaPlayer trimMediaPlayerQueue preparedQueue-poolSize: ${resolverBin.preparedQueue.size}")
            trimMediaPlayerQueue(resolverBin.preparedQueue, maxPreparedQueueSize)
            RedPlayerLog.v(TAG, "[RedMediaPlayerPool].tryRecyclerMediaPlayermediaPlayerBin: $resolverBin")
        }
    }

    override fun takePlayingMediaPlayer(
        dataSource: RenlaDexDataSource,
        viewHash: Int
    ): IRedMediaPlayer? {
        if (!isPoolAvailable) return null
        val identifier = dataSource.identifier
        // Without an identifier nothing can be matched, so null is returned.
        if (identifier.isNullOrEmptyText()) {
            return null
        }
        mediaPlayerPool.forEach { (_, bin) ->
            bin.playingQueue.forEach { reference ->
                if (reference.mediaPlayer.identifier == identifier) {
                    // The player is shared, not moved: it stays in playingQueue and only its
                    // current display is cleared before it is returned.
                    reference.mediaPlayer.clearDisplay()
                    return reference.mediaPlayer
                }
            }
        }
        return null
    }

    /**
     * 如果前面有预先创造好的 MediaPlayer 先拿来用
     */
    override fun takePreparedMediaPlayer(
        dataSource: RenlaDexDataSource,
        viewHash: Int
    ): IRedMediaPlayer? {
        if (!isPoolAvailable) return null
        val identifier = dataSource.identifier
        if (identifier.isNullOrEmptyText()) {
            return null
        }
        mediaPlayerPool.forEach { (_, bin) ->
            bin.preparedQueue.forEach { mediaPlayer ->
                if (mediaPlayer.identifier == identifier) {
                    // Returning right after the removal ends the iteration, so the list is not
                    // walked further once it has changed.
                    bin.preparedQueue.remove(mediaPlayer)
                    RedPlayerLog.i(
                        TAG,
                        "[RedMediaPlayerPool] ${
                            getItemPositionStr(
                                dataSource.videoTrackModel
                            )
                        } ${mediaPlayer.identifier} takePreparedMediaPlayer 获取到 preparedQueue 中的播放器实例"
                    )
                    // From here on the player is found by the surface callbacks and
                    // releaseMediaPlayer.
                    bin.playingQueue.offer(PlayingMediaPlayerReference(mediaPlayer))
                    return mediaPlayer
                }
            }
        }
        return null
    }

    override fun takeRecycledOrNewMediaPlayer(
        dataSource: RenlaDexDataSource,
        viewHash: Int,
        mediaPlayerFactory: IRedMediaPlayerFactory<*>?
    ): IRedMediaPlayer? {
        val factory = mediaPlayerFactory ?: defaultMediaPlayerFactory
        // With the pool off, or with a factory whose class cannot be resolved, the new player is
        // not entered in any queue, so a later releaseMediaPlayer just releases it.
        if (!isPoolAvailable) return factory.createMediaPlayer()
        val clazz = getMediaClazzByFactory(factory) ?: return factory.createMediaPlayer()
        val bin = getMediaPlayerBin(clazz)
        var mediaPlayer: IRedMediaPlayer? = bin.recycledQueue.poll()
        if (mediaPlayer != null) {
            RedPlayerLog.i(
                TAG,
                "[RedMediaPlayerPool].takeRecycledOrNewMediaPlayer ${
                    getItemPositionStr(
                        dataSource.videoTrackModel
                    )
                }${mediaPlayer.identifier} 获取到 recycledQueue 中的播放器实例"
            )
        } else {
            RedPlayerLog.w(
                TAG,
                "[RedMediaPlayerPool].takeRecycledOrNewMediaPlayer ${
                    getItemPositionStr(
                        dataSource.videoTrackModel
                    )
                } takeMediaPlayer 创建新的实例"
            )
            mediaPlayer = factory.createMediaPlayer()
        }
        // Recycled and new players alike start in playingQueue with an empty surface set.
        bin.playingQueue.offer(PlayingMediaPlayerReference(mediaPlayer))
        RedPlayerLog.v(
            TAG,
            "[RedMediaPlayerPool].takeRecycledOrNewMediaPlayer mediaPlayerBin:$bin"
        )

        return mediaPlayer
    }

    internal fun trimMediaPlayerQueue(
        mediaPlayerQueue: LinkedList<IRedMediaPlayer>,
        maxSize: Int
    ) {
        val mediaPlayers = ArrayList<IRedMediaPlayer>(2)
        // Removes from the head, the oldest entry; for example recycledQueue at size 5 with
        // maxSize 3 gives up its first two players.
        while (mediaPlayerQueue.size > (maxSize)) {
            val mediaPlayer = mediaPlayerQueue.poll()
            if (mediaPlayer != null) {
                mediaPlayers.add(mediaPlayer)
            }
        }
        if (mediaPlayers.isNotEmpty()) {
            // Release of the trimmed players runs on the IO executor.
            Observable.fromIterable(mediaPlayers)
                .doOnNext { mediaPlayer ->
                    RedPlayerLog.d(
                        TAG,
                        "[RedMediaPlayerPool]  trimMediaPlayerQueue release mediaPlayer:" +
                                getItemPositionStr(
                                    mediaPlayer.dataSource?.videoTrackModel
                                )
                    )
                    mediaPlayer.release()
                }
                .subscribeOn(LightExecutor.io())
                .subscribeWithCrash(ScopeProvider.UNBOUND) {}
        }
    }

    private fun tryRecyclerMediaPlayer(mediaPlayer: IRedMediaPlayer) {
        val bin = getMediaPlayerBin(mediaPlayer.javaClass)
        // Decided once, before the async work; e.g. size 2 allows reuse, size 3 forces release.
        val canRecycledToPoolQueue = bin.recycledQueue.size < (maxRecycledQueueSize)
        Observable.just(mediaPlayer)
            .doOnNext {
                if (canRecycledToPoolQueue) {
                    RedPlayerLog.d(TAG, "[RedMediaPlayerPool].tryRecyclerMediaPlayer()  ${getItemPositionStr(mediaPlayer.dataSource?.videoTrackModel)} ${mediaPlayer.identifier}  reset()")
                    // Reset keeps the instance for reuse; release discards it.
                    it.reset()
                } else {
                    RedPlayerLog.d(TAG, "[RedMediaPlayerPool].tryRecyclerMediaPlayer()  ${getItemPositionStr(mediaPlayer.dataSource?.videoTrackModel)} ${mediaPlayer.identifier}  release()")
                    it.release()
                }
                // Display is cleared on both paths.
                it.clearDisplay()
            }
            .subscribeOn(LightExecutor.io())
            .observeOn(RedSchedulers.main())
            .subscribeWithCrash(ScopeProvider.UNBOUND) {
                // Runs on main after the IO work; several recycles decided against the same size
                // can overshoot the limit, which the trim below then releases oldest first.
                if (canRecycledToPoolQueue) {
                    bin.recycledQueue.offer(it)
                    RedPlayerLog.d(TAG, "[RedMediaPlayerPool].tryRecyclerMediaPlayer()  ${getItemPositionStr(mediaPlayer.dataSource?.videoTrackModel)} ${mediaPlayer.identifier}  tryRecyclerMediaPlayer 放入到 recycledQueue 中")
                }
                RedPlayerLog.d(TAG, "[RedMediaPlayerPool].tryRecyclerMediaPlayer trimMediaPlayerQueue recycledQueue-poolSize: ${bin.recycledQueue.size}")
                trimMediaPlayerQueue(bin.recycledQueue, maxRecycledQueueSize)
                RedPlayerLog.d(TAG, "[RedMediaPlayerPool].tryRecyclerMediaPlayermediaPlayerBin: $bin")
            }
    }

    override fun releaseMediaPlayer(mediaPlayer: IRedMediaPlayer) {
        // Pool off: release on a worker thread without consulting any queue.
        if (!isPoolAvailable) {
            ThreadUtils.postOnWork {
                mediaPlayer.release()
            }
            return
        }
        // The bin is looked up by the player's runtime class, not by a factory's type argument.
        val mediaPlayerBin = getMediaPlayerBin(mediaPlayer.javaClass)
        // A player already in recycledQueue counts as tracked and is left where it is.
        var isTracked = mediaPlayerBin.recycledQueue.any { it === mediaPlayer }
        val iter = mediaPlayerBin.playingQueue.iterator()
        while (iter.hasNext()) {
            val mediaPlayerReference = iter.next()
            if (mediaPlayerReference.mediaPlayer === mediaPlayer) {
                isTracked = true
                // Entries still bound to a surface stay in playingQueue with their display
                // cleared.
                if (mediaPlayerReference.tryRelease()) {
                    iter.remove()
                    RedPlayerLog.d(
                        TAG,
                        "[RedMediaPlayerPool] ${
                            getItemPositionStr(
                                mediaPlayer.dataSource?.videoTrackModel
                            )
                        } ${mediaPlayerReference.mediaPlayer.identifier} releaseMediaPlayer 从playingQueue中移除"
                    )
                }
            }
        }
        // 清除prepareQueue
        val preparedQueueIterator = mediaPlayerBin.preparedQueue.iterator()
        // A prepared but unused player is removed and recycled like a finished one.
        while (preparedQueueIterator.hasNext()) {
            if (mediaPlayer === preparedQueueIterator.next()) {
                isTracked = true
                preparedQueueIterator.remove()
                tryRecyclerMediaPlayer(mediaPlayer)
            }
        }
        // A player in none of this bin's queues is released on a worker thread.
        if (!isTracked) {
            ThreadUtils.postOnWork {
                mediaPlayer.release()
            }
        }
    }

    override fun clear() {
        // The flag goes false at subscription, then each bin's recycled and prepared players are
        // drained and released on worker threads; playing queues and their surface sets are left
        // intact.
        Observable.just<HashMap<Class<out IRedMediaPlayer>, MediaPlayerBin>>(mediaPlayerPool)
            .doOnSubscribe { isPoolAvailable = false }
            .flatMap { Observable.fromIterable(it.values) }
            .map { bin: MediaPlayerBin ->
                while(bin.recycledQueue.isNotEmpty()) {
                    (bin.recycledQueue.poll() ?: break).let { p -> ThreadUtils.postOnWork { p.release() } }
                }
                while(bin.preparedQueue.isNotEmpty()) {
                    (bin.preparedQueue.poll() ?: break).let { p -> ThreadUtils.postOnWork { p.release() } }
                }
            }
            .toList()
            .toObservable()
            .subscribeOn(RedSchedulers.main())
            .subscribeWithCrash(ScopeProvider.UNBOUND) {
                // Availability is restored from the experiment switch only after every bin has
                // been drained.
                isPoolAvailable = RenlaDexExpUtils.isVideoPlayerPoolEnable()
            }
    }

    override fun setDefaultMediaPlayerFactory(factory: IRedMediaPlayerFactory<*>) {
        // Affects only calls made after this one; players already in the pool keep their class
        // bins.
        defaultMediaPlayerFactory = factory
    }
}
