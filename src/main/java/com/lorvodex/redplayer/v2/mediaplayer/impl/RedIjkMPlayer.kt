/*
 * Wraps a lazily built IMediaPlayer in a pool-aware player whose native instance is created once
 * and then kept for reuse. onInstanceObtained reacts to how the pool handed the player out: it
 * wires a fresh instance to its data source, or replays the prepared state of a reused one to the
 * new listeners. release and reset share one teardown order. They snapshot playback and traffic
 * figures, clear flags and surfaces, then set states, report the snapshot, drop the listener and
 * release or reset the native player. reset marks the instance for reuse, which lets isResetCalled
 * tell a pooled idle player from a fresh one.
 */
package com.lorvodex.redplayer.v2.mediaplayer.impl

import android.media.AudioManager
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.manager.getItemPositionStr
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexStatus
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.pool.IRedMediaPlayerInstanceListener
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType

import com.lorvodex.media.player.IMediaPlayer
import com.lorvodex.redplayer.manager.VideoController

open class RedIjkMPlayer : BaseRedIjkMediaPlayer() {
    @Volatile
    private var isResetToReuse: Boolean = false

    /**
     * Recomputed on every access, so it shows the item position of whatever data source is current
     * at that moment.
     */
    private val logHead
        get() = "[RedIjkMPlayer(${this@RedIjkMPlayer})] " +
                videoDataSource?.videoTrackModel.getItemPositionStr()

    private var cachedMediaPlayer: IMediaPlayer? = null

    /**
     * The first access calls createMediaPlayer, which reads videoDataSource's controller. If no
     * data source is set yet, the player is built with a default VideoController. The audio stream
     * type and the listener registration happen only at that first creation.
     */
    override val mediaPlayer: IMediaPlayer get() {
        val mediaPlayer = cachedMediaPlayer
        if (mediaPlayer != null) return mediaPlayer
        return createMediaPlayer().also {
            this.cachedMediaPlayer = it
            it.setAudioStreamType(AudioManager.STREAM_MUSIC)
            registerMediaPlayerListeners(it)
        }
    }

    /**
     * Passed to onPlayerObtained so listeners can tell which core produced the instance.
     */
    override val playerCoreType: Int get() = 1

    override val isReleaseCalled get() = _isReleaseCalled

    /**
     * Reads the property only for its side effect of creating and caching the native player.
     */
    override fun ensurePlayerInstance() {
        mediaPlayer
    }

    override val idWithState: String get() = "${hashCode()} + $mCurrentState + $identifier"

    /**
     * Reads cachedMediaPlayer rather than mediaPlayer, so a state query never creates a player. It
     * yields false while none exists, and isRendering below works the same way.
     */
    override val isPlaying get() = cachedMediaPlayer?.isPlaying ?: false

    /**
     * Relies on state ordering: any state at or beyond STATE_PREPARING, such as playing, counts as
     * prepare having been called.
     */
    override val isPrepareCalled get() = mCurrentState >= RenlaDexStatus.STATE_PREPARING

    override val isRendering get() = cachedMediaPlayer?.isRendering ?: false

    /**
     * A fresh idle player gives false because isResetToReuse starts false. Only an idle player
     * that went through reset gives true.
     */
    override val isResetCalled get() = mCurrentState == RenlaDexStatus.STATE_IDLE && isResetToReuse

    override fun onInstanceObtained(
        dataSource: RenlaDexDataSource,
        poolQueueType: Int,
        timeBeforeCreatePlayer: Long,
        redMediaPlayerInstanceListener: IRedMediaPlayerInstanceListener?
    ) {
        mRedMediaPlayerInstanceListener = redMediaPlayerInstanceListener
        // Any other poolQueueType value only stores the instance listener and does nothing more.
        when (poolQueueType) {
            // newly created instance
            0 -> {
                isResetToReuse = false
                initTrackerAndPlayerListener(dataSource)
                mediaPlayerStateListener?.onPlayerObtained(false, timeBeforeCreatePlayer, playerCoreType)
                RedPlayerLog.d(
                    "RedVideoPool\ud83d\udca6",
                    "$logHead.onInstanceObtained 新创建的实例"
                )
            }

            // instance reused from the pool
            2 -> {
                mediaPlayerStateListener?.onPlayerObtained(true, timeBeforeCreatePlayer, playerCoreType)
                // reset nulls the state listener, so a newly attached listener never saw the
                // earlier preparation. This branch replays the data source, the duration and the
                // video size to it, and targets playing.
                if (isPrepared) {
                    mTargetState = RenlaDexStatus.STATE_PLAYING
                    mediaPlayerStateListener?.onDataSourceSet(dataSource, mediaPlayer.vmaf)

                    cachedMediaPlayer?.let {
                        updatePlayerConfig(dataSource.videoController)
                        mediaPlayerStateListener?.onPreparedReused(videoDuration, System.currentTimeMillis())
                        RedPlayerLog.d(
                            "RenlaDex_RenderView",
                            "[RedIjkMediaPlayer].onInstanceObtained " +
                                    "onVideoSizeChanged width:${it.videoWidth} height:${it.videoHeight} " +
                                    "mediaPlayerStateListener:${mediaPlayerStateListener}"
                        )
                        // The scale type falls back to CenterCrop when there is no data source or
                        // controller.
                        mediaPlayerStateListener?.onVideoSizeChanged(
                            VideoSize(
                                it.videoWidth,
                                it.videoHeight,
                                it.videoSarNum,
                                it.videoSarDen
                            ),
                            videoDataSource?.videoController?.scaleType ?: RenlaDexViewScaleType.CenterCrop
                        )
                    }
                    RedPlayerLog.d(
                        "RedVideoPool\ud83d\udca6",
                        "[RedIjkMediaPlayer].onInstanceObtained ${dataSource.videoTrackModel.getItemPositionStr()} " +
                                "通过pool获取到的播放器已经是 Prepared"
                    )
                } else {
                    RedPlayerLog.d(
                        "RedVideoPool\ud83d\udca6",
                        "[RedIjkMediaPlayer].onInstanceObtained ${dataSource.videoTrackModel.getItemPositionStr()} " +
                                "通过pool获取到的播放器还未Prepared"
                    )
                }
            }
        }
    }

    override fun release() {
        // Makes a repeated release a logged no-op instead of a second native release.
        if (mCurrentState == RenlaDexStatus.STATE_RELEASED) {
            RedPlayerLog.e(
                "RenlaDex_video_track_release_apm\u274c", "[RedIjkMediaPlayer].release() 已经被是释放过了。"
            )
            return
        }

        mRedMediaPlayerInstanceListener?.onRelease()

        // These values are captured before teardown because the flag, surface and native release
        // steps below change them. The snapshot is then handed to onRelease.
        val playing = isPlaying
        val currentPosition = currentPosition
        val videoDuration = videoDuration
        val defaultTrafficStatisticByteCount = getTrafficStatisticByteCount()
        val trafficStatisticByteCountV4 = getTrafficStatisticByteCount(1)
        val trafficStatisticByteCountV6 = getTrafficStatisticByteCount(2)

        resetFlags()
        surfaceOwnerHashCodes.clear()
        removeSurfaceCallbacks()
        releaseSurfaceIfNeeded()

        tryOperateMediaPlayer {
            mCurrentState = RenlaDexStatus.STATE_RELEASED
            mTargetState = RenlaDexStatus.STATE_RELEASED
            // The listener gets this final report before it is set to null, so it receives no
            // further events.
            mediaPlayerStateListener?.onRelease(
                playing,
                currentPosition,
                videoDuration,
                defaultTrafficStatisticByteCount,
                trafficStatisticByteCountV4,
                trafficStatisticByteCountV6
            )
            RedPlayerLog.i(
                "RedVideoInstance\ud83c\udf39\ud83c\udf39\ud83c\udf39", "$logHead release indeed "
            )
            mediaPlayer.release()
            mediaPlayerStateListener = null

            _videoTrackManager = null
        }
        // Cleared last because logHead, used inside the block above, still needs the data source
        // for its item position.
        videoDataSource = null
    }

    /**
     * Mirrors release but has no released-state guard. The player ends idle with isResetToReuse
     * set, and the native instance stays in cachedMediaPlayer for a later reuse with poolQueueType
     * 2.
     */
    override fun reset() {
        mRedMediaPlayerInstanceListener?.onReset()

        val playing = isPlaying
        val currentPosition = currentPosition
        val videoDuration = videoDuration
        val defaultTrafficStatisticByteCount = getTrafficStatisticByteCount()
        val trafficStatisticByteCountV4 = getTrafficStatisticByteCount(1)
        val trafficStatisticByteCountV6 = getTrafficStatisticByteCount(2)

        resetFlags()
        surfaceOwnerHashCodes.clear()
        removeSurfaceCallbacks()
        releaseSurfaceIfNeeded()

        tryOperateMediaPlayer {
            mCurrentState = RenlaDexStatus.STATE_IDLE
            mTargetState = RenlaDexStatus.STATE_IDLE
            isResetToReuse = true
            mediaPlayerStateListener?.onReset(
                playing,
                currentPosition,
                videoDuration,
                defaultTrafficStatisticByteCount,
                trafficStatisticByteCountV4,
                trafficStatisticByteCountV6
            )
            RedPlayerLog.i(
                "RedVideoInstance\ud83c\udf39\ud83c\udf39\ud83c\udf39",
                "$logHead reset indeed "
            )
            mediaPlayer.reset()
            mediaPlayerStateListener = null

            _videoTrackManager = null
        }
        videoDataSource = null
    }

    /**
     * Open so subclasses can supply their own player. The default asks the global factory, passing
     * the data source's controller or a new default one.
     */
    open fun createMediaPlayer(): IMediaPlayer {
        return RenlaDexGlobalConfig.playerFactory.createMediaPlayer(videoDataSource?.videoController ?: VideoController(), false)
    }
}
