/*
 * Collects playback timing and quality statistics for one video item and reports start, stop, end
 * and release events to an optional listener. VideoTrackManager keeps two models: videoTrackModel,
 * built once by init, and playerTrackModel, rebuilt every time init or onPlayerCreated runs.
 * Player state events arrive through onPlayerInfoUpdate and native events through
 * playerNativeListener, and both write into playerTrackModel. Each viewing segment opens when
 * updateStartTime stores a start position and closes in trackVideoStop, which reports it and adds
 * its length to the viewing totals. The usual order is init, onPlayerCreated, playback events,
 * then trackRelease.
 */
package com.lorvodex.redplayer.manager

import android.os.Bundle
import com.lorvodex.redplayer.base.IRedPlayerInfoListener
import com.lorvodex.redplayer.base.PlayerStateInfo
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.model.PlayerInfoModel
import com.lorvodex.redplayer.model.RenlaDexData
import com.lorvodex.redplayer.model.toTrackModel
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexUtils
import com.lorvodex.redplayer.utils.ThreadUtils
import com.lorvodex.redplayer.utils.videoFileFps
import com.lorvodex.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class VideoTrackManager : IRedPlayerInfoListener {

    private val logTag = "RenlaDex_TrackManager"
    /**
     * Media duration in milliseconds, set from outside the class; init resets it to 0, and start
     * events are only reported while it is above 0.
     */
    var mTrackAVDuration = 0L
    var videoTrackModel: VideoTrackModel? = null
        private set
    /**
     * Frame-rate samples filled from outside the class; trackRelease averages them and then clears
     * them.
     */
    val decodeFpsList: MutableList<Float> = mutableListOf()
    val renderFpsList: MutableList<Float> = mutableListOf()

    var playerTrackModel: PlayerTrackModel? = null
        private set
    /**
     * Copies the flag into the current playerTrackModel as 1 or 0; a model created after the
     * assignment does not receive it.
     */
    var hasPreload = false
        set(value) {
            field = value
            playerTrackModel?.isPreloading = if (value) 1 else 0
        }

    var mOnVideoEventTrackListener: OnVideoEventTrackListener? = null

    /**
     * Builds a fresh PlayerTrackModel, which drops all timings from the previous one, and carries
     * over the page-enter time as onUIStart when that time is positive.
     */
    private fun initPlayerTrackModel(videoUrl: String, itemPosition: Int, noteId: String) {
        val trackModel = PlayerTrackModel(videoUrl, itemPosition, noteId)
        videoTrackModel?.let {
            if (it.theFirstEnterPageTime > 0) {
                trackModel.onUIStart = it.theFirstEnterPageTime
                RedPlayerLog.d("RenlaDex_track_first_screen", "[VideoTrackManager].initPlayerTrackModel onUIStart:${it.theFirstEnterPageTime}")
            }
        }
        playerTrackModel = trackModel
    }

    fun init(data: RenlaDexData) {
        videoTrackModel = data.toTrackModel()
        mTrackAVDuration = 0L
        // A null URL becomes an empty string, so the player model always has a URL.
        initPlayerTrackModel(data.videoUrl ?: "", data.itemPosition, data.noteId)
    }

    override fun onPlayerInfoUpdate(info: PlayerStateInfo, extra: Int, event: PlayerInfoModel) {
        trackRedPlayerInfoUpdate(info, event.time, event, extra)
    }

    private fun trackRedPlayerInfoUpdate(info: PlayerStateInfo, currTime: Long, infoModel: PlayerInfoModel, extra: Int) {
        when (info) {
            PlayerStateInfo.INFO_OPEN_INPUT -> playerTrackModel?.let { it.trackOnOpenInput(currTime, infoModel.tcpCount) }
            PlayerStateInfo.INFO_FIND_STREAM_INFO -> playerTrackModel?.let { it.onStreamInfoFound(currTime) }
            PlayerStateInfo.INFO_COMPONENT_OPEN -> playerTrackModel?.decoderInit = currTime
            PlayerStateInfo.INFO_PREPARED -> playerTrackModel?.let{ playerTrackModel -> playerTrackModel.prepared = currTime }
            PlayerStateInfo.INFO_FIRST_PACKET_IN_DECODER -> playerTrackModel?.let { it.onFirstPacketInDecoder(currTime) }
            PlayerStateInfo.INFO_DECODED_START -> playerTrackModel?.firstDecoder  = currTime
            PlayerStateInfo.INFO_RENDERING_START -> {
                // Only an extra of 0 counts as a regular render start that opens a start event;
                // any other value is just recorded in the model.
                val regularStart = extra == 0
                playerTrackModel?.let { it.onRenderStart(regularStart, currTime) }
                if(regularStart){
                    trackVideoStart()
                }
            }
            PlayerStateInfo.INFO_MEDIA_START_ON_PLAYING-> playerTrackModel?.let{ playerTrackModel -> playerTrackModel.onStartOnPlaying(currTime) }
            PlayerStateInfo.INFO_PLAY_COMPLETE -> {
                trackVideoEnd(infoModel)
                RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackManger  ${videoTrackModel.getItemPositionStr()}--> trackVideoStop for INFO_PLAY_COMPLETE")
                // The full duration is passed as the stop position, so a completed pass is
                // reported as running from its start position to the end.
                trackVideoStop(mTrackAVDuration)
                playerTrackModel?.let{ playerTrackModel -> playerTrackModel.repeatCount++ }
                // Without the player's internal loop, a new segment starting at 0 is opened here;
                // LOOP_COMPLETE below always does this.
                if (!RenlaDexGlobalConfig.playerAbTest.usePlayerInternalLoop()) {
                    updateStartTime(0)
                    trackVideoStart()
                }
            }
            PlayerStateInfo.INFO_LOOP_COMPLETE -> {
                trackVideoEnd(infoModel)
                RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackManger  ${videoTrackModel.getItemPositionStr()}--> trackVideoStop for INFO_LOOP_COMPLETE")
                trackVideoStop(mTrackAVDuration)
                playerTrackModel?.let{ playerTrackModel -> playerTrackModel.repeatCount++ }
                updateStartTime(0)
                trackVideoStart()
            }
            PlayerStateInfo.INFO_BUFFERING_START -> {
                // Buffering is only recorded when extra is 0; other values are ignored.
                if (extra == 0) {
                    playerTrackModel?.recordBufferStart(currTime, infoModel.currentPosition)
                }
            }
            PlayerStateInfo.INFO_BUFFERING_END -> {
                if (extra == 0) playerTrackModel?.recordBufferEnd(currTime)
            }
            PlayerStateInfo.INFO_MEDIA_SEEK_REQ_COMPLETE -> {
                // trackSeekTo has already closed the old segment, so this moves the next segment's
                // start to the seek target.
                updateStartTime(infoModel.seekPos)
            }
            else -> {
                //noop
            }
        }
    }

    private fun trackVideoEnd(playerInfoModel: PlayerInfoModel) {
        RedPlayerLog.d("RedVideo_video_track_end\ud83d\uded1", "VideoTrackManger ${videoTrackModel.getItemPositionStr()} trackID is ${videoTrackModel?.trackId}")
        // Milliseconds to seconds, e.g. 15000 becomes 15.0.
        val avDuration = mTrackAVDuration / 1000f

        mOnVideoEventTrackListener?.onTrackVideoEnd(avDuration, videoTrackModel.getItemPosition())
    }

    private fun trackVideoStart() {
        RedPlayerLog.d("RenlaDex_video_track_start\u2705", "VideoTrackManger ${videoTrackModel.getItemPositionStr()} -> trackID:${videoTrackModel?.trackId}")
        val avDuration = mTrackAVDuration / 1000f
        // firstScreenTime in milliseconds becomes seconds, e.g. 850 becomes 0.85; a null model
        // gives 0.
        val renderStartTime = (playerTrackModel?.firstScreenTime ?: 0) / 1000.0

        if(avDuration > 0) {
            mOnVideoEventTrackListener?.onTrackVideoStart(
                renderStartTime,
                avDuration,
                playerTrackModel?.renderStart,
                videoTrackModel.getItemPosition()
            )
        }
        else {
            RedPlayerLog.e("RenlaDex_video_track_start\u2705", "VideoTrackManger ${videoTrackModel.getItemPositionStr()} duration < 0")
        }
    }

    /**
     * Sets the position where the next viewing segment starts, which trackVideoStop later reads
     * back; does nothing until init has created videoTrackModel.
     */
    fun updateStartTime(position: Long, pauseByUser: Boolean = false) {
        val canTrackVideoPause = videoTrackModel != null

        if (canTrackVideoPause) {
            videoTrackModel?.lastStartVideoPosition = position
            playerTrackModel?.let { 
                it.updateLastStartVideoPosition(pauseByUser)
            }
        }
    }

    /**
     * Closes the segment at the pause position and opens a new one there, so resuming measures
     * from the pause point; only pauses made by the user count toward pauseCount and
     * lastPauseStartTime.
     */
    fun trackPause(currentPosition: Long, pauseByUser: Boolean,start:Long) {
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackManger  ${videoTrackModel.getItemPositionStr()} trackVideoStop for user trackPause")
        val position = currentPosition
        trackVideoStop(position)
        updateStartTime(position, pauseByUser)
        playerTrackModel?.run {
            if (pauseByUser) {
                pauseCount++
                lastPauseStartTime = start
            }
        }
    }

    // 调用该函数前，必须已经有了 playerTrackModel
    fun updatePlayerInfo(mediaPlayer: IMediaPlayer?) {
        // Statistics are read only from an IjkMediaPlayer; any other player or null leaves the
        // model unchanged.
        if (mediaPlayer !is IjkMediaPlayer) return

        playerTrackModel?.let {
            it.bitRate = mediaPlayer.bitRate
            // Frame rates are truncated, e.g. 29.97 becomes 29.
            it.videoOutputFPS = mediaPlayer.videoOutputFramesPerSecond.toInt()
            it.videoDecodeFPS = mediaPlayer.videoDecodeFramesPerSecond.toInt()
            it.videoFileFps = mediaPlayer.videoFileFps.toInt()
            it.trafficStatisticByteCount = mediaPlayer.trafficStatisticByteCount
            RenlaDexGlobalConfig.updateTrafficCostModel(it.videoUrl,it.trafficStatisticByteCount)
            it.isSoftEncoder = RenlaDexUtils.isSoftDecoder(mediaPlayer)
            // If reading the decoder name throws, the exception is ignored and codecName keeps its
            // earlier value.
            try { it.codecName = mediaPlayer.mediaInfo.mVideoDecoderImpl } catch (e: Exception) { }
            RedPlayerLog.d(logTag, it.codecName.toString())
            it.videoWidth = mediaPlayer.videoWidth
            it.videoHeight = mediaPlayer.videoHeight
        }
    }

    /**
     * Closes the current segment at position (milliseconds) and reports it, e.g. start 2000 and
     * stop 5000 are reported as 2.0 to 5.0 and add 3000 ms to videoViewTimeTotal.
     */
    fun trackVideoStop(position: Long) {
        RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackManger  ${videoTrackModel.getItemPositionStr()} trackVideoStop trackId: ${videoTrackModel?.trackId}")
        val startTime = (videoTrackModel?.lastStartVideoPosition ?: 0) / 1000f
        val stopTime = position / 1000f
        // A negative start means the sentinel -1 set below after a segment was already reported,
        // so nothing is reported again.
        if(startTime < 0){
            RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackManger ${videoTrackModel.getItemPositionStr()}  startPosition < 0：" +
                    " startPosition=$startTime")
            return
        } else if(startTime == 0f && stopTime == 0f){
            RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackManger ${videoTrackModel.getItemPositionStr()}  startTime & stopTime = 0F 从未起播过的情况，不需上报")
            return
        }else if(startTime >= stopTime) {
            RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackManger ${videoTrackModel.getItemPositionStr()} " +
                     "startTime=$startTime and stopTime =$stopTime ")
            if(startTime == stopTime){
                RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackManger ${videoTrackModel.getItemPositionStr()}  trackVideoStop 时，播放器已经是pause状态，video_stop点位已上报过了")
                return
            }
        } else {
            RedPlayerLog.d("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackManger ${videoTrackModel.getItemPositionStr()} startPosition,stopPosition:${startTime},${stopTime} -> ${videoTrackModel?.trackId}")
            // Sets the sentinel -1 so that repeated stop calls return early until a new start
            // position is stored.
            updateStartTime(-1L)
            if (playerTrackModel == null) {
                RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackManger ${videoTrackModel.getItemPositionStr()} playerTrackModel is null")
            }
            playerTrackModel?.let { model ->
                val avDuration = mTrackAVDuration / 1000f

                if (mOnVideoEventTrackListener == null) {
                    RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackManger ${videoTrackModel.getItemPositionStr()} mOnVideoEventTrackListener is null")
                }
                mOnVideoEventTrackListener?.onTrackVideoStop(startTime, stopTime, avDuration,videoTrackModel.getItemPosition())

                // Viewing time is only added while startViewTime is set; resetting it to 0 keeps
                // the same segment from being counted twice.
                if (model.startViewTime > 0L) {
                    model.videoViewTimeTotal += ((stopTime - startTime) * 1000).toLong()
                    model.startViewTime = 0
                    // Caps the total at the media duration, e.g. 25000 ms watched across loops of
                    // a 10000 ms video gives 10000.
                    model.onLineViewTimeTotal = kotlin.math.min(model.videoViewTimeTotal,
                                                                mTrackAVDuration)
                }else{
                    RedPlayerLog.e("RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f", "VideoTrackManger ${videoTrackModel.getItemPositionStr()} playerTrackModel.startViewTime <= 0")
                }
            }
        }
    }

    /**
     * Replaces playerTrackModel with a new one for this URL, so it must run after init and before
     * the playback events that write into the model.
     */
    fun onPlayerCreated(videoUrl: String) {
        updateVideoUrl(videoUrl)
        playerTrackModel?.let{ playerTrackModel -> playerTrackModel.onPlayerCreatedTime = System.currentTimeMillis() }
    }
    fun onUIStartCall() {
        playerTrackModel?.let{ playerTrackModel -> playerTrackModel.onUIStart = System.currentTimeMillis() }
        RedPlayerLog.d("RenlaDex_track_first_screen", "[VideoTrackManager].onUIStartCall onUIStart:${playerTrackModel?.onUIStart}")
    }
    fun onPrepareCall() { playerTrackModel?.let{ playerTrackModel -> playerTrackModel.prepareCalledTime = System.currentTimeMillis() } }
    fun onStartCall() { playerTrackModel?.let { it.onReallyStarted() } }
    fun trackReleaseTime(){ playerTrackModel?.let{ playerTrackModel -> playerTrackModel.playerReleaseTime = System.currentTimeMillis() } }

    /**
     * Closes the segment at the pre-seek position and reopens it there; the seek-complete event
     * then moves the start to the target.
     */
    fun trackSeekTo(positionBeforeSeekTo: Long) {
        trackVideoStop(positionBeforeSeekTo)
        updateStartTime(positionBeforeSeekTo)
    }

    /**
     * Does nothing unless both the model and the player are present.
     */
    fun trackCachedSizeAndDurationOnUIFullImpression(mediaPlayer: IMediaPlayer?) { playerTrackModel?.let { model -> mediaPlayer?.let { model.trackCachedSizeAndDuration(it) } } }

    private fun updateVideoUrl(videoUrl: String) {
        videoTrackModel?.videoUrl = videoUrl
        // Position and note id come from videoTrackModel, so a model built before init lacks them.
        initPlayerTrackModel(videoUrl, videoTrackModel.getItemPosition(), videoTrackModel.getNoteId())
    }

    /**
     * Stores one timestamp in both models so their first-start times match.
     */
    fun initFirstStartTime() {
        val currentTime = System.currentTimeMillis()
        playerTrackModel?.firstStartTime = currentTime
        videoTrackModel?.theFirstStartTime = currentTime
    }

    // Native event codes: 1/2 http open, 5/6 dns parse, 16 codec info, 4099 url meta info, 131073/131074 tcp open
    val playerNativeListener = object : IMediaPlayer.OnNativeInvokeListener {
        // Returns false for every code, so this listener only records values and never handles an
        // event.
        override fun onNativeInvoke(what: Int, args: Bundle?): Boolean {
            when (what) {
                IMediaPlayer.OnNativeInvokeListener.CTRL_WILL_TCP_OPEN -> playerTrackModel?.let { model -> model.onWillTcpOpen(args) }
                IMediaPlayer.OnNativeInvokeListener.CTRL_DID_TCP_OPEN ->  playerTrackModel?.let { model -> model.onDidTcpOpen(args) }
                IMediaPlayer.OnNativeInvokeListener.EVENT_WILL_HTTP_OPEN -> playerTrackModel?.willhttpOpen = System.currentTimeMillis()
                IMediaPlayer.OnNativeInvokeListener.EVENT_DID_HTTP_OPEN -> playerTrackModel?.let { model -> model.onDidHttpOpen(args) }
                IMediaPlayer.OnNativeInvokeListener.EVENT_WILL_DNS_PARSE -> playerTrackModel?.startDnSParsing = System.currentTimeMillis()
                IMediaPlayer.OnNativeInvokeListener.EVENT_DID_DNS_PARSE -> playerTrackModel?.let { model -> model.onDidDnsParse() }
                // Bundle.getLong gives 0 when the key is missing, so fileSize can become 0 here.
                IMediaPlayer.OnNativeInvokeListener.EVENT_CACHE_STATISTIC -> args?.getLong(IMediaPlayer.OnNativeInvokeListener.ARG_FILE_SIZE)?.let { playerTrackModel?.fileSize = it }
                IMediaPlayer.OnNativeInvokeListener.EVENT_IJKMEDIACODC_INFO -> if (args != null) playerTrackModel?.let { model -> model.saveCodecInfo(args) }
            }
            return false
        }
    }

    fun trackRelease() {
        // Negative samples are dropped before averaging, e.g. 29.5, -1 and 30.5 average to 30; an
        // empty list averages to NaN, which toInt turns into 0.
        playerTrackModel?.decodeFrameRate = decodeFpsList.filter { fps -> fps >= 0 }.average().toInt()
        playerTrackModel?.renderFrameRate = renderFpsList.filter { fps -> fps >= 0 }.average().toInt()
        // Capture the model now; the field is cleared before the work runs
        val releasedModel = playerTrackModel
        // Reporting runs on a worker thread; the listener is read when that work runs, not when
        // this call is made.
        ThreadUtils.postOnWork {
            releasedModel?.let {
                RenlaDexGlobalConfig.playerTrackUtil?.trackCodecInfo(it)
                mOnVideoEventTrackListener?.onTrackVideoRelease(it)
            }
        }

        // After this point, model-based tracking does nothing until init or onPlayerCreated builds
        // a new model.
        playerTrackModel = null
        decodeFpsList.clear()
        renderFpsList.clear()
    }
}
