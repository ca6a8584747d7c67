/*
 * Manages one media player for a VideoSession. prepare() frees any previous player, creates a new
 * one through PushHelper, lets the session attach its listeners, sets the data source and starts
 * asynchronous preparation, then records the player in PlayerPool under its URI. pause() and
 * release() first store the current position in PlayerConfig.timestampMap, keyed by the URI's
 * hashCode. Both prepare() and release() free the old player through releasePlayerAsync, which
 * clears the field at once and frees the native player on PlayerExecutor. A main-looper handler
 * keeps pushing the position to the host until its messages are removed.
 */
package app.player3

import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.disposable.Disposable
import app.pool.CommonUtils
import app.pool2.ObjectPools
import app.push.PushHelper
import app.stats.RequestStats
import app.state.BaseErrorState
import app.video.PlayerExecutor
import app.video.PlayerState
import com.xiaomi.push.logDebug
import com.xiaomi.push.logVerbose
import com.xiaomi.push.logWarning
import dh.LogCategory
import dh.LogLevel
import dh.Logger2
import com.lorvodex.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

internal class VideoPlayerManager(
    private val session: VideoSession,
    private val listener: PlayerHost
) {
    /**
     * The current instance; it is set to null as soon as an asynchronous release is scheduled, so
     * a later prepare() starts fresh.
     */
    private var player: IMediaPlayer? = null

    private val controller = listener.getVideoController()

    private var videoUri: Uri? = null
    private var ready = true

    /**
     * Subscription made at the end of a successful prepare(); it is disposed before replacing it
     * and on release so only one stays active.
     */
    private var prepareDisposable: Disposable? = null

    /**
     * Each message reports the position to the host and re-posts itself 40 ms later, giving about
     * 25 updates a second; removeMessages(0) in prepare, pause and release ends the loop.
     */
    private val progressHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val currentPosition = position
            player?.duration
            listener.seekToPosition(currentPosition)
            this.sendEmptyMessageDelayed(0, 40)
        }
    }

    /**
     * Synchronized so two callers cannot both capture the same instance; the lambda keeps the
     * captured player while the field is cleared right away.
     */
    @Synchronized
    fun releasePlayerAsync() {
        player?.let { player ->
            logDebug("RenlaDex_MediaManager", "async release ${player.hashCode()}")
            PlayerExecutor.launchPlayerTask {
                val start = System.currentTimeMillis()
                val players = PlayerPool.players
                val uri = videoUri
                val playerHash = listener.hashCode()

                val mp = player
                mp.release()

                var releasedUri: Uri? = null
                // Finds the pool key that maps to the released player; if several keys match, only
                // the last one found is removed.
                for ((key, value) in players) {
                    if (value == mp) {
                        releasedUri = key
                    }
                }
                if (releasedUri != null) {
                    players.remove(releasedUri)
                }
                logDebug("RedVideoPool\uD83D\uDCA6", "[RedPlayerMonitor] onRelease 播放器实例释放 poolSize:${players.size} poolKeys: ${players.keys}")

                logDebug("RenlaDex_MediaManager", "async release end $mp, cost ${System.currentTimeMillis() - start}")
            }
        }
        player = null
    }

    /**
     * Any exception thrown during setup is caught below and turns the session into STATE_ERROR
     * instead of propagating.
     */
    @Suppress("WRONG_CONSTANT")
    fun prepare() {
        // initializes the session's lazy track manager
        session.trackManager2
        logVerbose("RenlaDex_MediaManager", "[RedMediaPlayer]initAndPrepareAsync : $session -(-1)-->")

        try {
            // The old player is detached from the session, its progress loop and subscription are
            // stopped, and it is freed before a new one is made.
            player?.let {
                logWarning("RedVideoPool\uD83D\uDCA6", "<RedMediaPlayer> startPrepare 时，释放先前的播放器实例:$player")
                logCachedBytes("release")
                session.releasePlayer(it)
                progressHandler.removeMessages(0)
                prepareDisposable?.dispose()
                releasePlayerAsync()
            }

            val uri = session.getVideoUri()
            videoUri = uri

            // A null session URI comes back as an empty Uri, so a missing URI ends here with no
            // player, since any previous one was already released.
            if (uri.toString().isEmpty()) {
                return
            }

           // With 9 or more pooled players no new instance is created, and the field stays null.
           if (PlayerPool.players.size >= 9) {
                logWarning("RenlaDex_MediaManager", "RedMediaPlayer startPrepare reached maximum limit: playerCount:${PlayerPool.players.size} MAX_INSTANCE_COUNT:9")
                return
            }

            session.trackManager2.trackModel = MediaEntry("")
            val timeStart = System.currentTimeMillis()

            logVerbose("RedVideoPool\uD83D\uDCA6", "[RedMediaPlayer] -(-1)--> startPrepare() 时，新创建播放器实例")
            val mediaPlayer = PushHelper.createMediaPlayer(controller)
            RequestStats.service.onPlayerCreated()
            player = mediaPlayer

            // Puts the session into STATE_PREPARING and registers its callbacks before the data
            // source is set.
            session.bindPlayerListeners(player!!)

            logDebug("RenlaDex_video_track_start✅", "[RedIjkMediaPlayer].prepareDataSourceInternal setDataSource()： uri: $uri")
            player?.setDataSource(PushHelper.application, uri)

            // seekTime is stamped only while it is still zero or negative, so an earlier value is
            // kept.
            session.trackManager2.trackModel?.let { reportBean ->
                val now = System.currentTimeMillis()
                if (reportBean.seekTime <= 0) {
                    reportBean.seekTime = now
                }
            }

            listener.stopPlayback()
            player?.apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
            }

            logCachedBytes("onCreate")

            // Preparation finishes asynchronously; the player is pooled under its URI right after
            // the call is issued.
            player?.prepareAsync()
            RequestStats.service.onPrepareStarted()
            PlayerPool.addPlayer(uri, player)
            prepareDisposable?.dispose()
            prepareDisposable = ObjectPools.defaultPool.ofType(BaseErrorState::class.java).subscribe(ProgressListener(this), CommonUtils.okResponseLogcatEmptyInstanceC)
            logDebug("RenlaDex_MediaManager", "onPrepare Success")

        } catch (e: Exception) {
            Logger2.log(LogCategory.VIDEO, "RPLog_RenlaDex_VideoSession", "onError: ${session.getVideoUri()}", e, LogLevel.ERROR)
            session.setState(PlayerState.STATE_ERROR)
        }
    }

    fun logCachedBytes(cachedBytes: String) {
        (player as? IjkMediaPlayer)?.let {
            logDebug("RedVideoPool\uD83D\uDCA6", "RedMediaPlayer.startPrepare logPreloadedBytes ${cachedBytes} bytes:${it.getVideoCachedBytes()} -(-1)--> videoUri: ${videoUri}")
        }
    }

    /**
     * Succeeds only when the host reports prepared, the player is playing and it exists; otherwise
     * it logs and returns false without changing state.
     */
    fun pause(): Boolean {
        if (listener.isPrepared() && isPlaying && player != null) {
            logDebug("RenlaDex_MediaManager", "pause: abandonAudioFocus $session")
            PlayerConfig.timestampMap.also {
                val p = position
                // A position of 0 is not stored, so an earlier saved timestamp for this URI is not
                // overwritten by a fresh start.
                if (p > 0) {
                    it.put(session.getVideoUri().hashCode(), p)
                }
            }

            player?.pause()
            session.setState(PlayerState.STATE_PAUSED)
            progressHandler.removeMessages(0)

            return true
        } else {
            session.trackManager2
            logWarning("RedVideo_video_track_stop\uFE0F\uD83C\uDD7F\uFE0F", "RedMediaPlayer pause failed: -(-1)--> isPrepared:${listener.isPrepared()} isPlaying:$isPlaying mediaPlayer: $player")

        }
        return false
    }

    /**
     * Does nothing when no player exists; otherwise it saves a positive position, tells the
     * session to release, and frees the player asynchronously.
     */
    fun release() {
        if (player == null) {
            return
        }

        logDebug("RenlaDex_MediaManager", "release: $session")

        PlayerConfig.timestampMap.also {
            val p = position
            if (p > 0) {
                it.put(session.getVideoUri().hashCode(), p)
            }
        }

        session.releasePlayer(player)
        // Messages are removed from a task on the player executor, so one already queued may still
        // run once before removal.
        PlayerExecutor.launchPlayerTask {
            progressHandler.removeMessages(0)
        }
        prepareDisposable?.dispose()
        releasePlayerAsync()
    }

    /**
     * Both getters fall back to a default (false, 0) when no player exists, so callers need no
     * null check.
     */
    private val isPlaying: Boolean
        get() = player?.isPlaying ?: false

    private val position: Long
        get() = player?.currentPosition ?: 0L
}
