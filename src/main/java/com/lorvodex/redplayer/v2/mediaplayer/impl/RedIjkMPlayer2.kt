/*
 * Wraps one IMediaPlayer from the global player factory and adapts it to the base pooled-player
 * contract. When an instance is handed out, onInstanceObtained does one of two things. For queue
 * types 0 and 1 it wires tracking and clears the guard flags. For pooled types 2 and 3 it replays
 * an already-prepared player's duration and video size to the state listener. release and reset
 * share one sequence: snapshot playback and traffic figures, clear surface bookkeeping, then
 * inside tryOperateMediaPlayer set both states, report the snapshot, call the core and drop the
 * listener and track manager. Each guard flag lets its method act once, until queue type 0 or 1
 * clears it again.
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

class RedIjkMPlayer2 : BaseRedIjkMediaPlayer() {

    /**
     * Assigned only in init. reset keeps this same instance, so every override below always reads
     * the one core created with the object.
     */
    var iMediaPlayer: IMediaPlayer

    /**
     * Stream type and listeners are set on the local player before it is stored, so the core is
     * configured before any base method reaches it through mediaPlayer.
     */
    init {
        val player = RenlaDexGlobalConfig.playerFactory.createMediaPlayer()
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        registerMediaPlayerListeners(player)
        iMediaPlayer = player
    }

    override val mediaPlayer: IMediaPlayer
        get() = iMediaPlayer

    /**
     * Passed as the core type to both onPlayerObtained calls in onInstanceObtained.
     */
    override val playerCoreType: Int
        get() = 1

    /**
     * Packs hash, current state, both guard flags and identifier into one string for log lines.
     */
    override val idWithState: String
        get() = "${hashCode()} + $mCurrentState + isReleaseCalled:" +
                "$_isReleaseCalled +  isResetCalled:$resetCalled" +
                " + $identifier"

    override val isRendering: Boolean get() = iMediaPlayer.isRendering

    /**
     * The core already exists from init, so nothing needs creating here.
     */
    override fun ensurePlayerInstance() {
        // 空实现
    }

    override val isPlaying: Boolean get() {
        return this.iMediaPlayer.isPlaying
    }

    override fun onInstanceObtained(
        curVideoDataSource: RenlaDexDataSource,
        poolQueueType: Int,
        timeBeforeCreatePlayer: Long,
        redMediaPlayerInstanceListener: IRedMediaPlayerInstanceListener?
    ) {
        RedPlayerLog.i(
            "RedVideoInstance\ud83c\udf39\ud83c\udf39\ud83c\udf39",
            "$logHead onInstanceObtained poolQueueType:$poolQueueType"
        )
        // Stored before the branch, so a later release or reset notifies this listener through
        // onRelease or onReset whatever the queue type.
        this.mRedMediaPlayerInstanceListener = redMediaPlayerInstanceListener

        // Any poolQueueType other than 0 to 3 only logs and stores the listener.
        when (poolQueueType) {
            0, 1 -> {
                initTrackerAndPlayerListener(curVideoDataSource)
                // Clearing both guards here is what lets release and reset act again on a recycled
                // wrapper.
                resetCalled = false
                _isReleaseCalled = false
                this.mediaPlayerStateListener?.onPlayerObtained(
                    false,
                    timeBeforeCreatePlayer,
                    playerCoreType
                )

            }

            // Pooled path never clears the guard flags. Only a player already prepared gets its
            // target set to playing and its data source, config, duration and size pushed to the
            // listener, so no new prepared callback is awaited.
            2, 3 -> {
                // 复用池中的播放器
                if(this.mediaPlayerStateListener!=null) {
                    this.mediaPlayerStateListener?.onPlayerObtained(true, timeBeforeCreatePlayer, playerCoreType)
                }

                if (this.isPrepared) {

                    this.mTargetState = RenlaDexStatus.STATE_PLAYING

                    this.mediaPlayerStateListener?.onDataSourceSet(
                        curVideoDataSource,
                        this.iMediaPlayer.vmaf
                    )

                    val iMediaPlayer = this.iMediaPlayer

                    updatePlayerConfig(curVideoDataSource.videoController)


                    this.mediaPlayerStateListener?.onPreparedReused(
                        videoDuration,
                        System.currentTimeMillis()
                    )

                    RedPlayerLog.d(
                        "RenlaDex_RenderView",
                        "$logHead.onObtainInstanceFromPool onVideoSizeChanged width:${iMediaPlayer.videoWidth} height:${iMediaPlayer.videoHeight} mediaPlayerStateListener:$mediaPlayerStateListener"
                    )

                    this.mediaPlayerStateListener?.let {
                        val videoSize = VideoSize(
                            iMediaPlayer.videoWidth, iMediaPlayer.videoHeight,
                            iMediaPlayer.videoSarNum, iMediaPlayer.videoSarDen
                        )
                        // Falls back to CenterCrop when the stored data source or its controller
                        // is null.
                        val scaleType =
                            this.videoDataSource?.videoController?.scaleType
                                ?: RenlaDexViewScaleType.CenterCrop
                        it.onVideoSizeChanged(videoSize, scaleType)
                    }
                    RedPlayerLog.d(
                        "RedVideoPool\ud83c\udf3b\ud83c\udf3b",
                        "$logHead.onObtainInstanceFromPool ${curVideoDataSource.videoTrackModel.getItemPositionStr()} 通过pool获取到的播放器已经是 Prepared"
                    )
                } else {
                    RedPlayerLog.d(
                        "RedVideoPool\ud83c\udf3b\ud83c\udf3b",
                        "$logHead.onObtainInstanceFromPool ${curVideoDataSource.videoTrackModel.getItemPositionStr()} 通过pool获取到的播放器还未Prepared"
                    )
                }
            }
        }

    }


    override val isReleaseCalled: Boolean get() {
        return _isReleaseCalled
    }

    @Volatile
    private var resetCalled = false
    override val isResetCalled: Boolean get() {
        return resetCalled
    }

    override fun release() {
        // The flag is set before any other work, so a second call returns at once and the instance
        // listener hears onRelease only once.
        if (_isReleaseCalled) {
            return
        }
        _isReleaseCalled = true

        mRedMediaPlayerInstanceListener?.onRelease()

        //如果已经release过一次了
        if (mCurrentState == RenlaDexStatus.STATE_RELEASED) {
            RedPlayerLog.e(
                "RenlaDex_video_rrr",
                "$logHead.release() 已经被是释放过了。"
            )
            return
        }

        // Read before resetFlags and before the core is released, so onRelease gets figures from
        // the still-live player.
        val isPlaying = isPlaying
        val currentPosition = currentPosition
        val duration = videoDuration
        val trafficStatisticByteCount = getTrafficStatisticByteCount()
        val trafficStatisticByteCountV4 = getTrafficStatisticByteCount(1)
        val trafficStatisticByteCountV6 = getTrafficStatisticByteCount(2)


        this.resetFlags()
        surfaceOwnerHashCodes.clear()
        this.removeSurfaceCallbacks()
        releaseSurfaceIfNeeded()
        // States are set before the callback so the listener sees RELEASED. The listener is nulled
        // after mediaPlayer.release, so nothing is reported to it afterwards.
        tryOperateMediaPlayer {
            mCurrentState = RenlaDexStatus.STATE_RELEASED
            mTargetState = RenlaDexStatus.STATE_RELEASED
            mediaPlayerStateListener?.onRelease(
                isPlaying, currentPosition, duration,
                trafficStatisticByteCount,
                trafficStatisticByteCountV4,
                trafficStatisticByteCountV6
            )
            RedPlayerLog.i("RedVideoInstance\ud83c\udf39\ud83c\udf39\ud83c\udf39", "$logHead release indeed ")
            mediaPlayer.release()
            mediaPlayerStateListener = null
            _videoTrackManager = null
        }
        // Cleared last, so logHead inside the block still prints the item position.
        this.videoDataSource = null
    }


    override fun reset() {
        // Same shape as release, but the end state is IDLE and the core is only reset, so this
        // instance stays usable.
        if (resetCalled) {
            RedPlayerLog.e(
                "RenlaDex_video_rrr",
                "$this reset: has already been reseted, do not call again"
            )
            return
        }

        resetCalled = true

        mRedMediaPlayerInstanceListener?.onReset()
        val isPlaying = isPlaying
        val currentPosition = currentPosition
        val duration = videoDuration
        val trafficStatisticByteCount = getTrafficStatisticByteCount()
        val trafficStatisticByteCountV4 = getTrafficStatisticByteCount(1)
        val trafficStatisticByteCountV6 = getTrafficStatisticByteCount(2)
        surfaceOwnerHashCodes.clear()
        this.resetFlags()
        this.removeSurfaceCallbacks()
        releaseSurfaceIfNeeded()


        // Listeners are registered again on the same core because, unlike release, the instance is
        // kept for further use.
        registerMediaPlayerListeners(iMediaPlayer)

        tryOperateMediaPlayer {
            this.mCurrentState = RenlaDexStatus.STATE_IDLE
            mTargetState = RenlaDexStatus.STATE_IDLE
            mediaPlayerStateListener?.onReset(
                isPlaying,
                currentPosition,
                duration,
                trafficStatisticByteCount,
                trafficStatisticByteCountV4,
                trafficStatisticByteCountV6
            )
            RedPlayerLog.i("RedVideoInstance\ud83c\udf39\ud83c\udf39\ud83c\udf39", "$logHead reset indeed ")
            mediaPlayer.reset()
            mediaPlayerStateListener = null
            _videoTrackManager = null
        }
        this.videoDataSource = null
    }

    override val isPrepareCalled: Boolean get() {
        // Depends on the ordering of the state constants: PREPARING and every state ranked above
        // it count as prepare called.
        return mCurrentState >= RenlaDexStatus.STATE_PREPARING
    }

    private val logHead: String
        get() = "[RedIjkMediaPlayer2($this)] ${videoDataSource?.videoTrackModel.getItemPositionStr()}"
}
