/*
 * Wraps a lazily created AndroidMediaPlayer for use as a pooled player. getMediaPlayer builds and
 * configures the underlying player on first use, and ensurePlayerCreated, onRender and release all
 * go through it. onRender sets up tracking for a fresh instance; for a pooled one, it replays
 * start, speed and size to the listener. release reports final stats and then tears the player
 * down once, guarded by currentState.
 */
package renladex.player

import android.media.AudioManager
import app.lifecycle.ReleaseCallback
import app.video.PlayerState
import com.lorvodex.redplayer.utils.RedPlayerLog
import media.VideoDataSource
import pd.VideoSize
import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import com.lorvodex.media.player.IMediaPlayer
import ui.state.ViewMode

/**
 * RenlaDex 标准ijk播放器实现，直接使用标准 [AndroidMediaPlayer]
 */
open class IjkVideoPlayer : BaseRedIjkMediaPlayer() {

    /**
     * Null until getMediaPlayer first runs. isPlaying and isRendering read it directly and report
     * false instead of creating a player.
     */
    @JvmField
    var mediaPlayer: IMediaPlayer? = null

    /**
     * Subclasses can override this to supply another player; getMediaPlayer configures whatever it
     * returns.
     */
    open fun createMediaPlayer(): AndroidMediaPlayer {
        return AndroidMediaPlayer()
    }

    final override fun getMediaPlayer(): IMediaPlayer {
        // The new player is cached before listeners are attached, so later calls reuse it.
        return mediaPlayer ?: run {
            createMediaPlayer().also {
                mediaPlayer = it
                it.setAudioStreamType(AudioManager.STREAM_MUSIC)
                attachPlayerListeners(it)
            }
        }
    }


    final override fun release() {
        // A second release only logs, so the teardown and the stats report run once.
        if (currentState == PlayerState.STATE_RELEASED) {
            RedPlayerLog.e("RenlaDex_video_track_release_apm❌", "[RedIjkMediaPlayer].release() 已经被是释放过了。")
            return
        }
        // Position, playing and cache figures are captured before any teardown step runs, then
        // reported inside the release action.
        val currentIsPlaying = isPlaying()
        val currentPositionMs = getCurrentPosition()
        val bufferedPositionMs = getBufferedPosition()
        val videoCacheBufferedDuration = getCachedDuration(0)
        val audioCacheBufferedDuration = getCachedDuration(1)
        val videoBufferedInMs = getCachedDuration(2)

        resetPlaybackFlags()
        surfaceIds.clear()
        removeSurfaceCallbacks()
        releaseSurfaceIfNeeded()
        // States are set to released before the underlying release, so any later release call
        // takes the early return.
        runPlayerAction {
            currentState = PlayerState.STATE_RELEASED
            targetState = PlayerState.STATE_RELEASED
            mediaPlayerStateListener?.onStatsUpdate(
                currentPositionMs,
                bufferedPositionMs,
                videoCacheBufferedDuration,
                audioCacheBufferedDuration,
                videoBufferedInMs,
                currentIsPlaying
            )
            RedPlayerLog.i("RenlaDexInstance🌹🌹🌹", "${logPrefix} release indeed ")
            getMediaPlayer().release()
            // The listener is cleared only after the final stats have been sent to it.
            mediaPlayerStateListener = null
            playbackTracker = null
        }
        mediaSource = null
    }

    final override fun onRender(
        videoDataSource: VideoDataSource,
        instanceState: Int,
        instanceObtainTimeSpan: Long,
        instanceReleaseCallback: ReleaseCallback
    ) {
        when(instanceState) {
            // State 0 is logged as a newly created instance; it sets up tracking and reports a
            // switch with reuse false.
            0 -> {

                initTrackerAndPlayerListener(videoDataSource)
                mediaPlayerStateListener?.onSwitch(playerType, false, instanceObtainTimeSpan)

                RedPlayerLog.d("RenlaDexPool💦", "${logPrefix}.onInstanceObtained 新创建的实例")
            }
            2 -> {
                mediaPlayerStateListener?.onSwitch(playerType, true, instanceObtainTimeSpan)
                // A pooled player that is not yet prepared returns right after reporting the
                // switch, with no start, speed or size callbacks.
                if (!isPrepared()) {
                    RedPlayerLog.d(
                        "RenlaDexPool💦",
                        "[RedIjkMediaPlayer].onInstanceObtained -(-1)--> 通过pool获取到的播放器还未Prepared"
                    )
                    return
                }
                targetState = PlayerState.STATE_PLAYING
                mediaPlayerStateListener?.onSpeedChanged(videoDataSource, getMediaPlayer().vmaf)
                mediaPlayer?.apply {
                    mediaSource?.apply {
                        // Copies the new source's data spec into the kept source, so the scaleMode
                        // read below comes from it.
                        this.dataSpec?.copyFrom(videoDataSource.dataSpec)
                    }
                    mediaPlayerStateListener?.onPlayStart(this@IjkVideoPlayer.getBufferedPosition(), System.currentTimeMillis())
                    RedPlayerLog.d(
                        "RenlaDex_RenderView",
                        "[RedIjkMediaPlayer].onInstanceObtained onVideoSizeChanged width:$videoWidth height:$videoHeight mediaPlayerStateListener:$mediaPlayerStateListener"
                    )

                    mediaPlayerStateListener?.let { listener ->
                        val videoSize = VideoSize(videoWidth, videoHeight, videoSarNum, videoSarDen)
                        // Falls back to DisabledMode when the source or its spec is missing.
                        val scaleMode = mediaSource?.dataSpec?.scaleMode ?: ViewMode.DisabledMode.instance
                        listener.onVideoSize(videoSize, scaleMode)
                    }
                }
                RedPlayerLog.d("RenlaDexPool💦", "[RedIjkMediaPlayer].onInstanceObtained -(-1)--> 通过pool获取到的播放器已经是 Prepared")
            }
        }
    }
    private val logPrefix: String
        get() = "[RedIjkMPlayer($this)] -(-1)-->"

    final override fun isRenderReady(): Boolean {
        // Relies on PlayerState ordering: any state from preparing onward counts as ready.
        return currentState >= PlayerState.STATE_PREPARING
    }

    /**
     * Passed to onSwitch; subclasses override it to report a different type.
     */
    open val playerType: Int
        get() = 1

    final override fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying ?: false
    }

    override fun isRendering(): Boolean {
        return mediaPlayer?.isRendering ?: false
    }

    /**
     * 保证 [mediaPlayer] 已经实例化
     * 在真正和 render建立绑定关系之前，保证[mediaPlayer]被实例化
     */
    final override fun ensurePlayerCreated() {
        // Called only for its side effect of creating and caching the player.
        getMediaPlayer()
    }
}
