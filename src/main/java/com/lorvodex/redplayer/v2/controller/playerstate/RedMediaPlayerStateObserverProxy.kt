/*
 * Wraps one state listener so that player callbacks reach it through LightExecutor.ui instead of
 * on the thread that raised them. Each override passes its arguments on unchanged, in a lambda
 * handed to LightExecutor.ui. The proxy keeps no state of its own beyond the observer reference,
 * and it does no filtering or merging of calls. The surface callback is the one exception: it is
 * forwarded at once.
 */
package com.lorvodex.redplayer.v2.controller.playerstate

import android.os.Bundle

import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayerStateListener
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType
import com.lorvodex.utils.async.LightExecutor

import com.lorvodex.media.player.IMediaPlayer
import com.lorvodex.media.player.PlayerEvent

import io.reactivex.subjects.PublishSubject
import com.lorvodex.redplayer.v2.RenlaDexPlayerEvent

/**
 * Forwards player state callbacks to [observer] on the UI thread; only surface changes are passed on directly.
 */
class RedMediaPlayerStateObserverProxy(val observer: IRedMediaPlayerStateListener) : IRedMediaPlayerStateListener {

    /**
     * The same subject instance is handed on, so events the observer later emits go to whoever
     * holds this subject.
     */
    override fun setPlayerEventAction(action: PublishSubject<RenlaDexPlayerEvent>, invokeFrom: String) {
        LightExecutor.ui { observer.setPlayerEventAction(action, invokeFrom) }
    }

    override fun onStartCalled(videoPosition: Long, isPauseByUser: Boolean, cachedBytes: Long, realCacheBytes: Long, cachedDuration: Long) {
        LightExecutor.ui { observer.onStartCalled(videoPosition, isPauseByUser, cachedBytes, realCacheBytes, cachedDuration) }
    }

    override fun onPreparedReused(duration: Long, time: Long) {
        LightExecutor.ui { observer.onPreparedReused(duration, time) }
    }

    override fun onPlayerWillPrepare() {
        LightExecutor.ui { observer.onPlayerWillPrepare() }
    }

    /**
     * Primitive arguments are captured by value in the lambda, so the observer sees the position
     * and traffic counts as they were when reset was reported.
     */
    override fun onReset(isPlaying: Boolean, playPosition: Long, duration: Long, trafficStatisticByteCount: Long, trafficStatisticByteCountV4: Long, trafficStatisticByteCountV6: Long) {
        LightExecutor.ui { observer.onReset(isPlaying, playPosition, duration, trafficStatisticByteCount, trafficStatisticByteCountV4, trafficStatisticByteCountV6) }
    }

    override fun onPrepared(duration: Long, time: Long) {
        // Logs both hash codes before the hop, so a log line can pair this proxy with the listener
        // it wraps.
        RedPlayerLog.d("RenlaDex", "[RedMediaPlayerStateObserverProxy.onPrepared] mediaPlayerStateListener proxy:${hashCode()} mediaPlayerStateListener :${observer.hashCode()}")
        LightExecutor.ui { observer.onPrepared(duration, time) }
    }

    override fun onPlayerObtained(prePrepared: Boolean, createPlayerTime: Long, playerCoreType: Int) {
        LightExecutor.ui { observer.onPlayerObtained(prePrepared, createPlayerTime, playerCoreType) }
    }

    override fun onSeekTo(playPositionBeforeSeek: Long, playerPositionAfterSeek: Long, duration: Long, isManualPaused: Boolean) {
        LightExecutor.ui { observer.onSeekTo(playPositionBeforeSeek, playerPositionAfterSeek, duration, isManualPaused) }
    }

    override fun onSurfaceSetted(surfaceType: Int) {
        // Called directly on the caller's thread, so the observer's onSurfaceSetted must cope with
        // running off the UI thread. If LightExecutor.ui defers work, this call can also reach the
        // observer before earlier callbacks that are still queued.
        observer.onSurfaceSetted(surfaceType)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize, scaleType: RenlaDexViewScaleType) {
        LightExecutor.ui { observer.onVideoSizeChanged(videoSize, scaleType) }
    }

    override fun onDataSourceSet(videoDataSource: RenlaDexDataSource, vmaf: Float) {
        LightExecutor.ui { observer.onDataSourceSet(videoDataSource, vmaf) }
    }

    /**
     * mp and event are captured by reference, so a deferred block sees their state when it runs,
     * not when onInfo fired.
     */
    override fun onInfo(mp: IMediaPlayer, what: Int, extra: Int, event: PlayerEvent?) {
        LightExecutor.ui { observer.onInfo(mp, what, extra, event) }
    }

    override fun onReallyStarted(mp: IMediaPlayer) {
        LightExecutor.ui { observer.onReallyStarted(mp) }
    }

    override fun onPause(playPosition: Long, duration: Long) {
        LightExecutor.ui { observer.onPause(playPosition, duration) }
    }

    /**
     * Only the reference to mediaPlayer is captured, so a deferred block sees the player as it is
     * when the block runs.
     */
    override fun onTryReleaseFromPool(mediaPlayer: IRedMediaPlayer, timeStamp: Long) {
        LightExecutor.ui { observer.onTryReleaseFromPool(mediaPlayer, timeStamp) }
    }

    override fun onError(errorMsg: String, what: Int, extra: Int) {
        LightExecutor.ui { observer.onError(errorMsg, what, extra) }
    }

    override fun onComplete(videoPosition: Long, duration: Long, autoLoop: Boolean) {
        LightExecutor.ui { observer.onComplete(videoPosition, duration, autoLoop) }
    }

    override fun onSeekComplete() {
        LightExecutor.ui { observer.onSeekComplete() }
    }

    /**
     * percent is passed through as given; no range check or clamping happens here.
     */
    override fun onBufferingUpdateListener(percent: Int) {
        LightExecutor.ui { observer.onBufferingUpdateListener(percent) }
    }

    override fun onRelease(isPlaying: Boolean, playPosition: Long, duration: Long, trafficStatisticByteCount: Long, trafficStatisticByteCountV4: Long, trafficStatisticByteCountV6: Long) {
        LightExecutor.ui { observer.onRelease(isPlaying, playPosition, duration, trafficStatisticByteCount, trafficStatisticByteCountV4, trafficStatisticByteCountV6) }
    }

    /**
     * The Bundle reference is captured, not copied, so changes the caller makes to args after
     * return can show up in the observer.
     */
    override fun onNativeInvoke(mediaPlayer: IMediaPlayer, what: Int, args: Bundle?) {
        LightExecutor.ui { observer.onNativeInvoke(mediaPlayer, what, args) }
    }

}
