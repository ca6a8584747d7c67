/*
 * Hands out and recycles media players for video playback, keeping them in one shared
 * RedMediaPlayerBin with recycled, prepared and playing queues. obtainRedIjkMediaPlayer looks for
 * a player in a fixed order: one already playing the same source, then a pre-prepared one, then a
 * recycled one, and finally a new one. It returns the player with a TYPE_ constant that says where
 * it came from. init fills the recycled queue, and realPrepareMediaPlayer moves players into the
 * prepared queue ahead of playback. releaseMediaPlayer and trimMediaPlayersInPool hand players
 * back to the bin. The volatile isPoolAvailable flag gates every pool path, and clear switches it
 * off while it drains the queues.
 */
package com.lorvodex.redplayer.v2.pool

import android.content.Context
import com.uber.autodispose.ScopeProvider
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.base.VideoCrackConfig
import com.lorvodex.redplayer.manager.RenlaDexManager
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.utils.ThreadUtils
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.factory.IRedMediaPlayerFactory
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.ext.subscribeWithCrash
import io.reactivex.Observable

object RedMediaPlayerPool2 : IRedMediaPlayerPool2 {

    /**
     * Origin tags returned as the second element of obtainRedIjkMediaPlayer's Pair and passed to
     * onInstanceObtained; init also uses the value of TYPE_FROM_PRE_CREATED_Q (2) as a count
     * offset.
     */
    internal const val TYPE_NEW_CREATED = 0
    internal const val TYPE_FROM_RECYCLED_Q = 1
    internal const val TYPE_FROM_PRE_CREATED_Q = 2
    internal const val TYPE_FROM_PLAYING_QUEUE = 3

    /**
     * Read once when the object is first used; init subtracts 2 from it for the two players it
     * creates directly.
     */
    private val preCreatedQueueSize = RenlaDexExpUtils.coreSparePlayerNum()

    /**
     * Volatile because clear writes it from its io subscription while callers on other threads
     * read it.
     */
    @Volatile
    private var isPoolAvailable: Boolean = RenlaDexExpUtils.isVideoPlayerPoolEnable2

    private val mediaPlayerBin = RedMediaPlayerBin()

    private val defaultMediaPlayerFactory: IRedMediaPlayerFactory<*> =
        RenlaDexGlobalConfig.redMediaPlayerFactory

    /**
     * Creates one player and puts it straight into the recycled queue.
     */
    private fun initOnePlayerAndDoInitWorks(mediaPlayerFactory: IRedMediaPlayerFactory<*>) {
        val player = mediaPlayerFactory.createMediaPlayer()
        mediaPlayerBin.putToRecycledQueue(player)
    }

    /**
     * With the DNS pre-read A/B switch on, the player reaches the recycled queue only when the
     * pre-read callback runs resetToRecycledQueue, so it cannot be handed out before then.
     */
    private fun initOnePlayerAndPreReadDns(mediaPlayerFactory: IRedMediaPlayerFactory<*>) {
        val player = mediaPlayerFactory.createMediaPlayer()
        if (RenlaDexGlobalConfig.playerAbTest.preReadDnsInPool()) {
            RenlaDexManager.preProcessDnsAndInitPreload(player) {
                RedPlayerLog.d("RenlaDex_prepare", player.toString() + " 读取DNS完毕，resetToRecycledQueue")
                mediaPlayerBin.resetToRecycledQueue(player)
            }
        } else {
            mediaPlayerBin.putToRecycledQueue(player)
        }
    }

    /**
     * Looks the player up by identifier without removing it from the playing queue; returns null
     * for a disabled pool or a blank identifier.
     */
    internal fun takeMatchedPlayingMediaPlayer(dataSource: RenlaDexDataSource): IRedMediaPlayer? {
        val dataSourceIdentifier = dataSource.identifier
        if (isPoolAvailable && dataSourceIdentifier.isBlank().not()) {
            return mediaPlayerBin.playingQueue[dataSourceIdentifier]
        }
        return null
    }

    private fun takePreparedMediaPlayer(dataSource: RenlaDexDataSource): IRedMediaPlayer? {
        val dataSourceIdentifier = dataSource.identifier
        if (isPoolAvailable && dataSourceIdentifier.isBlank().not()) {
            // Removing inside forEach is followed by an immediate return, so the loop never
            // continues past a modified queue.
            mediaPlayerBin.preparedQueue.forEach { mediaPlayerCandidate ->
                if (mediaPlayerCandidate.identifier == dataSourceIdentifier) {
                    mediaPlayerBin.preparedQueue.remove(mediaPlayerCandidate)
                    mediaPlayerBin.putToPlayingQueue(dataSource.identifier, mediaPlayerCandidate)
                    RedPlayerLog.d(
                        "RenlaDex_prepare_queue",
                        "[RedMediaPlayerPool2].takePreparedMediaPlayer mediaPlayer:${mediaPlayerCandidate} dataSourceIdentifier: ${dataSourceIdentifier} "
                    )
                    return mediaPlayerCandidate
                }
            }
            // Reaching here means prepared players exist but none match; only the first one's
            // identifier is logged.
            if (mediaPlayerBin.preparedQueue.isNotEmpty()) {
                RedPlayerLog.e(
                    "RenlaDex_prepare_queue",
                    "[RedMediaPlayerPool2].takePreparedMediaPlayer  is not empty but return null, preparedQueue:${mediaPlayerBin.preparedQueue.first().identifier} dataSourceIdentifier is ${dataSourceIdentifier}"
                )
            }
        }
        return null
    }

    /**
     * Only polls the recycled queue and returns null when it is empty; creating a new player is
     * left to obtainRedIjkMediaPlayer.
     */
    private fun takeRecycledOrNewMediaPlayer(dataSource: RenlaDexDataSource): IRedMediaPlayer? {
        if (isPoolAvailable.not()) return null
        return mediaPlayerBin.recycledQueue.poll()?.also { mediaPlayer ->
            mediaPlayerBin.putToPlayingQueue(dataSource.identifier, mediaPlayer)
        }
    }

    override fun clear() {
        // Disables the pool on subscribe, then releases every recycled and prepared player on an
        // io thread and restores the flag from the experiment setting; players in the playing
        // queue are not touched.
        Observable.just(mediaPlayerBin)
            .doOnSubscribe {
                isPoolAvailable = false
            }
            .map {
                // The null check on poll also ends the loop if another thread empties the queue
                // between isEmpty and poll.
                while (true) {
                    if (it.recycledQueue.isEmpty()) {
                        break
                    }
                    val player = it.recycledQueue.poll() ?: break
                    player.release()
                }
                while (true) {
                    if (it.preparedQueue.isEmpty()) {
                        break
                    }
                    val player = it.preparedQueue.poll() ?: break
                    player.release()
                }
            }
            .subscribeOn(LightExecutor.io())
            .subscribeWithCrash(ScopeProvider.UNBOUND) { isPoolAvailable = RenlaDexExpUtils.isVideoPlayerPoolEnable2 }
    }

    override fun init(
        app: Context,
        mediaPlayerFactory: IRedMediaPlayerFactory<out IRedMediaPlayer>
    ) {
        // A disabled pool skips all warm-up, and obtainRedIjkMediaPlayer then falls through to
        // creating new players.
        if (isPoolAvailable) {
            val playerFactory = mediaPlayerFactory ?: defaultMediaPlayerFactory
            initOnePlayerAndPreReadDns(playerFactory)
            initOnePlayerAndDoInitWorks(playerFactory)
            // init preCreatedQueue
            preCreatedQueueSize.takeIf { it > TYPE_FROM_PRE_CREATED_Q }?.minus(
                TYPE_FROM_PRE_CREATED_Q
            )?.let {
               // Adds preCreatedQueueSize minus 2 more recycled players; for example, size 5 gives
               // repeat(3) and three players, and sizes of 2 or less add none.
               Observable.just(mediaPlayerBin)
                   .repeat(it.toLong())
                   .map {
                       playerFactory.createMediaPlayer()
                   }
                   .subscribeWithCrash(ScopeProvider.UNBOUND) {
                       mediaPlayerBin.putToRecycledQueue(it)
                   }
            }
        }
    }
    /**
     * Delegates to the bin, which returns the player registered under this id or null.
     */
    override fun isInPlayingQueue(mediaPlayerId: String) : IRedMediaPlayer?{
        return mediaPlayerBin.isInPlayingQueue(mediaPlayerId)
    }

    override fun obtainRedIjkMediaPlayer(
        dataSource: RenlaDexDataSource,
        mediaPlayerFactory: IRedMediaPlayerFactory<*>
    ): Pair<IRedMediaPlayer, Int> {
        // A player already bound to this source wins, so repeated calls for the same source share
        // one instance.
        takeMatchedPlayingMediaPlayer(dataSource)?.let {
            return Pair(it, TYPE_FROM_PLAYING_QUEUE)
        }
        // isExploreVideoPreloadOnClick2 takes precedence; Click3 uses RedPlayerPrePrepareTool
        // instead, and with neither flag set, prepared players are never taken here.
        val player = if (RenlaDexExpUtils.isExploreVideoPreloadOnClick2) {
            takePreparedMediaPlayer(dataSource)
        } else {
            if (RenlaDexExpUtils.isExploreVideoPreloadOnClick3) {
                RedPlayerPrePrepareTool.getPreMediaPlayer(dataSource)
            } else {
                null
            }
        }
        // Players from both pre-prepare routes are reported as TYPE_FROM_PRE_CREATED_Q.
        player?.let {
            return Pair(it, TYPE_FROM_PRE_CREATED_Q)
        }
        takeRecycledOrNewMediaPlayer(dataSource)?.let {
            return Pair(it, TYPE_FROM_RECYCLED_Q)
        }
        // The fallback always yields a player and registers it in the playing queue, so a later
        // call with the same source returns it as TYPE_FROM_PLAYING_QUEUE.
        return mediaPlayerFactory.createMediaPlayer().also { mediaPlayer ->
            mediaPlayerBin.putToPlayingQueue(dataSource.identifier, mediaPlayer)
        }.let {
            Pair(it, TYPE_NEW_CREATED)
        }
    }

    override fun prePrepareMediaPlayer(
        dataSource: () -> RenlaDexDataSource,
        mediaPlayerFactory: IRedMediaPlayerFactory<*>?
    ) {
        // A positive waiting time postpones preparation by that amount; zero or less prepares at
        // once on the calling thread.
        val crackWaitingTime = VideoCrackConfig.videoCrackTime(
            isFirstNote = true,
            isVideoFeed = true
        )
        if (crackWaitingTime > 0) {
            LightExecutor.postDelayed(
                {
                    realPrepareMediaPlayer(
                        dataSource,
                        mediaPlayerFactory ?: defaultMediaPlayerFactory
                    )
                },
                crackWaitingTime.toLong()
            )
        } else {
            realPrepareMediaPlayer(dataSource, mediaPlayerFactory ?: defaultMediaPlayerFactory)
        }
    }

    /**
     * The data source is a lambda so that it is built only when preparation actually runs, on the
     * computation scheduler.
     */
    fun realPrepareMediaPlayer(
        dataSource: () -> RenlaDexDataSource,
        mediaPlayerFactory: IRedMediaPlayerFactory<*>
    ) {
        val costOneStart = System.currentTimeMillis()
        // Checked at call time, so a pool disabled later does not stop a subscription that has
        // already started.
        if (isPoolAvailable.not()) return
        Observable.just(mediaPlayerBin)
            .map {
                val videoDataSource = dataSource.invoke()
                // Registers the source by video URL with RedPlayerPrePrepareTool, which the Click3
                // path of obtainRedIjkMediaPlayer reads from.
                RedPlayerPrePrepareTool.putPreCastedDataSource(videoDataSource.videoUrl, videoDataSource)
                val danceCompletedRealDataSourceStartTime: Long = System.currentTimeMillis()
                val realPlayerFactory = mediaPlayerFactory ?: defaultMediaPlayerFactory
                // If the source is already playing, nothing is prepared and that player is passed
                // on only for logging.
                takeMatchedPlayingMediaPlayer(videoDataSource)?.let { matchedPlayer -> return@map Pair(it, matchedPlayer) }
                // Reuses a recycled player when one exists, otherwise creates one, and tells the
                // player which of the two it was.
                val recycledPlayer = mediaPlayerBin.recycledQueue.poll()
                val isInstanceFromRecycledQ = recycledPlayer != null
                val preparedPlayer = (recycledPlayer
                    ?: realPlayerFactory.createMediaPlayer()).also { mediaPlayer ->
                    mediaPlayer.onInstanceObtained(
                        videoDataSource,
                        if (isInstanceFromRecycledQ) TYPE_FROM_RECYCLED_Q else TYPE_NEW_CREATED,
                        danceCompletedRealDataSourceStartTime
                    )
                    // The data source is set and prepare is called before the player is queued, so
                    // takePreparedMediaPlayer hands out players that have begun preparing.
                    mediaPlayer.setDataSource(videoDataSource)
                    mediaPlayer.prepare()
                }
                it.putToPreparedQueue(preparedPlayer)
                RedPlayerLog.d(
                    "RenlaDexTime",
                    "[RedMediaPlayerPool2].prePrepareMediaPlayer cost ${System.currentTimeMillis() - costOneStart}"
                )
                Pair(it, preparedPlayer)
            }
            .subscribeOn(LightExecutor.computation())
            .subscribeWithCrash(ScopeProvider.UNBOUND) {
                RedPlayerLog.d(
                    "RenlaDexTime",
                    "[RedMediaPlayerPool2].prePrepareMediaPlayer cost  subscribeWithCrash ${System.currentTimeMillis() - costOneStart}"
                )
                RedPlayerLog.d(
                    "RedVideoPool\uD83D\uDCA6",
                    "[RedMediaPlayerPool2].prePrepareMediaPlayermediaPlayerBin: ${it.first}  ${it.first.playingQueue.snapshot()}"
                )
            }
        // Measures only the time taken to schedule the work, because the map runs asynchronously.
        RedPlayerLog.d(
            "RenlaDexTime",
            "[RedMediaPlayerPool2].prePrepareMediaPlayer cost return ${System.currentTimeMillis() - costOneStart}"
        )
    }

    override fun releaseMediaPlayer(mediaPlayer: IRedMediaPlayer) {
        // With the pool off, the player is released on a worker thread instead of being returned
        // to the bin.
        if (isPoolAvailable.not()) {
            ThreadUtils.postOnWork {
                mediaPlayer.release()
            }
        } else {
            RedPlayerLog.w(
                "RedVideoPool\uD83C\uDF3B\uD83C\uDF3B",
                "[RedMediaPlayerPool2] releaseMediaPlayer：${mediaPlayer.hashCode()}"
            )
            // Both bin calls are made, so the player is handled whichever of the two queues holds
            // it.
            mediaPlayerBin.tryReleasePlayerInPlayingQueue(mediaPlayer)
            mediaPlayerBin.tryReleasePlayerInPrePreparedQueue(mediaPlayer)
        }
    }

    override fun trimMediaPlayersInPool(maxSize: Int): Unit {
        RedPlayerLog.w(
            "RedVideoPool\uD83C\uDF3B\uD83C\uDF3B",
            "[RedMediaPlayerPool2].trimMediaPlayersInPool: trimPlayersInPlayingQueue to maxSize: $maxSize"
        )
        // Only the playing queue is trimmed; the recycled and prepared queues are left as they
        // are.
        mediaPlayerBin.trimPlayersInPlayingQueue(maxSize)
    }
}
