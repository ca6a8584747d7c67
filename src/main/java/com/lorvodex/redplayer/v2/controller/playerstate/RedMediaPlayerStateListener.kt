/*
 * Adapts callbacks from a media player into a stream of RenlaDexPlayerEvent values and into calls
 * on a tracking manager. Each callback forwards its arguments to videoTrackManager, emits an event
 * on the PublishSubject given to setPlayerEventAction, or does both, and the order of those two
 * steps differs from callback to callback. onInfo and onNativeInvoke dispatch on integer codes
 * from IMediaPlayer. lastVideoSize is the only state carried between calls besides the subject,
 * and it suppresses repeated size callbacks until onSurfaceSetted clears it. Because a
 * PublishSubject does not replay, setPlayerEventAction and a subscription must both be in place
 * before the callbacks whose events matter.
 */
package com.lorvodex.redplayer.v2.controller.playerstate

import android.os.Bundle
import com.lorvodex.redplayer.manager.OnVideoEventTrackListener
import com.lorvodex.redplayer.manager.getItemPositionStr
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.v2.BufferingEnd
import com.lorvodex.redplayer.v2.BufferingStart
import com.lorvodex.redplayer.v2.DataSourceSet
import com.lorvodex.redplayer.v2.Error
import com.lorvodex.redplayer.v2.LoopComplete
import com.lorvodex.redplayer.v2.OnRotationChanged
import com.lorvodex.redplayer.v2.OnVideoCachedStatistic
import com.lorvodex.redplayer.v2.OnVideoSizeChanged
import com.lorvodex.redplayer.v2.Pause
import com.lorvodex.redplayer.v2.PlayComplete
import com.lorvodex.redplayer.v2.Prepared
import com.lorvodex.redplayer.v2.RenlaDexPlayerEvent
import com.lorvodex.redplayer.v2.Release
import com.lorvodex.redplayer.v2.RenderStart
import com.lorvodex.redplayer.v2.Reset
import com.lorvodex.redplayer.v2.SeekComplete
import com.lorvodex.redplayer.v2.SeekTo
import com.lorvodex.redplayer.v2.Start
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayerStateListener
import com.lorvodex.redplayer.v2.tracker.IVideoTrackManager
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject
import com.lorvodex.media.player.IMediaPlayer
import com.lorvodex.media.player.PlayerEvent

/**
 * Turns player callbacks into RenlaDexPlayerEvent emissions on playerEventAction and forwards
 * tracking data to videoTrackManager. Callbacks that arrive before an emitter is set are logged
 * and not emitted.
 */
class RedMediaPlayerStateListener(
    private val redIjkMediaPlayer: IRedMediaPlayer,
    private val videoTrackManager: IVideoTrackManager
) : IRedMediaPlayerStateListener {
    /**
     * Written only by setEventTrackListener and read only by getEventTrackListener; no callback in
     * this class calls it.
     */
    private var eventTrackListener: OnVideoEventTrackListener? = null
    /**
     * Null until setPlayerEventAction runs. Each emission reads it at that moment, so a replaced
     * subject receives only the callbacks that come after the replacement.
     */
    private var playerEventAction: PublishSubject<RenlaDexPlayerEvent>? = null
    /**
     * Last size that was actually emitted. It is updated only when a subject exists, so a size
     * that arrived with no subject is tried again when the same size is reported later.
     */
    private var lastVideoSize: VideoSize = VideoSize()
    /**
     * Read once when the listener is built, and attached to every emitted event. onInfo instead
     * reads videoTrackManager.videoTrackModel each time it runs.
     */
    val videoTrackModel = videoTrackManager.videoTrackModel
    /**
     * A getter, so the hash codes are computed on each access when a log line is built.
     */
    private val logPrefix: String
        get() = "RedMediaPlayerStateListener(hc:" + hashCode() + ",rijkp:" + redIjkMediaPlayer.hashCode() + ")"

    fun getEventTrackListener(): OnVideoEventTrackListener? {
        return eventTrackListener
    }

    override fun onBufferingUpdateListener(percent: Int) {
        videoTrackManager.onBufferingUpdateListener(percent)
    }

    /**
     * autoLoop picks the event type: true emits LoopComplete, false emits PlayComplete. The event
     * goes out before the tracker is told, and the tracker receives the same autoLoop flag.
     */
    override fun onComplete(videoPosition: Long, duration: Long, autoLoop: Boolean) {
        if (autoLoop) {
            onNextPlayerEvent(LoopComplete(videoPosition, duration, videoTrackModel), "onComplete")
        } else {
            onNextPlayerEvent(PlayComplete(videoPosition, duration, videoTrackModel), "onComplete")
        }
        videoTrackManager.onPlayComplete(videoPosition, duration, autoLoop)
    }

    override fun onDataSourceSet(videoDataSource: RenlaDexDataSource, vmaf: Float) {
        onNextPlayerEvent(DataSourceSet, "onDataSourceSet")
        videoTrackManager.onDataSourceSubmitted(vmaf = vmaf)
    }


    /**
     * The tracker records the error before the Error event is emitted, which is the reverse of the
     * order used in onComplete.
     */
    override fun onError(errorMsg: String, what: Int, extra: Int) {
        videoTrackManager.onError(errorMsg, what, extra)
        onNextPlayerEvent(Error(errorMsg), "onError($errorMsg)")
    }

    /**
     * time falls back to the wall clock when the native event is null. The RenderStart event below
     * uses 0 in that case, so the two timestamps can differ for the same callback. The debug line
     * is written only for the item at position 0.
     */
    override fun onInfo(mp: IMediaPlayer, what: Int, extra: Int, event: PlayerEvent?) {
        val currVideoPosition = redIjkMediaPlayer.currentPosition
        val time = event?.time ?: System.currentTimeMillis()
        val model = videoTrackManager.videoTrackModel
        if (model != null) {
            if (model.theItemPosition == 0) {
                RedPlayerLog.d("onInfo", "what:$what event:$event extra：$extra")
            }
        }
        when (what) {
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                // RenderStart is emitted only when extra is exactly 0. The tracker is still called
                // for every extra value and receives the outcome of that check as a flag.
                if (extra == 0) {
                    onNextPlayerEvent(
                        RenderStart(event?.time ?: 0L, redIjkMediaPlayer.videoDuration, videoTrackModel),
                        "MEDIA_INFO_VIDEO_RENDERING_START"
                    )
                }
                RedPlayerLog.d(
                    "RenlaDex_video_track_start✅", "RedMediaPlayerStateObserver " + videoTrackManager.videoTrackModel.getItemPositionStr()
                            + " MEDIA_INFO_VIDEO_RENDERING_START currVideoPosition:" + currVideoPosition
                            + " mp.isPlaying:" + mp.isPlaying + " extra:" + extra
                )
                // For example, extra 1 with an event time of 5000 calls onPlayerRenderStart(false,
                // 5000), and no event is emitted.
                videoTrackManager.onPlayerRenderStart(extra == 0, time)
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                onNextPlayerEvent(OnRotationChanged(extra), "MEDIA_INFO_VIDEO_ROTATION_CHANGED")
            }
            // The event goes out first. Then the tracker gets extra, the event time or the current
            // time, and the player position read from mp rather than from redIjkMediaPlayer.
            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                onNextPlayerEvent(BufferingStart(videoTrackModel), "MEDIA_INFO_BUFFERING_START")
                videoTrackManager.onBufferingStart(
                    extra,
                    event?.time ?: System.currentTimeMillis(),
                    mp.getCurrentPosition()
                )
            }
            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                onNextPlayerEvent(BufferingEnd(videoTrackModel), "MEDIA_INFO_BUFFERING_END")
                videoTrackManager.onBufferingEnd(extra, event?.time ?: System.currentTimeMillis())
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_FIRST_PACKET_IN_DECODER -> {
                videoTrackManager.onPlayerFirstPacketInDecoder(time)
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_START_ON_PLAYING -> {
                videoTrackManager.onVideoStartOnPlaying(time)
            }
            // The tracker gets mp.getDuration(), while the event carries
            // redIjkMediaPlayer.videoDuration. The position is read from redIjkMediaPlayer twice,
            // once for each call.
            IMediaPlayer.MEDIA_INFO_MEDIA_SEEK_LOOP_COMPLETE -> {
                videoTrackManager.onLoopComplete(redIjkMediaPlayer.currentPosition, mp.getDuration())
                onNextPlayerEvent(
                    LoopComplete(redIjkMediaPlayer.currentPosition, redIjkMediaPlayer.videoDuration, videoTrackModel),
                    "MEDIA_INFO_MEDIA_SEEK_LOOP_COMPLETE"
                )
            }
            IMediaPlayer.MEDIA_INFO_MEDIA_SEEK_REQ_COMPLETE -> {
                // a negative extra means the reported seek position is not usable
                if (extra < 0 && event != null) {
                    // This changes the event object in place. For example, extra -1 and a player
                    // at 8200 set mseekPos to 8200 before it is read below. When the event is
                    // null, the elvis below falls back to that same position.
                    event.mseekPos = mp.getCurrentPosition()
                }
                videoTrackManager.onSeekToComplete(event?.mseekPos ?: mp.getCurrentPosition())
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_DECODED_START -> {
                videoTrackManager.onPlayerDecodedStart(time)
            }
            IMediaPlayer.MEDIA_INFO_OPEN_INPUT -> {
                // A missing event reports a TCP count of 0. Download speed figures are taken from
                // the player at the moment the input opens.
                videoTrackManager.onDidConnect(event?.tcpCount ?: 0L, time)
                videoTrackManager.onTrackDownloadSpeed(redIjkMediaPlayer.lastTcpSpeed, redIjkMediaPlayer.tcpSpeed, redIjkMediaPlayer.bufferRate)
            }
            IMediaPlayer.MEDIA_INFO_FIND_STREAM_INFO -> {
                videoTrackManager.onStreamInfoFound(time)
            }
            IMediaPlayer.MEDIA_INFO_COMPONENT_OPEN -> {
                videoTrackManager.onComponentOpen(time)
            }
        }
    }

    /**
     * The HTTP open and TCP open codes skip the tracker call entirely when args is null. Codec
     * info passes args through even when it is null. Unknown codes are ignored.
     */
    override fun onNativeInvoke(mediaPlayer: IMediaPlayer, what: Int, args: Bundle?) {
        when (what) {
            IMediaPlayer.OnNativeInvokeListener.EVENT_WILL_HTTP_OPEN -> videoTrackManager.onWillHttpOpen()
            IMediaPlayer.OnNativeInvokeListener.EVENT_DID_HTTP_OPEN -> args?.let { videoTrackManager.onDidHttpOpen(it, what) }
            IMediaPlayer.OnNativeInvokeListener.EVENT_WILL_DNS_PARSE -> videoTrackManager.onWillDnsParse()
            IMediaPlayer.OnNativeInvokeListener.EVENT_DID_DNS_PARSE -> videoTrackManager.onDidDnsParse()
            IMediaPlayer.OnNativeInvokeListener.EVENT_IJKMEDIACODC_INFO -> videoTrackManager.onPlayerCodecInfoFound(args)
            // The cache figures are sent both to the emitter and to the tracker, but the argument
            // order differs: the event takes (cachedSize, fileSize, bytes, ...), while the tracker
            // takes (cachedSize, bytes, fileSize, realCacheBytes, ...). The tracker is updated
            // even when there is no emitter.
            IMediaPlayer.OnNativeInvokeListener.EVENT_CACHE_STATISTIC -> {
                if (args != null) {
                    val emitter = playerEventAction
                    val fileSize = args.getLong(IMediaPlayer.OnNativeInvokeListener.ARG_FILE_SIZE)
                    val cachedSize = args.getLong("cached_size")
                    // Video and audio buffers are summed. For example, 300000 video bytes plus
                    // 50000 audio bytes are reported as 350000.
                    val videoCachedBytes = mediaPlayer.videoCachedBytes + mediaPlayer.audioCachedBytes
                    if (emitter != null) {
                        emitter.onNext(
                            OnVideoCachedStatistic(
                                cachedSize,
                                fileSize,
                                videoCachedBytes,
                                mediaPlayer.videoCachedDuration,
                                mediaPlayer.getDuration()
                            )
                        )
                    } else {
                        RedPlayerLog.e(
                            "RenlaDex_related_preload", "RedMediaPlayerStateListener.onNativeInvoke IMediaPlayer.OnNativeInvokeListener.EVENT_CACHE_STATISTIC args is " + args + "  playerEventAction:" + emitter
                        )
                    }
                    videoTrackManager.onCacheStatistic(
                        cachedSize,
                        videoCachedBytes,
                        fileSize,
                        mediaPlayer.realCacheBytes,
                        mediaPlayer.videoCachedDuration,
                        mediaPlayer.getDuration()
                    )
                } else {
                    RedPlayerLog.e(
                        "RenlaDex_related_preload", "RedMediaPlayerStateListener.onNativeInvoke IMediaPlayer.OnNativeInvokeListener.EVENT_CACHE_STATISTIC args is null " + args + " playerEventAction:" + playerEventAction
                    )
                }
            }
            IMediaPlayer.OnNativeInvokeListener.CTRL_WILL_TCP_OPEN -> args?.let { videoTrackManager.onWillTcpOpen(it, what) }
            IMediaPlayer.OnNativeInvokeListener.CTRL_DID_TCP_OPEN -> args?.let { videoTrackManager.onDidTcpOpen(it, what) }
            else -> {}
        }
    }

    /**
     * Pause only emits an event; the tracker is not told about it here.
     */
    override fun onPause(playPosition: Long, duration: Long) {
        onNextPlayerEvent(Pause(playPosition, duration, videoTrackModel), "onPause")
    }

    /**
     * Named arguments pin playerCoreType and createPlayerTime to the right tracker parameters
     * regardless of their declared order.
     */
    override fun onPlayerObtained(prePrepared: Boolean, createPlayerTime: Long, playerCoreType: Int) {
        videoTrackManager.onPlayerObtained(prePrepared, playerCoreType = playerCoreType, createPlayerTime = createPlayerTime)
    }

    override fun onPlayerWillPrepare() {
        videoTrackManager.onPlayerPrepareCalled()
    }

    /**
     * The logged observer and completion state shows whether Prepared will reach anyone, because a
     * PublishSubject drops values that are emitted while it has no observers. Tracking still runs
     * after this block when the subject is null.
     */
    override fun onPrepared(duration: Long, time: Long) {
        runWithPlayerEvent(logPrefix + ".onPrepared playerEventAction is null") {
            RedPlayerLog.d(
                "RenlaDex", "[RedMediaPlayerStateListener]" +
                        "onPrepared mediaPlayerStateListener:" + this.hashCode()
                        + " playerEventAction: " + it.hashCode()
                        + " isHasObservers:" + (it as PublishSubject<*>).hasObservers()
                        + " isHasComplete:" + it.hasComplete()
            )
            it.onNext(Prepared(videoTrackModel, duration))
        }
        videoTrackManager.onPlayerPrepared(duration, time)
        videoTrackManager.onTrackDownloadSpeed(redIjkMediaPlayer.lastTcpSpeed, redIjkMediaPlayer.tcpSpeed, redIjkMediaPlayer.bufferRate)
    }

    /**
     * The same as onPrepared except that Prepared is built with a third argument of true and no
     * subject state is logged.
     */
    override fun onPreparedReused(duration: Long, time: Long) {
        onNextPlayerEvent(Prepared(videoTrackModel, duration, true), "onPreparedReused")
        videoTrackManager.onPlayerPrepared(duration, time)
        videoTrackManager.onTrackDownloadSpeed(redIjkMediaPlayer.lastTcpSpeed, redIjkMediaPlayer.tcpSpeed, redIjkMediaPlayer.bufferRate)
    }

    /**
     * Start is emitted before the tracker receives the cached bytes and cached duration read from
     * mp.
     */
    override fun onReallyStarted(mp: IMediaPlayer) {
        onNextPlayerEvent(Start, "onReallyStarted")
        videoTrackManager.onReallyStarted(mp.videoCachedBytes, mp.videoCachedDuration)
    }

    override fun onRelease(
        isPlaying: Boolean,
        playPosition: Long,
        duration: Long,
        trafficStatisticByteCount: Long,
        trafficStatisticByteCountV4: Long,
        trafficStatisticByteCountV6: Long
    ) {
        // The traffic byte counts go to the tracker before the Release event is emitted. onReset
        // uses the same tracker call and differs only in its event type and log text.
        videoTrackManager.onPlayerReallyReleaseCalled(trafficStatisticByteCount, trafficStatisticByteCountV4, trafficStatisticByteCountV6)
        RedPlayerLog.d("RedMediaPlayerStateObserver", "video_release onRelease ")
        onNextPlayerEvent(Release(isPlaying, playPosition, duration, videoTrackModel), "onRelease")
    }

    override fun onReset(
        isPlaying: Boolean,
        playPosition: Long,
        duration: Long,
        trafficStatisticByteCount: Long,
        trafficStatisticByteCountV4: Long,
        trafficStatisticByteCountV6: Long
    ) {
        videoTrackManager.onPlayerReallyReleaseCalled(trafficStatisticByteCount, trafficStatisticByteCountV4, trafficStatisticByteCountV6)
        RedPlayerLog.d("RedMediaPlayerStateObserver", "video_release onReset")
        onNextPlayerEvent(Reset(isPlaying, playPosition, duration, videoTrackModel), "onReset")
    }

    override fun onSeekComplete() {
        onNextPlayerEvent(SeekComplete, "onSeekComplete")
    }

    /**
     * The tracker records both positions and the manual-pause flag before SeekTo is emitted.
     * SeekComplete is emitted later and separately by onSeekComplete.
     */
    override fun onSeekTo(playPositionBeforeSeek: Long, playerPositionAfterSeek: Long, duration: Long, isManualPaused: Boolean) {
        videoTrackManager.onSeekToCalled(playPositionBeforeSeek, playerPositionAfterSeek, isManualPaused)
        onNextPlayerEvent(SeekTo(playPositionBeforeSeek, playerPositionAfterSeek, duration, videoTrackModel), "onSeekTo")
    }

    override fun onStartCalled(videoPosition: Long, isPauseByUser: Boolean, cachedBytes: Long, realCacheBytes: Long, cachedDuration: Long) {
        videoTrackManager.onStartCalled(videoPosition, isPauseByUser, cachedBytes, realCacheBytes, cachedDuration)
    }

    override fun onSurfaceSetted(surfaceType: Int) {
        // Clearing the stored size means the first size reported for a new surface is emitted even
        // if it equals the one reported before. If playerTrackModel is null, the surface type is
        // not recorded.
        lastVideoSize = VideoSize()
        videoTrackManager.playerTrackModel?.surfaceType = surfaceType
    }

    override fun onTryReleaseFromPool(mediaPlayer: IRedMediaPlayer, timeStamp: Long) {
        videoTrackManager.onTryReleaseWithPool(mediaPlayer, timeStamp)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize, scaleType: RenlaDexViewScaleType) {
        // Sizes are compared with !=, that is with equals. An unchanged size neither emits an
        // event nor reaches the tracker.
        if (videoSize != lastVideoSize) {
            val emitter = playerEventAction
            if (emitter != null) {
                lastVideoSize = videoSize
                emitter.onNext(OnVideoSizeChanged(videoSize, scaleType))
                RedPlayerLog.v(
                    "RenlaDex_RenderView", "[RedMediaPlayerStateListener]" +
                            ".onVideoSizeChanged videoSize:" + videoSize
                            + " playerEventAction:" + playerEventAction
                )
            } else {
                RedPlayerLog.e(
                    "RenlaDex_RenderView", "[RedMediaPlayerStateListener]" +
                            ".onVideoSizeChanged videoSize:" + videoSize
                            + " playerEventAction:" + playerEventAction
                )
            }
            // Runs for every changed size, including one that could not be emitted because no
            // subject was set.
            videoTrackManager.onVideoSizeChanged(videoSize)
        }
    }

    fun setEventTrackListener(eventTrackListener: OnVideoEventTrackListener?) {
        this.eventTrackListener = eventTrackListener
    }

    /**
     * Replaces any earlier subject without completing it. invokeFrom is used only in the log line.
     */
    override fun setPlayerEventAction(action: PublishSubject<RenlaDexPlayerEvent>, invokeFrom: String) {
        RedPlayerLog.d(
            "RenlaDex_video_init", "$logPrefix.setPlayerEventAction via $invokeFrom mediaPlayerStateListener:${this.hashCode()} action:${action.hashCode()}"
        )
        this.playerEventAction = action
    }

    /**
     * Even when msg is left empty, the error text still contains logPrefix, so a missing subject
     * is always logged from here.
     */
    private fun onNextPlayerEvent(event: RenlaDexPlayerEvent, msg: String = "") {
        runWithPlayerEvent("$logPrefix.$msg playerEventAction is null") {
            it.onNext(event)
        }
    }

    /**
     * Reads the field once into a local, so the null check and the block use the same subject and
     * Kotlin can smart-cast it. A blank errorMsg skips the call with no log line.
     */
    private fun runWithPlayerEvent(errorMsg: String = "", block: (PublishSubject<RenlaDexPlayerEvent>) -> Unit) {
        val action = playerEventAction
        if (action != null) {
            block(action)
        } else if (errorMsg.isNotBlank()) {
            RedPlayerLog.e("RenlaDex_video_init", errorMsg)
        }
    }
}
