/*
 * Tracks one video playback for a view. It resolves the URI to play, installs callbacks on an
 * IMediaPlayer and turns the player's events into status changes, view callbacks and listener
 * notifications. init resolves the URIs through initUris and resets per-video fields. onPrepare
 * then registers every player callback, and those callbacks drive updateVideoStatus, which stores
 * currentState and forwards it to the view. trackManager is fed at almost every step to collect
 * playback statistics. onRelease reports stop and speed data, then clears the player's listeners,
 * so onPrepare must run again for each new player.
 */
package com.lorvodex.redplayer.manager

import android.graphics.Matrix
import android.net.Uri

import com.lorvodex.redplayer.base.IRedPlayerInfoListener
import com.lorvodex.redplayer.base.PlayerStateInfo
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.cdn.VideoSpeedManager
import com.lorvodex.redplayer.model.PlayerInfoModel
import com.lorvodex.redplayer.model.RenlaDexData
import com.lorvodex.redplayer.utils.bufferUsedRate
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexStatus
import com.lorvodex.redplayer.utils.RenlaDexUriUtil
import com.lorvodex.redplayer.v2.datasource.MediaItem
import com.lorvodex.redplayer.v2.datasource.VideoUrlResult
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType

import java.io.IOException
import java.util.LinkedHashSet

import tv.danmaku.ijk.media.player.AbstractMediaPlayer
import com.lorvodex.media.player.IMediaPlayer
import com.lorvodex.media.player.PlayerEvent

/**
 * Holds the state of a single playback; the view passed in receives status, rotation, size and
 * prepare-success callbacks.
 */
class RenlaDexSession(private val videoView: IRenlaDexView) {
    private val logTag: String = "RenlaDex_VideoSession"
    /**
     * Intercepted URL from the video data; init treats a non-empty value as the sign that an
     * earlier video was set up and must be released first.
     */
    private var videoUrl: String = ""
    /**
     * URI with the controller's custom scheme; exposed through videoUri and replaced by initUris
     * or by a CDN switch.
     */
    private var finalVideoUri: Uri? = null
    private var videoUriWithoutCustomSchema: Uri? = null // 未加入自定义参数的原始url
    /**
     * Within this class it is written only through updateVideoStatus, so the view sees every
     * change.
     */
    var currentState: RenlaDexStatus = RenlaDexStatus.STATE_IDLE
    var videoRotationDegree = 0 // 视频旋转的角度
    /**
     * Width and height come from onPrepared and from the size-changed callback; the SAR pair comes
     * only from the latter.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var videoSarNum: Int = 0
    var videoSarDen: Int = 0
    /**
     * Default 9/16 = 0.5625 until init copies the value from the video data.
     */
    var ratioWH: Float = 9f / 16 // 服务给出的宽高比
    var currentScaleType: RenlaDexViewScaleType = RenlaDexViewScaleType.FitCenter
    var volumeStatus: Boolean = false // 当前音量是否关闭状态
    /**
     * -1 is the starting value; init replaces it with the data's lastPosition.
     */
    var lastPosition: Long = -1 // 记录上次播放的位置
    /**
     * Set true in onPrepared and cleared in init and onRelease; onRelease collects statistics only
     * while it is true.
     */
    var isPrepared = false // 是否调用过prepared
    var transformMatrix: Matrix? = null // 视频变换矩阵
    /**
     * Snapshot of bufferUpdatePercent taken in onStart; for example, 30 reported before start
     * gives preloadPercent 30 and hasPreload true.
     */
    var preloadPercent = 0
    /**
     * Latest buffering percent from the player; onPrepare resets it to 0 so values from a previous
     * video don't leak into preloadPercent.
     */
    private var bufferUpdatePercent = 0

    // ========== 多路清晰度相关参数 ==========
    // 最终选择的视频清晰度、url、url情况信息
    var urlSelectedResult: VideoUrlResult? = null
    // 多路清晰度视频信息
    private var variableVideoList: List<MediaItem>? = null

    /**
     * LinkedHashSet keeps registration order and ignores duplicates, so onPrepare adding
     * trackManager on every prepare still notifies it once.
     */
    private val playerInfoListeners: MutableSet<IRedPlayerInfoListener> = LinkedHashSet()

    /**
     * Fanned out to in registration order by the native-invoke callback; duplicates are ignored.
     */
    private val playerNativeInvokeListeners: MutableSet<com.lorvodex.media.player.IMediaPlayer.OnNativeInvokeListener> = LinkedHashSet()

    /**
     * This cast runs on first access and throws if videoView is not a RenlaDexView.
     */
    val trackManager: VideoTrackManager by lazy { (videoView as RenlaDexView).trackManager }

    internal var isPlayingH265: Int = -1
    var noteId : String = ""
    //CDN管理器
    private var cdnSwitcher: RenlaDexCDNSwitcher = RenlaDexCDNSwitcher()

    /**
     * 初始化视频url
     */
    @Throws(IOException::class)
    private fun initUris(videoData: RenlaDexData) {
        // The host queue is refreshed first, so later switch_ calls in onUrlSelect choose among
        // this video's CDNs.
        this.cdnSwitcher.updateHostQueue(videoData.cdnList)

        // 优先取videoURL参数
        videoData.videoUrl?.let {
            videoUrl = RenlaDexGlobalConfig.videoUrlInterceptor.intercept(it)
        }
        // 若已有final清晰度url，则使用该url
        if (videoData.urlSelectedResult == null) {
            // 多路清晰度信息
            variableVideoList = videoData.variableVideoList
            // 计算最适合清晰度的视频路径
            val fallBackUrls = videoData.adaptiveStreamUrlSetList
            // Picks among the main URL, the adaptive fallback set and the multi-quality list,
            // using the controller's HLS and soft-decoder flags.
            val videoUrlSelected =  RenlaDexUriUtil.getMostSuitableUrl(videoUrl, fallBackUrls, variableVideoList, videoView.getVideoController().isHLS, videoView.getVideoController().useSoftDecoder)
            // Keeps the selected URL without the custom scheme; orEmpty on the next line turns a
            // null URL into an empty string.
            videoUriWithoutCustomSchema = Uri.parse(videoUrlSelected.url)
            finalVideoUri = RenlaDexUriUtil.getVideoUriWithCustomScheme(videoUrlSelected.url.orEmpty(), videoView.getVideoController())
            RedPlayerLog.d("RenlaDex_cdn", "[RenlaDexSession].initUris finalVideoUri：$finalVideoUri videoUriWithoutCustomSchema：$videoUriWithoutCustomSchema")
            // 更新model, 以便cdn切换后为track模型提供新的uri
            trackManager.playerTrackModel?.uri = finalVideoUri
            // 最终清晰度相关信息
            urlSelectedResult = videoUrlSelected
        } else {
            // A preselected result is reused as is; variableVideoList and
            // videoUriWithoutCustomSchema are not updated in this branch.
            urlSelectedResult = videoData.urlSelectedResult
            urlSelectedResult?.let {
                it.url?.let { url ->
                    finalVideoUri = RenlaDexUriUtil.getVideoUriWithCustomScheme(url, videoView.getVideoController())
                    // Returns from initUris itself (the let lambdas are inline), skipping the
                    // error log below.
                    return
                }
            }
            // Reached only when the preselected result has no URL; finalVideoUri then keeps its
            // previous value.
            RedPlayerLog.e("RenlaDex_video_track_start\u2705", "finalVideoUrl is null")
        }
    }

    fun addPlayerInfoListener(listener: IRedPlayerInfoListener) {
        playerInfoListeners.add(listener)
    }

    fun addPlayerNativeInvokeListener(playerNativeInvokeListener: IMediaPlayer.OnNativeInvokeListener) {
        playerNativeInvokeListeners.add(playerNativeInvokeListener)
    }

    /**
     * 获取最终使用的Url
     */
    val videoUri: Uri
        get() {
            // Copied to a local so the mutable property can be smart-cast to non-null.
            val localUri = finalVideoUri
            return if (localUri != null) {
                localUri
            } else {
                // Callers always get a non-null Uri; when nothing has been resolved it is an empty
                // one.
                Uri.parse("")
            }
        }

    /**
     * Releases the old player when needed, resolves URIs, copies ratio, volume, position and
     * noteId, marks the session unprepared and reports IDLE to the view.
     */
    @Throws(IOException::class)
    fun init(videoData: RenlaDexData, mediaPlayer: IMediaPlayer?) {
        // videoUrl is assigned only when getVideoUrl returns non-null, so this reset runs only
        // after an earlier init has set a url.
        if (videoUrl.isNotEmpty() && mediaPlayer != null) { // reset播放器
            onRelease(mediaPlayer)
        }

        // If initUris throws, the fields below keep their previous values.
        initUris(videoData)
        ratioWH = videoData.ratioWH
        isPrepared = false
        volumeStatus = videoData.volumeStatus
        lastPosition = videoData.lastPosition
        updateVideoStatus(RenlaDexStatus.STATE_IDLE)
        this.noteId = videoData.noteId
    }

    /**
     * 是否是本地视频
     */
    fun isLocalVideo(): Boolean {
        // https URLs also count as remote because they start with "http".
        return !videoUri.toString().startsWith("http")
    }

    /**
     * Zero from a player that has not reported a size fails the check.
     */
    fun isValidVideoSize() = videoWidth > 0 && videoHeight > 0

    /**
     * Moves to the same STATE_ERROR the player's own error callback uses.
     */
    fun onError(error: Exception) {
        RedPlayerLog.e(logTag, "onError: $videoUri", error)
        updateVideoStatus(RenlaDexStatus.STATE_ERROR)
    }

    fun onPause() {
        updateVideoStatus(RenlaDexStatus.STATE_PAUSED)
    }

    /**
     * Passes the selected URL without the custom scheme, or an empty string when none was
     * selected.
     */
    fun onPlayerCreateStart() {
        trackManager.onPlayerCreated(rawVideoUrl())
    }

    /**
     * Resets buffer counters, moves to PREPARING and installs every callback before
     * trackManager.onPrepareCall.
     */
    fun onPrepare(mediaPlayer: IMediaPlayer) {
        RedPlayerLog.d(logTag, "onPrepare: $videoUri")
        bufferUpdatePercent = 0
        preloadPercent = 0
        updateVideoStatus(RenlaDexStatus.STATE_PREPARING)
        setOnBpreaeListener(mediaPlayer)
        setOnPrepareListener(mediaPlayer)
        setOnCompletionListener(mediaPlayer)
        setOnErrorListener(mediaPlayer)
        setOnVideoSizeChangedListener(mediaPlayer)
        setOnInfoListener(mediaPlayer)
        setOnBufferListener(mediaPlayer)
        addPlayerInfoListener(trackManager)
        addPlayerNativeInvokeListener(trackManager.playerNativeListener)
        setOnNativeInvokeListener(mediaPlayer)
        setUrlSelectListener(mediaPlayer)
        setOnSeekCompleteListener(mediaPlayer)
        trackManager.onPrepareCall()
    }

    /**
     * caller appears only in the log; when event is null the listeners receive a null obj and time
     * 0.
     */
    fun onPrepared(player: IMediaPlayer, event: PlayerEvent?, caller: String = "") {
        RedPlayerLog.d(
            logTag,
            "onPrepared --> ${trackManager.videoTrackModel.getItemPositionStr()} mp.dataSource:${player.dataSource}  bytes:${player.videoCachedBytes} caller: $caller event: $event"
        )
        // Set before the status change so a later onRelease collects statistics for this playback.
        isPrepared = true
        updateVideoStatus(RenlaDexStatus.STATE_PREPARED)
        videoWidth = player.videoWidth
        videoHeight = player.videoHeight
        videoView.onProcessPrepareSuccess()
        playerInfoListeners.forEach { listener ->
            listener.onPlayerInfoUpdate(PlayerStateInfo.INFO_PREPARED, 0, PlayerInfoModel(event?.obj, event?.time ?: 0))
        }
        // Duration goes both to the manager and, when present, to the per-player track model.
        trackManager.mTrackAVDuration = player.duration

        trackManager.playerTrackModel?.let { playerTrackModel ->
            playerTrackModel.videoDuration = player.duration
        }

        trackManager.updatePlayerInfo(player)
    }

    private fun setOnSeekCompleteListener(player: IMediaPlayer) {
        // After each completed seek the view's prepare-success handling runs again.
        player.setOnSeekCompleteListener {
            videoView.onProcessPrepareSuccess()
        }
    }

    /**
     * Always reports RELEASED and calls trackRelease; stop and speed statistics are recorded only
     * if the player had been prepared.
     */
    fun onRelease(mediaPlayer: IMediaPlayer?) {
        RedPlayerLog.d(logTag, "onRelease: $videoUri ,isPrepared $isPrepared")
        trackManager.trackReleaseTime()
        updateVideoStatus(RenlaDexStatus.STATE_RELEASED)
        if (isPrepared) {
            // Cleared at once so a second release doesn't record statistics again.
            isPrepared = false
            mediaPlayer?.let {
                trackManager.updatePlayerInfo(it)
                // 网络速度统计
                trackManager.playerTrackModel?.run {
                    // Passes the last and current TCP speed and the buffer used rate; the model's
                    // average speed and prepare time then go to VideoSpeedManager.
                    onTrackDownloadSpeed(mediaPlayer.lastTcpSpeed, mediaPlayer.tcpSpeed, mediaPlayer.bufferUsedRate)
                    VideoSpeedManager.addOneVideoSpeed(prepareCalledTime, getDownloadSpeedAvg())
                }
                //停止
                val position = it.currentPosition
                // A stop is tracked only while the player is playing; otherwise the state is just
                // logged. The position read above is reused for updateStartTime either way.
                if (mediaPlayer.isPlaying) {
                    RedPlayerLog.d(
                        "RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f",
                        "VideoTrackManger  --(${trackManager.playerTrackModel?.itemPosition})-> trackVideoStop for release mp.isPlaying: true currentState: ${currentState}"
                    )
                    trackManager.trackVideoStop(position)
                } else {
                    RedPlayerLog.e(
                        "RedVideo_video_track_stop\ufe0f\ud83c\udd7f\ufe0f",
                        "VideoTrackManger  --(${trackManager.playerTrackModel?.itemPosition})-> trackVideoStop when onRelease mp.isPlaying: false currentState: ${currentState}"
                    )
                }
                //更新开始时间
                trackManager.updateStartTime(position)
            }
        }
        (mediaPlayer as? AbstractMediaPlayer)?.resetListeners()
        trackManager.trackRelease()
    }

    /**
     * Reports PLAYING, sets hasPreload when any buffering was reported before start, then notifies
     * trackManager and the global start callback with the raw URL.
     */
    fun onStart() {
        updateVideoStatus(RenlaDexStatus.STATE_PLAYING)
        preloadPercent = bufferUpdatePercent
        trackManager.hasPreload = preloadPercent > 0
        trackManager.onStartCall()
        // 触发外部注册的播放开始回调
        RenlaDexGlobalConfig.videoStartCallback.invoke(rawVideoUrl())
    }

    /**
     * Single path for state changes: store first, then notify the view.
     */
    private fun updateVideoStatus(status: RenlaDexStatus) {
        currentState = status
        videoView.onVideoStatusChanged(status)
    }

    private fun setOnCompletionListener(player: IMediaPlayer) {
        // Reports COMPLETED and INFO_PLAY_COMPLETE with extra -1; it seeks to 0 only when the
        // player's internal loop is off and the controller has autoLoop set.
        player.setOnCompletionListener {
            RedPlayerLog.d(logTag, "onComplete")
            updateVideoStatus(RenlaDexStatus.STATE_COMPLETED)
            playerInfoListeners.forEach { listener ->
                listener.onPlayerInfoUpdate(
                    PlayerStateInfo.INFO_PLAY_COMPLETE,
                    -1,
                    PlayerInfoModel(currentPosition = player.currentPosition)
                )
            }
            val abTest = RenlaDexGlobalConfig.playerAbTest
            if (!abTest.usePlayerInternalLoop()) {
                if (videoView.getVideoController().autoLoop) {
                    try {
                        // An IllegalStateException from seekTo is logged instead of propagating
                        // out of the callback.
                        player.seekTo(0)
                    } catch (e: IllegalStateException) {
                        RedPlayerLog.logError(e)
                    }
                }
            }
        }
    }

    private fun setOnInfoListener(player: IMediaPlayer) {
        // Maps each info code to a PlayerStateInfo, changing status for buffering and render
        // start; listeners are notified only when tcpInfoEvent is non-null. Always returns true.
        player.setOnInfoListener { mp, what, extra, tcpInfoEvent ->
            val currentPosition = player.currentPosition
            RedPlayerLog.d(logTag, "media info callBack -->  ${trackManager.videoTrackModel.getItemPositionStr()} what: $what, extra: $extra")
            val playerInfoState: PlayerStateInfo = when (what) {
                IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    updateVideoStatus(RenlaDexStatus.STATE_BUFFERING_START)
                    PlayerStateInfo.INFO_BUFFERING_START
                }
                IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    updateVideoStatus(RenlaDexStatus.STATE_BUFFERING_END)
                    PlayerStateInfo.INFO_BUFFERING_END
                }
                IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    updateVideoStatus(RenlaDexStatus.STATE_RENDERING_START)
                    trackManager.updatePlayerInfo(player)
                    RedPlayerLog.d(
                        "RenlaDex_video_track_start\u2705",
                        "[RenlaDexSession] ${trackManager.videoTrackModel.getItemPositionStr()} mp.isPlaying:${player.isPlaying} INFO_RENDERING_START extra:$extra"
                    )
                    PlayerStateInfo.INFO_RENDERING_START
                }
                // These codes are forwarded without changing the session status.
                IMediaPlayer.MEDIA_INFO_MEDIA_SEEK_LOOP_COMPLETE -> PlayerStateInfo.INFO_LOOP_COMPLETE
                IMediaPlayer.MEDIA_INFO_VIDEO_START_ON_PLAYING -> PlayerStateInfo.INFO_MEDIA_START_ON_PLAYING
                IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                    // For rotation events, extra carries the degree.
                    videoRotationDegree = extra
                    videoView.onVideoRotationChange(videoRotationDegree)
                    PlayerStateInfo.INFO_OTHER
                }
                IMediaPlayer.MEDIA_INFO_COMPONENT_OPEN -> {
                    trackManager.updatePlayerInfo(player)
                    PlayerStateInfo.INFO_COMPONENT_OPEN
                }
                IMediaPlayer.MEDIA_INFO_VIDEO_DECODED_START -> PlayerStateInfo.INFO_DECODED_START
                IMediaPlayer.MEDIA_INFO_VIDEO_FIRST_PACKET_IN_DECODER -> PlayerStateInfo.INFO_FIRST_PACKET_IN_DECODER
                IMediaPlayer.MEDIA_INFO_FIND_STREAM_INFO -> PlayerStateInfo.INFO_FIND_STREAM_INFO
                IMediaPlayer.MEDIA_INFO_OPEN_INPUT -> PlayerStateInfo.INFO_OPEN_INPUT
                IMediaPlayer.MEDIA_INFO_MEDIA_SEEK_REQ_COMPLETE -> {
                    // For a negative extra, the event's seek position is replaced with the
                    // player's current position before it is forwarded.
                    if (extra < 0 && tcpInfoEvent != null) {
                        tcpInfoEvent.mseekPos = player.currentPosition
                    }
                    PlayerStateInfo.INFO_MEDIA_SEEK_REQ_COMPLETE
                }
                else -> PlayerStateInfo.INFO_OTHER
            }

            if (tcpInfoEvent != null) {
                playerInfoListeners.forEach { listener: IRedPlayerInfoListener ->
                    listener.onPlayerInfoUpdate(
                        playerInfoState,
                        extra,
                        PlayerInfoModel(
                            tcpInfoEvent.obj,
                            tcpInfoEvent.time,
                            tcpInfoEvent.tcpCount,
                            tcpInfoEvent.mseekPos,
                            currentPosition
                        )
                    )
                }
            }
            true
        }
    }

    private fun setOnErrorListener(player: IMediaPlayer) {
        // Moves to STATE_ERROR and consumes the error by returning true; only a negative extra is
        // recorded on the track model, and onErrorFallback always returns false.
        player.setOnErrorListener(object : IMediaPlayer.OnErrorListener { override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
            RedPlayerLog.d(logTag, "onError: $what, $extra")
            updateVideoStatus(RenlaDexStatus.STATE_ERROR)
            if (extra < 0) {
                val mediaPlayer = trackManager.playerTrackModel
                mediaPlayer?.let { trackModel ->
                    trackModel.trackOnError(what, extra, "Media player occurs error! what:$what extra:$extra")
                }
            }
            return true
        } override fun onErrorFallback(mp: IMediaPlayer?, what: Int, extra: Int, fallBackType: Int) = false })
    }

    private fun setOnBufferListener(player: IMediaPlayer) {
        // Only stores the value; onStart turns it into preloadPercent.
        player.setOnBufferingUpdateListener { _, percent -> this.bufferUpdatePercent = percent }
    }

    private fun setOnPrepareListener(player: IMediaPlayer) {
        // Forwards the registered player rather than the callback's argument and tags the call for
        // the log.
        player.setOnPreparedListener { mediaPlayer, tcpInfoEvent ->
            onPrepared(player, tcpInfoEvent,"RenlaDexSession.setOnPrepareListener")
        }
    }

    private fun setOnBpreaeListener(player: IMediaPlayer) {
        // Forwards INFO_BPREPARED to each info listener with the event's obj and time.
        player.setOnBprearedListener { _, tcpInfoEvent ->
            playerInfoListeners.forEach { listener ->
                listener.onPlayerInfoUpdate(PlayerStateInfo.INFO_BPREPARED, 0, PlayerInfoModel(tcpInfoEvent.obj, tcpInfoEvent.time))
            }
        }
    }

    private fun setOnVideoSizeChangedListener(player: IMediaPlayer) {
        // Stores size and SAR, updates the view, then the track model; an IllegalStateException
        // here is caught and ignored.
        player.setOnVideoSizeChangedListener { _, width, height, sarNum, sarDen ->
            try {
                videoWidth = width
                videoHeight = height
                videoSarNum = sarNum
                videoSarDen = sarDen
                videoView.onProcessVideoSizeChanged()

                val mediaPlayer = trackManager.playerTrackModel
                mediaPlayer?.let {
                    it.trackOnVideoSizeChanged(VideoSize(width, height, sarNum, sarDen))
                }
            } catch (e: IllegalStateException) {
            }
        }
    }

    /**
     * CDN切换listener
     */
    private fun setUrlSelectListener(player: IMediaPlayer) {
        // Strips any prefix before "http" from the old URI, asks cdnSwitcher for another host and,
        // when one is given, updates both stored URIs. hasSwitchedUrl is set and switch_'s result
        // returned even when that result is null.
        player.setOnSelectUrlListener(object : IMediaPlayer.OnUrlSelectListener {
            override fun onUrlSelect(mp: IMediaPlayer?, oldUri: String?, reconnectType: Int): String? {
                RedPlayerLog.d("RenlaDex_cdn", "[RenlaDexSession].setOnSelectUrlListener 响应切换CDN回调:oldUri:$oldUri reconnectType:$reconnectType")
                val oldUriSimply = RenlaDexUriUtil.removeSchemeBeforeHttp(oldUri.orEmpty())
                val jankUrl = cdnSwitcher.switch_(oldUriSimply)
                if (jankUrl!=null) {
                    videoUriWithoutCustomSchema = Uri.parse(jankUrl)
                    finalVideoUri = RenlaDexUriUtil.getVideoUriWithCustomScheme(jankUrl, videoView.getVideoController())
                }
                trackManager.playerTrackModel?.run {
                    hasSwitchedUrl = true
                }
                return jankUrl
            }
        })
    }

    private fun setOnNativeInvokeListener(mediaPlayer: IMediaPlayer) {
        // Fans each native call out to the registered listeners in order and always returns false.
        mediaPlayer.setOnNativeInvokeListener(
            IMediaPlayer.OnNativeInvokeListener { what, args ->
                playerNativeInvokeListeners.forEach { listener ->
                    listener.onNativeInvoke(what, args)
                }
                false
            })
    }

    /**
     * 获取视频原始url
     */
    private fun rawVideoUrl(): String {
        // URL chosen by initUris without the custom scheme; empty when nothing was selected.
        val url = urlSelectedResult?.url
        return if (url != null) {
            url
        } else {
            ""
        }
    }

    override fun toString(): String {
        // Prints the resolved URI and reports currentScaleType under the label currentAspectRatio.
        return "RenlaDexSession(videoUrl=${videoUri.toString()}, " +
                "currentState=$currentState, " +
                "videoRotationDegree=$videoRotationDegree, " +
                "videoWidth=$videoWidth, " +
                "videoHeight=$videoHeight, " +
                "videoSarNum=$videoSarNum, " +
                "videoSarDen=$videoSarDen, " +
                "ratioWH=$ratioWH, " +
                "currentAspectRatio=$currentScaleType, " +
                "isPrepared=$isPrepared" +
                ")"
    }
}
