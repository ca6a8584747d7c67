/*
 * Declares the callbacks a player reports to its tracking component across a playback's life: data
 * source and video size, start, pause, seek, completion and looping, pooled and real release,
 * background and foreground, codec info, CDN switches and download speed. It also takes on the
 * error, first-screen and caton tracking contracts through its three parent interfaces.
 * Implementations keep the nullable track models and listener exposed below, plus the two fps
 * sample lists.
 */
package com.lorvodex.redplayer.v2.tracker

import android.os.Bundle
import com.lorvodex.redplayer.manager.OnVideoEventTrackListener
import com.lorvodex.redplayer.manager.PlayerTrackModel
import com.lorvodex.redplayer.manager.VideoTrackModel
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.video.VideoSize

interface IVideoTrackManager : IVideoErrorTrackManager, IVideoQualityFirstScreenTrackManager, IVideoQualityCatonTrackManager {

    fun onSetDataSource(dataSource: RenlaDexDataSource)

    fun onVideoSizeChanged(videoSize: VideoSize)

    fun updateTrafficCostModel(trafficStatisticByteCount: Long)

    /**
     * Every timeStamp default is evaluated at each call, so a caller that omits it records when
     * the callback runs, not when the event itself happened.
     */
    fun onSeekToCalled(playPositionBeforeSeek: Long, playerPositionAfterSeek: Long, isManualPaused: Boolean, timeStamp: Long = System.currentTimeMillis())

    fun onTryReleaseWithPool(redMediaPlayer: IRedMediaPlayer, timeStamp: Long = System.currentTimeMillis())

    fun onPlayComplete(videoPosition: Long, duration: Long, autoLoop: Boolean, timeStamp: Long = System.currentTimeMillis())

    /**
     * Traffic is passed as a total byte count and as separate V4 and V6 counts, alongside the
     * release time.
     */
    fun onPlayerReallyReleaseCalled(trafficStatisticByteCount: Long, trafficStatisticByteCountV4: Long, trafficStatisticByteCountV6: Long, timeStamp: Long = System.currentTimeMillis())

    fun onLoopComplete(videoPosition: Long, duration: Long, timeStamp: Long = System.currentTimeMillis())

    fun onBackgroundCalled(videoPosition: Long)

    fun onPlayerCodecInfoFound(nativeArgs: Bundle?)

    fun onPauseCalled(videoPosition: Long, passive: Boolean, timeStamp: Long = System.currentTimeMillis())

    fun onForegroundCall(videoPosition: Long, isVideoPlaying: Boolean)

    fun onStartCalled(videoPosition: Long, isPauseByUser: Boolean, cachedBytes: Long, realCacheBytes: Long, cachedDuration: Long)

    fun onSeekToComplete(videoPosition: Long)

    fun onReallyStarted(videoCachedBytes: Long, videoCachedDuration: Long)

    fun onSwitchCdn(oldUri: String, reconnectType: Int)

    fun onTrackDownloadSpeed(lastTcpSpeed: Long, currentSpeed: Long, currentBufferRate: Float)

    /**
     * The models and listener are nullable vars, so code using them must handle the unset case.
     */
    var playerTrackModel: PlayerTrackModel?

    var eventTrackListener: OnVideoEventTrackListener?

    var videoTrackModel: VideoTrackModel?

    val decodeFpsList : MutableList<Float>

    /**
     * Both fps lists are read-only references to MutableList, so callers add or clear samples in
     * place but cannot swap the list.
     */
    val renderFpsList : MutableList<Float>
}
