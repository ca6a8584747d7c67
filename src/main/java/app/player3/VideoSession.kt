/*
 * Holds the playback state of one video and acts as the bridge between a media player and its
 * host. bindPlayerListeners wires every player callback to listener objects that wrap this session
 * and marks the session as preparing. releasePlayer records statistics into the lazily obtained
 * TrackManager, but only when the session was prepared, then resets the player's listeners,
 * aggregates the non-negative samples and clears the track model. setState keeps the local state
 * and the host's state in step.
 */
package app.player3

import android.net.Uri
import an.bufferRate
import an.countOf
import app.video.BoundedQueue
import app.video.PlayerExecutor
import app.video.PlayerState
import ck.CardListUtils
import com.xiaomi.push.logDebug
import com.xiaomi.push.logWarning
import com.lorvodex.redplayer.manager.RenlaDexView
import tv.danmaku.ijk.media.player.AbstractMediaPlayer
import com.lorvodex.media.player.IMediaPlayer
import uc.UsageStats
import ui.state.ViewMode

internal class VideoSession(val stateListener: PlayerHost) {
    private var currentState = PlayerState.STATE_IDLE
    var videoUri: Uri? = null
    var videoRotationDegree = 0
    /**
     * 9 / 16 = 0.5625, a width-to-height ratio fixed for every session.
     */
    val ratioWH = 9.0f / 16.0f
    var currentAspectRatio: ViewMode = ViewMode.ActiveMode
    var videoWidth = 0
    var videoHeight = 0
    private var videoSarNum = 0

    private var videoSarDen = 0

    var isPrepared = false
    var hasStarted = false

    val invalidPosition: Long = -1L
    var playCount = 0

    /**
     * Sets, because trackManager2 is one lazy instance and bindPlayerListeners runs on every
     * prepare; repeated adds leave one entry.
     */
    val trackedPlayers = mutableSetOf<TrackManager>()
    val nativeInvokeListeners = mutableSetOf<IMediaPlayer.OnNativeInvokeListener>()


    /**
     * Casts the host to RenlaDexView, so a host of another type throws ClassCastException on first
     * access.
     */
    val trackManager2: TrackManager by lazy {
        (stateListener as RenlaDexView).getTrackManager()
    }

    private val pendingEvents = BoundedQueue<Int>(2)

    /**
     * playCount is reset to 0 for each new player. The error listener also serves URL selection,
     * and the buffering-update listener also serves seek completion.
     */
    fun bindPlayerListeners(player: IMediaPlayer) {
        logDebug("RenlaDex_VideoSession", "onPrepare: ${getVideoUri()}")

        playCount = 0
        setState(PlayerState.STATE_PREPARING)

        player.setOnBprearedListener(OnBufferingListener(this))
        player.setOnPreparedListener(OnPreparedListener(this, player))
        player.setOnCompletionListener(OnCompletionListener(this, player))
        player.setOnErrorListener(OnErrorListener(this))
        player.setOnVideoSizeChangedListener(OnVideoSizeChangedListener(this))
        player.setOnInfoListener(OnInfoListener(this, player))
        player.setOnBufferingUpdateListener(OnBufferingUpdateListener(this))
        trackedPlayers.add(trackManager2)
        nativeInvokeListeners.add(trackManager2.nativeInvokeListener)
        player.setOnNativeInvokeListener(OnNativeInvokeListener(this))
        player.setOnSelectUrlListener(OnErrorListener(this))
        player.setOnSeekCompleteListener(OnBufferingUpdateListener(this))

        // timeStart is stamped only when it is not yet set, so rebinding keeps the original start.
        trackManager2.trackModel?.let { report ->
            val now = System.currentTimeMillis()
            if (report.timeStart <= 0) {
                report.timeStart = now
            }
        }

    }

    /**
     * The state changes to STATE_RELEASED first. Statistics are gathered only when isPrepared is
     * true, and the flag is cleared at once, so a second call for the same player skips them.
     */
    fun releasePlayer(player: IMediaPlayer?) {
        logDebug("RenlaDex_VideoSession", "onRelease: ${getVideoUri()} ,isPrepared " + isPrepared)

        trackManager2.trackModel?.let {
            System.currentTimeMillis()
        }

        setState(PlayerState.STATE_RELEASED)

        if (isPrepared) {
            isPrepared = false

            player?.let {
                trackManager2.recordPlayerStats(player)
                val mediaReport = trackManager2.trackModel
                if (mediaReport != null) {
                    mediaReport.recordProgress(player.lastTcpSpeed, player.tcpSpeed, bufferRate(player))
                    UsageStats.reportUsage(mediaReport.timeStart, countOf(mediaReport.bufferTimes).toLong())
                }

                val currentPosition = player.currentPosition

                // A stop is tracked at the current position only for a player that is still
                // playing; otherwise only a warning is logged.
                if (player.isPlaying) {
                    logDebug("RedVideo_video_track_stop\uFE0F\uD83C\uDD7F\uFE0F", "VideoTrackManger  --(${trackManager2.trackModel?.sessionId})-> trackVideoStop for release mp.isPlaying: true currentState: $currentState")
                    trackManager2.stopTrack(currentPosition)
                } else {
                    logWarning("RedVideo_video_track_stop\uFE0F\uD83C\uDD7F\uFE0F", "VideoTrackManger  --(${trackManager2.trackModel?.sessionId})-> trackVideoStop when onRelease mp.isPlaying: false currentState: $currentState")
                }
            }
        }

        (player as? AbstractMediaPlayer)?.resetListeners()

        //发起埋点上报
        val tracker = trackManager2
        val primarySamples = tracker.primarySamples
        // Samples are aggregated only while a track model exists, and negative values are filtered
        // out first.
        if (tracker.trackModel != null) {
            CardListUtils.aggregate(primarySamples.filter { it >= 0f })
        }
        val secondarySamples = tracker.secondarySamples
        if (tracker.trackModel != null) {
            CardListUtils.aggregate(secondarySamples.filter { it >= 0f })
        }
        val report = tracker.trackModel
        PlayerExecutor.launchPlayerTask {
            if (report != null) {
                tracker
            }
        }
        // The model and sample lists are cleared on every release, so the next prepare starts from
        // empty tracking data.
        tracker.trackModel = null
        primarySamples.clear()
        secondarySamples.clear()
    }

    /**
     * The local state and the host's state are always set together.
     */
    fun setState(state: PlayerState) {
        currentState = state
        stateListener.setState(state)
    }

    override fun toString(): String {
        return "RenlaDexSession(videoUrl=${getVideoUri()}, " +
            "currentState=$currentState, " +
            "videoRotationDegree=$videoRotationDegree, " +
            "videoWidth=$videoWidth, " +
            "videoHeight=$videoHeight, " +
            "videoSarNum=$videoSarNum, " +
            "videoSarDen=$videoSarDen, " +
            "ratioWH=$ratioWH, " +
            "currentAspectRatio=$currentAspectRatio, " +
            "isPrepared=$isPrepared)"
    }

    /**
     * A null URI becomes an empty Uri, which prepare() treats as nothing to play.
     */
    fun getVideoUri(): Uri {
        return videoUri ?: Uri.parse("")
    }
}
