/*
 * Turns one video's player callbacks into playback telemetry. Most callbacks write timings,
 * counters and stats into a PlayerTrackModel. Start, stop, end and release moments become calls on
 * eventTrackListener. Play spans are measured from videoTrackModel.lastStartVideoPosition: pause,
 * seek, background and release call trackVideoStop before storing a new start position, so each
 * stop reads the position where the span began. onTryReleaseWithPool is the last step: it nulls
 * playerTrackModel, and the listener is cleared on the worker thread, so later callbacks that go
 * through either do nothing.
 */
package com.lorvodex.redplayer.v2.tracker

import android.os.Bundle

import com.google.gson.JsonObject
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.cdn.VideoSpeedManager
import com.lorvodex.redplayer.manager.OnVideoEventTrackListener
import com.lorvodex.redplayer.manager.PlayerTrackModel
import com.lorvodex.redplayer.manager.VideoTrackModel
import com.lorvodex.redplayer.manager.getItemPosition
import com.lorvodex.redplayer.manager.getItemPositionStr
import com.lorvodex.redplayer.manager.getNoteId
import com.lorvodex.redplayer.manager.updateLastStartVideoPosition
import com.lorvodex.redplayer.manager.trackOnOpenInput
import com.lorvodex.redplayer.manager.onDidDnsParse
import com.lorvodex.redplayer.manager.onDidHttpOpen
import com.lorvodex.redplayer.manager.onDidTcpOpen
import com.lorvodex.redplayer.manager.trackOnError
import com.lorvodex.redplayer.manager.saveCodecInfo
import com.lorvodex.redplayer.manager.onFirstPacketInDecoder
import com.lorvodex.redplayer.manager.onRenderStart
import com.lorvodex.redplayer.manager.onStreamInfoFound
import com.lorvodex.redplayer.manager.trackOnVideoSizeChanged
import com.lorvodex.redplayer.manager.onStartOnPlaying
import com.lorvodex.redplayer.manager.onWillTcpOpen
import com.lorvodex.redplayer.manager.trackCachedSizeAndDuration
import com.lorvodex.redplayer.utils.BackPlayerManager
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.ThreadUtils
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.video.VideoSize

import kotlin.math.min

/**
 * One instance serves one RenlaDexDataSource; both track models come from it when the instance is
 * built.
 */
class RenlaDexTrackManager(
    val dataSource: RenlaDexDataSource
) : IVideoTrackManager {

    /**
     * Set by onPlayComplete when playback ends while BackPlayerManager.isBackPlaying, with no
     * loop, and read by the next onStartCalled, which then reports a start once.
     */
    private var shouldTrackVideoStart = false
    /**
     * Holds the last percent from onBufferingUpdateListener. onPlayerPrepareCalled resets it to 0,
     * and onReallyStarted copies it into preloadPercent.
     */
    private var bufferUpdatePercent = 0

    var preloadPercent: Int = 0
    override var eventTrackListener: OnVideoEventTrackListener? = null
    var hasPreload: Boolean = false
        set(value) {
            field = value
            // Reads hasPreload after the field was assigned on the line above, so it writes 1 for
            // true and 0 for false into the player model.
            playerTrackModel?.isPreloading = if (hasPreload) 1 else 0
        }

    override var videoTrackModel: VideoTrackModel? = dataSource.videoTrackModel
    /**
     * Built once from the data source's URL, item position and note id; trackVideoRelease sets it
     * to null for good.
     */
    override var playerTrackModel: PlayerTrackModel? = PlayerTrackModel(dataSource.videoUrl, videoTrackModel.getItemPosition(), videoTrackModel.getNoteId())
    /**
     * Both fps lists are averaged in updatePlayerInfoBeforeRelease, with negative samples dropped,
     * and cleared in trackVideoRelease. An empty list averages to NaN, which toInt() turns into 0.
     */
    override val decodeFpsList: MutableList<Float> = mutableListOf<Float>()
    override val renderFpsList: MutableList<Float> = mutableListOf<Float>()

    /**
     * 视频播放结束（播放器播放真的结束）,统计播放器真实的播放时长
     */
    private fun trackVideoEnd(endTime: Long) {
        RedPlayerLog.d("RenlaDex_video_track_end🛑",
            "VideoTrackManger  ${videoTrackModel.getItemPositionStr()}--> trackID is ${videoTrackModel?.trackId}")
        // Stamps the end with the current wall-clock time, not with endTime. Then it reports the
        // duration through trackVideoEndReal, which reads playerTrackModel again.
        playerTrackModel?.run {
            onVideoEnd(System.currentTimeMillis())
            trackVideoEndReal()
        } ?: return
    }

    /**
     * 视频播放结束（播放器播放真的结束）,统计播放器真实的播放时长
     * 播放器真正结束时调用
     */
    private fun trackVideoEndReal() {
        playerTrackModel?.run {
            // videoDuration is in milliseconds and is reported in seconds: 15300 becomes 15.3f.
            val videoDurationF = videoDuration / 1000.0f
            eventTrackListener?.onTrackVideoEnd(videoDurationF, videoTrackModel.getItemPosition())
        }
    }

    /**
     * 视频播放器回池时调用
     */
    private fun trackVideoRelease() {
        playerTrackModel?.run {
            // The listener call and the clearing of the listener run later on a worker thread. The
            // lambda keeps the old model as this, so it still has that model after
            // playerTrackModel is set to null below.
            ThreadUtils.postOnWork {
                eventTrackListener?.onTrackVideoRelease(this)
                eventTrackListener = null
                RedPlayerLog.d("RenlaDex_video_track_release_apm❌", "video_release ${videoTrackModel.getItemPositionStr()} onTryReleaseFromPool: $itemPosition 🚮")
            }
            decodeFpsList.clear()
            renderFpsList.clear()
            RenlaDexGlobalConfig.removeTrafficCostData(videoUrl)
            // Once this is null, the model-based callbacks and the stop and start reports stop
            // writing anything.
            playerTrackModel = null
        } ?: return
    }

    /**
     * 视频开始播放时调用
     */
    private fun trackVideoStart() {
        RedPlayerLog.d("RenlaDex_video_track_start✅", "VideoTrackMangerV2 trackVideoStart ${videoTrackModel.getItemPositionStr()} ${videoTrackModel?.trackId}")
        playerTrackModel?.run {
            // videoDuration comes from onPlayerPrepared or onCacheStatistic, and firstScreenTime
            // is converted from milliseconds to seconds as a Double.
            val playDurationF = videoDuration / 1000.0f
            val firstScreenTime = firstScreenTime / 1000.0
            val isRenderStart = renderStart

            // A duration of zero or less means no duration has been reported yet, so the start is
            // not sent. The return leaves trackVideoStart because run is inline.
            if (playDurationF <= 0) {
                RedPlayerLog.e("RenlaDex_video_track_start✅", "VideoTrackMangerV2 trackVideoStart ${videoTrackModel.getItemPositionStr()} duration < 0")
                return
            } else {
                eventTrackListener?.onTrackVideoStart(firstScreenTime, playDurationF, isRenderStart, videoTrackModel.getItemPosition())
                    ?: RedPlayerLog.e("RenlaDex_video_track_start✅", "VideoTrackMangerV2 trackVideoStart ${videoTrackModel.getItemPositionStr()} eventTrackListener is null ")
            }
        } ?: RedPlayerLog.e("RenlaDex_video_track_start✅", "VideoTrackMangerV2 trackVideoStart ${videoTrackModel.getItemPositionStr()} playerTrackModel is null ")
    }

    //防止重复上报，做参数判断
    private fun trackVideoStop(stopTime: Long, isBackVideo: Boolean = false) {
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2  ${videoTrackModel.getItemPositionStr()} 停止时播放进度:$stopTime trackId: ${videoTrackModel?.trackId}")
        // The stored start is in milliseconds and is converted to seconds. A missing
        // videoTrackModel counts as 0.
        val startTime = (videoTrackModel?.lastStartVideoPosition?.toFloat() ?: 0f) / 1000
        val stopTimeF = stopTime / 1000f
        // A negative start is the -1 that an earlier reported stop stored. It means this span was
        // already reported.
        if (startTime < 0) {
            RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 取消stop点---原因1： ${videoTrackModel.getItemPositionStr()} video_track_stop startPosition < 0： startPosition=$startTime")
            return
        }
        // Both at zero means playback never began, so nothing is reported.
        if (startTime == 0f && stopTimeF == 0f) {
            RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 取消stop点---原因2： ${videoTrackModel.getItemPositionStr()}  startTime & stopTime = 0F 从未起播过的情况，不需上报")
            return
        }
        val playDurationD = stopTimeF - startTime
        // Example: start 2000 ms and stop 5500 ms give 3.5 s, so the stop is reported. Spans of
        // 0.01 s or less are dropped.
        if (playDurationD > 0.01) {
            RedPlayerLog.d(
                "RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 ${videoTrackModel.getItemPositionStr()} startPosition,stopPosition:$startTime,$stopTimeF -> ${videoTrackModel?.trackId} updateLastStartVideoPosition:$stopTime")
            // Marks the span as consumed before it is reported, so a second stop is dropped until
            // the caller stores a new start position.
            updateLastStartVideoPosition(-1)
        } else {
            RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f",
                "VideoTrackMangerV2 取消stop点---原因3： ${videoTrackModel.getItemPositionStr()}  startTime=$startTime and stopTime =$stopTimeF ")
            if (startTime == stopTimeF) {
                RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f",
                    "VideoTrackMangerV2 ${videoTrackModel.getItemPositionStr()}  trackVideoStop 时，播放器已经是pause状态，video_stop点位已上报过了")
                return
            }
            // Too short a play span: no stop point is reported
            return
        }
        if (playerTrackModel == null) {
            RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 ${videoTrackModel.getItemPositionStr()} playerTrackModel is null")
        }
        playerTrackModel?.let {
            val videoDurationF = it.videoDuration / 1000.0f
            if (eventTrackListener == null)
                RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 ${videoTrackModel.getItemPositionStr()} eventTrackListener is null")
            eventTrackListener?.onTrackVideoStop(startTime, stopTimeF, videoDurationF, videoTrackModel.getItemPosition(), isBackVideo)
            // startViewTime above 0 shows that a viewing span is open. The span is added in
            // milliseconds and startViewTime is closed by setting it to 0.
            if (it.startViewTime > 0) {
                val videoViewTimeTotal: Long = it.videoViewTimeTotal + (playDurationD * 1000).toLong()
                it.videoViewTimeTotal = videoViewTimeTotal
                it.startViewTime = 0
                // The online total is capped at the video length. Example: a total of 4000 plus
                // 3.5 s gives 7500, and with a 6000 ms video the online total is 6000.
                it.onLineViewTimeTotal = min(videoViewTimeTotal, it.videoDuration)
            } else {
                RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2 ${videoTrackModel.getItemPositionStr()} playerTrackModel.startViewTime <= 0")
            }
        }
    }

    /**
     * Writes the raw position into videoTrackModel and passes the pause flag to the player model's
     * own update. Stops read this position as the start of the next span.
     */
    private fun updateLastStartVideoPosition(lastStartVideoPosition: Long, isVideoPause: Boolean = false) {
        videoTrackModel?.lastStartVideoPosition = lastStartVideoPosition
        playerTrackModel?.let {
            it.updateLastStartVideoPosition(isVideoPause)
        }
    }

    private fun updatePlayerInfoBeforeRelease(redMediaPlayer: IRedMediaPlayer, realRelease: Long) {
        // Everything is caught and logged. If one read from the player throws, the fields assigned
        // before it keep their new values and the rest keep their old ones.
        try {
            playerTrackModel?.run {
                onTrackDownloadSpeed(redMediaPlayer.lastTcpSpeed, redMediaPlayer.tcpSpeed, redMediaPlayer.bufferRate)
                VideoSpeedManager.addOneVideoSpeed(prepareCalledTime, getDownloadSpeedAvg())
                trafficStatisticByteCount = redMediaPlayer.getTrafficStatisticByteCount()
                consumeStatisticByteCount = redMediaPlayer.trafficStatisticConsumeByteCount
                enableSrHisi = redMediaPlayer.enableSrHisi
                trafficStatisticByteCountV4 = redMediaPlayer.getTrafficStatisticByteCount(1)
                trafficStatisticByteCountV6 = redMediaPlayer.getTrafficStatisticByteCount(2)
                isSoftEncoder = redMediaPlayer.isSoftEncode
                bitRate = redMediaPlayer.bitrate
                videoOutputFPS = redMediaPlayer.videoOutputFPS.toInt()
                videoDecodeFPS = redMediaPlayer.videoDecodeFPS.toInt()
                videoFileFps = redMediaPlayer.videoFileFps.toInt()
                codecName = redMediaPlayer.codecName
                playerReleaseTime = realRelease
                // The averages of the fps lists collected during playback are stored here, before
                // trackVideoRelease clears the lists.
                decodeFrameRate = decodeFpsList.filter { it >= 0 }.average().toInt()
                renderFrameRate = renderFpsList.filter { it >= 0 }.average().toInt()
                videoWidth = redMediaPlayer.videoSize.width
                videoHeight = redMediaPlayer.videoSize.height
                //是否上报视频参数灰度
                if (RenlaDexGlobalConfig.playerAbTest.trackVideoParamJson()) {
                    // Starts from the player's urlInfo, or from an empty JsonObject when it has
                    // none. is_new_video_protocol defaults to 0, and stream_types is added only
                    // when present.
                    val videoProtocol = redMediaPlayer.urlInfo ?: JsonObject()
                    videoProtocol.addProperty("is_new_video_protocol", videoTrackModel?.videoProtocol ?: 0)
                    videoTrackModel?.streamTypesListStr?.run {
                        videoProtocol.addProperty("stream_types", this)
                    }
                    videoInfoMap = videoProtocol
                }
            }
            // Sends the byte count to the global traffic model. It is 0 when there is no model,
            // and updateTrafficCostModel then skips it.
            updateTrafficCostModel(playerTrackModel?.trafficStatisticByteCount ?: 0L)
        } catch (e: Exception) {
            RedPlayerLog.logError(e)
        }

    }

    override fun onBackgroundCalled(videoPosition: Long) {
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "RenlaDexTrackManager  ${videoTrackModel.getItemPositionStr()} trackVideoStop for user onBackground Called updateLastStartVideoPosition:$videoPosition")
        // Closes the span at the background position, then starts a new one there, so playback
        // after resuming is measured from that point.
        trackVideoStop(videoPosition)
        updateLastStartVideoPosition(videoPosition)
    }

    override fun onBufferingEnd(extra: Int, timeStamp: Long) {
        // Only extra == 0 is recorded; any other value is ignored for buffering start and end
        // alike.
        if (extra == 0) {
            playerTrackModel?.recordBufferEnd(timeStamp)
        }
    }

    override fun onBufferingStart(extra: Int, timeStamp: Long, videoPosition: Long) {
        if (extra == 0) {
            playerTrackModel?.recordBufferStart(timeStamp, videoPosition)
        }
    }

    override fun onBufferingUpdateListener(percent: Int) {
        bufferUpdatePercent = percent
    }

    override fun onCacheStatistic(cachedSize: Long, memoryCachedSize: Long, fileSize: Long, realCacheBytes: Long, videoCachedDuration: Long, totalDuration: Long) {
        playerTrackModel?.let {
            it.cachedSize = cachedSize
            it.memoryCachedSize = memoryCachedSize
            it.fileSize = fileSize
            it.videoCachedDuration = videoCachedDuration
            // This overwrites the duration set by onPlayerPrepared, and trackVideoStart's guard
            // reads it.
            it.videoDuration = totalDuration
        }
    }

    override fun onComponentOpen(timeStamp: Long) {
        playerTrackModel?.let {
            it.decoderInit = timeStamp
        }
    }

    override fun onDataSourceSubmitted(timeStamp: Long, vmaf: Float) {
        playerTrackModel?.onURLSubmittedTime = timeStamp
        playerTrackModel?.vmaf = vmaf
    }

    override fun onDidConnect(tcpCount: Long, timeStamp: Long) {
        playerTrackModel?.let {
            it.trackOnOpenInput(timeStamp, tcpCount)
        }
    }

    override fun onDidDnsParse(timeStamp: Long) {
        playerTrackModel?.let {
            it.onDidDnsParse()
        }
    }

    override fun onDidHttpOpen(nativeArgs: Bundle, what: Int, timeStamp: Long) {
        playerTrackModel?.let {
            it.onDidHttpOpen(nativeArgs)
        }
    }

    override fun onDidTcpOpen(nativeArgs: Bundle, what: Int, timeStamp: Long) {
        playerTrackModel?.let {
            it.onDidTcpOpen(nativeArgs)
        }
    }

    override fun onError(errorMsg: String, what: Int, extra: Int) {
        // Only errors with a negative extra reach the player model.
        if (extra < 0) {
            playerTrackModel?.let {
                it.trackOnError(what, extra, errorMsg)
            }
        }
    }

    override fun onForegroundCall(videoPosition: Long, isVideoPlaying: Boolean) {
        // Only a video that is still playing has an open span. That span is reported with
        // isBackVideo true and then restarted at the current position.
        if (isVideoPlaying) {
            RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "RenlaDexTrackManager  ${videoTrackModel.getItemPositionStr()} trackVideoStop for user onForegroundCall Called updateLastStartVideoPosition:$videoPosition")
            trackVideoStop(videoPosition, true)
            updateLastStartVideoPosition(videoPosition)
        }
    }

    override fun onLoopComplete(videoPosition: Long, duration: Long, timeStamp: Long) {
        // Order matters: report the end, close the span at the full duration, count the repeat,
        // reset the start to 0, then report the new start. Example: start 0 and duration 10000
        // give a 10 s span.
        trackVideoEnd(videoPosition)
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2  ${videoTrackModel.getItemPositionStr()}--> trackVideoStop for INFO_LOOP_COMPLETE updateLastStartVideoPosition:$videoPosition")
        trackVideoStop(duration, false)
        playerTrackModel?.let {
            it.repeatCount = it.repeatCount.plus(1)
        }
        updateLastStartVideoPosition(0)
        trackVideoStart()
    }

    override fun onPauseCalled(videoPosition: Long, passive: Boolean, timeStamp: Long) {
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "RenlaDexTrackManager  ${videoTrackModel.getItemPositionStr()} trackVideoStop for user trackPause complete updateLastStartVideoPosition:$videoPosition")
        // The stop is flagged as back video whenever background playback is active.
        trackVideoStop(videoPosition, BackPlayerManager.isBackPlaying)
        // Only a non-passive pause is passed on as a video pause, and only that kind adds to
        // pauseCount and records lastPauseStartTime.
        updateLastStartVideoPosition(videoPosition, !passive)
        if (!passive) {
            playerTrackModel?.let {
                it.pauseCount = it.pauseCount.plus(1)
                it.lastPauseStartTime = timeStamp
            }
        }
    }

    override fun onPlayComplete(videoPosition: Long, duration: Long, autoLoop: Boolean, timeStamp: Long) {
        // The end is reported and the span closed at the full duration in every case. What follows
        // depends on the loop mode.
        trackVideoEnd(videoPosition)
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2  ${videoTrackModel.getItemPositionStr()} trackVideoStop for INFO_PLAY_COMPLETE")
        trackVideoStop(duration, BackPlayerManager.isBackPlaying)
        playerTrackModel?.also {
            it.repeatCount = it.repeatCount.plus(1)
        }
        //播放器回调
        if (RenlaDexGlobalConfig.playerAbTest.usePlayerInternalLoop()) {
            return
        }
        //主动control
        if (autoLoop) {
            updateLastStartVideoPosition(0)
            trackVideoStart()
            return
        }
        //主动control 切后台
        if (BackPlayerManager.isBackPlaying) {
            shouldTrackVideoStart = true
        }
    }

    override fun onPlayerCodecInfoFound(nativeArgs: Bundle?) {
        // A null bundle is ignored, so codec info is never cleared.
        if (nativeArgs != null) {
            playerTrackModel?.let {
                it.saveCodecInfo(nativeArgs)
            }
        }
    }

    override fun onPlayerDecodedStart(timeStamp: Long) {
        playerTrackModel?.let {
            it.firstDecoder = timeStamp
        }
    }

    override fun onPlayerFirstPacketInDecoder(timeStamp: Long) {
        playerTrackModel?.let {
            it.onFirstPacketInDecoder(timeStamp)
        }
    }

    override fun onPlayerObtained(prePrepared: Boolean, timeStamp: Long, playerCoreType: Int, createPlayerTime: Long) {
        playerTrackModel?.creatPlayerTime = createPlayerTime
        playerTrackModel?.onPlayerCreatedTime = timeStamp
        playerTrackModel?.playerCoreType = playerCoreType
    }

    override fun onPlayerPrepareCalled(timeStamp: Long) {
        playerTrackModel?.prepareCalledTime = timeStamp
        // Clears both percentages, so buffering from an earlier preparation does not count as
        // preload for this one.
        bufferUpdatePercent = 0
        preloadPercent = 0
    }

    override fun onPlayerPrepared(videoDuration: Long, timeStamp: Long) {
        playerTrackModel?.prepared = timeStamp
        playerTrackModel?.videoDuration = videoDuration
    }

    override fun onPlayerReallyReleaseCalled(trafficStatisticByteCount: Long, trafficStatisticByteCountV4: Long, trafficStatisticByteCountV6: Long, timeStamp: Long) {
        playerTrackModel?.run {
            playerReleaseTime = timeStamp
            this.trafficStatisticByteCount = trafficStatisticByteCount
            this.trafficStatisticByteCountV4 = trafficStatisticByteCountV4
            this.trafficStatisticByteCountV6 = trafficStatisticByteCountV6
        }
    }

    override fun onPlayerRenderStart(isUserVisibleRender: Boolean, timeStamp: Long) {
        playerTrackModel?.let {
            it.onRenderStart(isUserVisibleRender, timeStamp)
        }
        // Only a render the user can see counts as a playback start. Other renders only update the
        // model.
        if (isUserVisibleRender) {
            trackVideoStart()
        }
    }

    override fun onReallyStarted(videoCachedBytes: Long, videoCachedDuration: Long) {
        // Whatever had buffered when playback really started counts as preload. Example: 35 gives
        // hasPreload true, and the setter stores isPreloading 1.
        preloadPercent = bufferUpdatePercent
        hasPreload = preloadPercent > 0
    }

    override fun onSeekToCalled(playPositionBeforeSeek: Long, playerPositionAfterSeek: Long, isManualPaused: Boolean, timeStamp: Long) {
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackMangerV2  ${videoTrackModel.getItemPositionStr()} trackVideoStop for seekTo")
        // Closes the span at the position before the seek. The stored start is then set to that
        // same position, and onSeekToComplete replaces it with the position after the seek.
        trackVideoStop(playPositionBeforeSeek, false)
        updateLastStartVideoPosition(playPositionBeforeSeek, isManualPaused)
    }

    override fun onSeekToComplete(videoPosition: Long) {
        RedPlayerLog.d("RenlaDex_video_track_start✅", "VideoTrackMangerV2 onSeekToComplete updateLastStartVideoPosition:$videoPosition")
        updateLastStartVideoPosition(videoPosition)
    }

    override fun onSetDataSource(dataSource: RenlaDexDataSource) {
        // The dataSource parameter hides the property, so finalUrl comes from the item selected in
        // the source passed in.
        playerTrackModel?.let { itPlayerTrack ->
            videoTrackModel?.takeIf { it.theFirstEnterPageTime > 0 }?.let {
                itPlayerTrack.onUIStart = it.theFirstEnterPageTime
                RedPlayerLog.d("RenlaDex_track_first_screen", "[RenlaDexTrackManager].onSetDataSource ${this.videoTrackModel.getItemPositionStr()} onUIStart:${it.theFirstEnterPageTime}")
            }
            itPlayerTrack.finalUrl = dataSource.getSelectedMediaItem().uriString
        }
    }

    override fun onStartCalled(videoPosition: Long, isPauseByUser: Boolean, cachedBytes: Long, realCacheBytes: Long, cachedDuration: Long) {
        // One timestamp is written to both models, so their first-start times match.
        val currentTimeMillis = System.currentTimeMillis()
        playerTrackModel?.let {
            it.firstStartTime = currentTimeMillis
            it.trackCachedSizeAndDuration(cachedBytes, realCacheBytes, cachedDuration)
        }
        videoTrackModel?.let {
            it.theFirstStartTime = currentTimeMillis
        }
        playerTrackModel?.firstStartTime = currentTimeMillis
        videoTrackModel?.theFirstStartTime = currentTimeMillis
        RedPlayerLog.d("RenlaDex_video_track_start✅", "RenlaDexTrackManager onStartCalled updateLastStartVideoPosition:$videoPosition")
        // The resumed position becomes the start of the next span, with the user-pause flag passed
        // on.
        updateLastStartVideoPosition(videoPosition, isPauseByUser)
        // Clears the flag before reporting, so a deferred start is sent once.
        if (shouldTrackVideoStart) {
            shouldTrackVideoStart = false
            trackVideoStart()
        }
    }

    override fun onStreamInfoFound(timeStamp: Long) {
        playerTrackModel?.let {
            it.onStreamInfoFound(timeStamp)
        }
    }

    override fun onSwitchCdn(oldUri: String, reconnectType: Int) {
        playerTrackModel?.hasSwitchedUrl = true
    }

    override fun onTrackDownloadSpeed(lastTcpSpeed: Long, currentSpeed: Long, currentBufferRate: Float) {
        playerTrackModel?.onTrackDownloadSpeed(lastTcpSpeed, currentSpeed, currentBufferRate)
    }

    override fun onTryReleaseWithPool(redMediaPlayer: IRedMediaPlayer, timeStamp: Long) {
        // A null model means this manager was already released, so a repeat release does nothing.
        if (playerTrackModel != null) {
            val currentPos = redMediaPlayer.currentPosition
            // Only a playing player has an open span. A paused player already closed its span in
            // onPauseCalled.
            if (redMediaPlayer.isPlaying) {
                RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "RenlaDexTrackManager ${videoTrackModel.getItemPositionStr()} trackVideoStop for release player.isPlaying: true updateLastStartVideoPosition:$currentPos")
                trackVideoStop(currentPos)
            } else {
                RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "RenlaDexTrackManager  ${videoTrackModel.getItemPositionStr()} trackId: ${videoTrackModel?.trackId} player.isPlaying: false updateLastStartVideoPosition:$currentPos")
            }
            // Order matters: close the span, store the final position, copy the player stats, then
            // release, which nulls the model that the stats were written into.
            updateLastStartVideoPosition(currentPos)
            //播放回池前
            updatePlayerInfoBeforeRelease(redMediaPlayer, timeStamp)
            trackVideoRelease()
        }
    }

    override fun onUserEnterPageBehavior(uiTimeStamp: Long) {
        RedPlayerLog.d("RenlaDex_track_first_screen", "[RenlaDexTrackManager].onUserEnterPageBehavior ${videoTrackModel.getItemPositionStr()} onUIStart:$uiTimeStamp")
        // Sets onUIStart only while it is still 0. With no model, null never equals 0L, so nothing
        // happens.
        if (playerTrackModel?.onUIStart == 0L) playerTrackModel?.onUIStart = uiTimeStamp
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        playerTrackModel?.let {
            it.trackOnVideoSizeChanged(videoSize)
        }
    }

    override fun onVideoStartOnPlaying(currTime: Long) {
        playerTrackModel?.let {
            it.onStartOnPlaying(currTime)
        }
    }

    override fun onWillConnect(timeStamp: Long) {

    }

    override fun onWillDnsParse(timeStamp: Long) {
        // Stores the wall-clock time of this call, not the timeStamp argument; onWillHttpOpen
        // below does the same.
        playerTrackModel?.startDnSParsing = System.currentTimeMillis()
    }

    override fun onWillHttpOpen(timeStamp: Long) {
        playerTrackModel?.willhttpOpen = System.currentTimeMillis()
    }

    override fun onWillTcpOpen(nativeArgs: Bundle, what: Int, timeStamp: Long) {
        playerTrackModel?.let { it.onWillTcpOpen(nativeArgs) }
    }

    override fun updateTrafficCostModel(trafficStatisticByteCount: Long) {
        // Skips counts of zero or less and counts equal to the last one sent. Example: sending
        // 1048576 twice updates the global model only once.
        if (trafficStatisticByteCount > 0 && playerTrackModel != null
            && playerTrackModel!!.trafficPlayingByteCount != trafficStatisticByteCount
        ) {
            RenlaDexGlobalConfig.updateTrafficCostModel(playerTrackModel!!.videoUrl, trafficStatisticByteCount)
            // Remembers the count just sent, and the next call compares against it.
            playerTrackModel!!.trafficPlayingByteCount = trafficStatisticByteCount
        }
    }

}
