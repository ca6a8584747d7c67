package com.lorvodex.redplayer.v2.mediaplayer

import android.os.Bundle
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType
import com.lorvodex.media.player.IMediaPlayer
import com.lorvodex.media.player.PlayerEvent
import io.reactivex.subjects.PublishSubject
import com.lorvodex.redplayer.v2.RenlaDexPlayerEvent

/**
 * Callbacks a player reports to its owner while it is obtained, prepared, played, pooled and
 * released.
 */
interface IRedMediaPlayerStateListener {
    /**
     * 只要获取到了播放器，就会回调
     * @param prePrepared 此playerId的播放器是否是预创建的
     * @param createPlayerTime 这个playerId，最初创建时候的时间戳
     * @param playerCoreType 播放引擎的类型
     */
    fun onPlayerObtained(prePrepared: Boolean = false, createPlayerTime: Long, playerCoreType: Int)

    /**
     * called before the player prepares
     */
    fun onPlayerWillPrepare()

    /** setDataSource before this be called */
    fun onDataSourceSet(videoDataSource: RenlaDexDataSource, vmaf: Float)

    fun setPlayerEventAction(action: PublishSubject<RenlaDexPlayerEvent>, invokeFrom: String = "")

    /**
     * surface null->setted
     * surface cleaned->not null
     * surface changed->not null again
     * @param surfaceType RedRenderType.NONE
     * @param surfaceType RedRenderType.SURFACE_VIEW
     * @param surfaceType RedRenderType.TEXTURE_VIEW
     */
    fun onSurfaceSetted(surfaceType: Int)

    /**
     * prepareAsync called here
     * @param duration video duration
     * @param time prepareAsync call time, use prepareAsync->thisCallback to calculate the cost time.
     */
    fun onPrepared(duration: Long, time: Long)

    /**
     * prepareAsync not called here, prepare state reused
     * @param duration video duration
     * @param time prepareAsync call time, use prepareAsync->thisCallback to calculate the cost time.
     */
    fun onPreparedReused(duration: Long, time: Long)

    fun onVideoSizeChanged(videoSize: VideoSize, scaleType: RenlaDexViewScaleType)

    fun onSeekComplete()

    /**
     * Called to update status in buffering a media stream received through datasource.
     *
     * @param percent the percentage (0-100) of the content that has been buffered or played thus far.
     */
    fun onBufferingUpdateListener(percent: Int)

    /**
     * Called when the playback has really started.
     */
    fun onReallyStarted(mp: IMediaPlayer)

    /**
     * Called to indicate the video start.
     * called not sure before or after onReallyStarted
     *
     * @param videoPosition
     * @param isPauseByUser
     * @param cachedBytes
     * @param realCacheBytes
     * @param cachedDuration
     */
    fun onStartCalled(
        videoPosition: Long,
        isPauseByUser: Boolean,
        cachedBytes: Long,
        realCacheBytes: Long,
        cachedDuration: Long
    )

    /**
     * @param playPosition
     * @param duration
     */
    fun onPause(playPosition: Long, duration: Long)

    /**
     * Called to indicate a playback of the video has completed successfully.
     *
     * @param videoPosition the video position
     * @param duration the video total duration
     * @param autoLoop whether the video loops automatically
     */
    fun onComplete(videoPosition: Long, duration: Long, autoLoop: Boolean)

    /**
     * The default timestamp is evaluated on each call, so it marks the moment of the call unless
     * the caller passes one.
     */
    fun onTryReleaseFromPool(mediaPlayer: IRedMediaPlayer, timeStamp: Long = System.currentTimeMillis())

    /**
     * @param isPlaying
     * @param playPosition
     * @param duration
     * @param trafficStatisticByteCount
     * @param trafficStatisticByteCountV4
     * @param trafficStatisticByteCountV6
     */
    fun onReset(
        isPlaying: Boolean,
        playPosition: Long,
        duration: Long,
        trafficStatisticByteCount: Long,
        trafficStatisticByteCountV4: Long,
        trafficStatisticByteCountV6: Long
    )

    /**
     * @param isPlaying
     * @param playPosition
     * @param duration
     * @param trafficStatisticByteCount
     * @param trafficStatisticByteCountV4
     * @param trafficStatisticByteCountV6
     */
    fun onRelease(
        isPlaying: Boolean,
        playPosition: Long,
        duration: Long,
        trafficStatisticByteCount: Long,
        trafficStatisticByteCountV4: Long,
        trafficStatisticByteCountV6: Long
    )

    /**
     * Called to indicate an error.
     *
     * @param errorMsg   error message info
     * @param what       main error type
     * @param extra      error code info
     */
    fun onError(errorMsg: String, what: Int, extra: Int)

    /**
     * Called to indicate a video info update.
     *
     * @param what       The info type.
     * @param extra      The extra code, specific to the info type.
     */
    fun onInfo(mp: IMediaPlayer, what: Int, extra: Int, event: PlayerEvent?)

    /**
     * Called to get info choices for player core.
     */
    fun onNativeInvoke(mediaPlayer: IMediaPlayer, what: Int, args: Bundle?)

    fun onSeekTo(playPositionBeforeSeek: Long, playerPositionAfterSeek: Long, duration: Long, isManualPaused: Boolean)
}
