/*
 * Hosts a video player in a layout and reacts to the events of its player and render view. It owns
 * a session, a media player wrapper and a render view, all built with this view as their callback
 * target, and it handles their prepare, seek, size, progress and status events. Playback starts
 * automatically only through tryAutoStart, which requires the player to be prepared, idle, marked
 * for auto play and visible enough. A start asked for before preparation is kept in pendingStart
 * and honoured when preparation succeeds. Window focus, window visibility, detaching and list
 * scroll state pause or resume playback, and each of these can be turned off by a caller-supplied
 * lambda or flag. During H.265 playback, progress ticks sample frame rates and may rebuild the
 * player through downgradeUrl, which resumes at the same position.
 */
package com.lorvodex.redplayer.manager

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.FrameLayout

import com.lorvodex.redplayer.base.IPlayerNetworkChecker
import com.lorvodex.redplayer.base.IRedPlayer
import com.lorvodex.redplayer.base.IRedPlayerInfoListener
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.model.RenlaDexData
import com.lorvodex.redplayer.utils.bufferUsedRate
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexStatus
import com.lorvodex.redplayer.utils.RenlaDexUtils
import com.lorvodex.redplayer.utils.VisibleRangeCalculator
import com.lorvodex.redplayer.view.RenlaDexViewScaleType

import java.io.IOException

import com.lorvodex.media.player.IMediaPlayer
import com.lorvodex.media.player.IMediaPlayer.OnVideoSizeChangedListener
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class RenlaDexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), IRenlaDexView, IRedPlayer {

    /**
     * Receives each status change after onVideoStatusChanged has run the network check.
     */
    interface VideoStatusListener {
        fun onStatusChanged(currentState: RenlaDexStatus)
    }

    /**
     * Receives each progress tick before onVideoProgress samples frame rates.
     */
    interface ProgressListener {
        fun onProgress(position: Long, duration: Long)
    }

    /**
     * Fraction of the view that must be on screen to count as visible. It is compared against a
     * 0–100 percent, so 0.5 means 50 percent. initVideoView replaces it with the data's value.
     */
    private var videoVisibleRatio = 0.5f
    /**
     * When false, start and status changes skip networkChecker.
     */
    private var nonWifiTrafficHintToastEnable: Boolean = true
    private var networkChecker: IPlayerNetworkChecker? = NetStateManager

    private val logTag = "RenlaDex_VideoView"
    var videoStatusListener: VideoStatusListener? = null
    var progressListener: ProgressListener? = null
    var videoSizeChangedListener: OnVideoSizeChangedListener? = null
    /**
     * Set while the list is being dragged; while it is true, prepare returns without preparing.
     * onScrollIdle and initVideoView clear it.
     */
    private var isUiBusy = false
    /**
     * Marks a pause the user asked for. While it is set, onScrollIdle skips auto play, and it is
     * passed to the pause and start tracking.
     */
    var isPauseByUser: Boolean = false
    private val videoController: VideoController = VideoController()

    override fun getVideoController(): VideoController {
        return videoController
    }

    /**
     * Declaration order matters: session must be built before mediaPlayer and surfaceView, which
     * both receive it, because Kotlin runs property initializers from top to bottom.
     */
    val session = RenlaDexSession(this)
    private val mediaPlayer = RedMediaPlayer(session, this)

    val surfaceView = RedRenderView(session, this)

    fun getRedMediaPlayer(): RedMediaPlayer {
        return mediaPlayer
    }

    /**
     * Extra gate for auto start in onWindowFocusChanged; returning false blocks it.
     */
    var onWindowHasFocus: () -> Boolean = { true }
    /**
     * Extra gate for auto start in onWindowVisibilityChanged; returning false blocks it.
     */
    var onWindowIsVisible: () -> Boolean = { true }

    /**
     * 拦截 [pause] 操作
     *
     * return true, 拦截 [pause] 操作
     */
    var interceptAutoPause: () -> Boolean = { false }

    /**
     * 拦截 [start] 操作
     *
     * return true, 拦截 [start] 操作
     */
    var interceptAutoPlay: () -> Boolean = { false }

    /**
     * 拦截 [onWindowFocusChanged] 操作
     *
     * return true, 拦截 [onWindowFocusChanged] 操作
     */
    var interceptHandleWindowFocus: () -> Boolean = { false }

    /**
     * 拦截 [onWindowVisibilityChanged] 操作
     *
     * return true, 拦截 [onWindowVisibilityChanged] 操作
     */
    var interceptHandleWindowVisibility: () -> Boolean = { false }

    /**
     * [onDetachedFromWindow] 时是否自动暂停视频，默认 true 为自动暂停
     */
    var autoPauseVideoOnViewDetached: () -> Boolean = { true }

    /**
     * Holds the per-item frame rate lists and tracking state. initVideoView resets it for each new
     * item through init.
     */
    var trackManager: VideoTrackManager = VideoTrackManager()

    /**
     * Reused by isVideoVisible so that a visibility check allocates no new Rect.
     */
    private val rect = Rect()

    /**
     * Rebuilds the player in place. The current position is read and stored as the seek-at-start
     * position before release, so the re-prepared player resumes there. The surface is then bound
     * to the newly prepared player.
     */
    private fun downgradeUrl() {
        RedPlayerLog.d(logTag, "downgrade url ---" + session.videoUri)
        getVideoController().useSeekAtStart(true).useSeekAtStartPos(mediaPlayer.getCurrentPosition())
        mediaPlayer.release()
        innerPrepare()
        bindSurfaceToMediaPlayer()
    }

    init {
        RedPlayerLog.d("TextureRenderView", "RenlaDexView")
    }

    /**
     * Makes the H.265 evaluation in onVideoProgress conclude at most once per item; initVideoView
     * resets it.
     */
    private var hasCheckedH265Status = false

    /**
     * Refreshes the render view's size and aspect ratio, then requests a layout pass so the view
     * is measured against the new values.
     */
    override fun onProcessVideoSizeChanged() {
        RedPlayerLog.d(logTag, "onProcessVideoSizeChanged ${itemPositionStr()}")
        surfaceView.updateVideoSize()
        surfaceView.updateVideoSampleAspectRatio()
        requestLayout()
    }

    /**
     * After a seek, the render size is refreshed and auto play is retried. A seek made while
     * paused therefore resumes only if tryAutoStart's conditions hold.
     */
    override fun onProcessVideoSeekComplete() {
        RedPlayerLog.d(
            logTag,
            "onProcessVideoSeekComplete: ${session.trackManager.videoTrackModel.getItemPositionStr()}"
        )
        surfaceView.updateVideoSize()
        surfaceView.updateVideoSampleAspectRatio()
        tryAutoStart()
    }

    /**
     * Both values are replaced together. Passing enable = false keeps the checker but stops start
     * and status changes from calling it.
     */
    fun setNetWorkCheckerEnable(enable: Boolean, checker: IPlayerNetworkChecker = NetStateManager) {
        nonWifiTrafficHintToastEnable = enable
        networkChecker = checker
    }

    ///视频播放进度回调，判断是否需要降级
    override fun onVideoProgress(position: Long, duration: Long) {
        progressListener?.onProgress(position, duration)
        val mp = getMediaPlayer()
        // Sampling and the downgrade apply only to the IjkMediaPlayer backend; other players get
        // only the progress callback.
        if (mp is IjkMediaPlayer) {
            val seconds = position.toFloat() / 1000

            // Adds about one sample per elapsed second: a sample is taken only when elapsed
            // seconds reach the list size + 1. For example, at 2.5 s with one sample stored, 2.5 ≥
            // 2, so a second sample is added. A value outside (0, 200) is dropped, and the next
            // tick tries again.
            if (seconds >= trackManager.decodeFpsList.size + 1) {
                if (mp.videoDecodeFramesPerSecond < 200 && mp.videoDecodeFramesPerSecond > 0) {
                    trackManager.decodeFpsList.add(mp.videoDecodeFramesPerSecond)
                }
            }
            // Uses the same once-per-second rule for the output frame rate, accepting only values
            // in (0, 100).
            if (seconds >= trackManager.renderFpsList.size + 1) {
                if (mp.videoOutputFramesPerSecond < 100 && mp.videoOutputFramesPerSecond > 0) {
                    trackManager.renderFpsList.add(mp.videoOutputFramesPerSecond)
                }
            }
            // Records the download speed once per elapsed second in the same way, keyed on the
            // model's own queue size. It is skipped when there is no player track model.
            if (trackManager.playerTrackModel != null && seconds
                >= (trackManager.playerTrackModel!!.getDownloadSpeedQueueSize() + 1)
            ) {
                trackManager.playerTrackModel?.onTrackDownloadSpeed(
                    mp.getLastTcpSpeed(),
                    mp.getTcpSpeed(),
                    mp.bufferUsedRate
                )
            }

            // The H.265 check runs only when the A/B switch allows it, this item has not concluded
            // it yet, and the session reports H.265 playback.
            if (RenlaDexGlobalConfig.playerAbTest.useDownGradeUrl()
                && !hasCheckedH265Status
                && session.isPlayingH265 == 1
            ) {
                // A software decoder triggers an immediate rebuild on the first eligible tick,
                // before any frame rate comparison. This path leaves RenlaDexManager.enableH265
                // unchanged.
                if (RenlaDexUtils.isSoftDecoder(mp) == 1) {
                    downgradeUrl()
                    hasCheckedH265Status = true
                    return
                }

                // The source frame rate is the stream's numerator over its denominator. It
                // defaults to 20 before preparation or when a field is missing, and a zero
                // denominator is treated as 1. For 30/1 it gives 30.
                val fps = if (isPrepared()) {
                    val videoStream = mp.getMediaInfo()?.mMeta?.mVideoStream
                    ((videoStream?.mFpsNum ?: 20) / (videoStream?.mFpsDen ?: 1).let { if (it is Int && it == 0) 1 else it })
                } else 20

                // After 3 s with rendering active, the averages are compared with a third of the
                // source rate; for 30 fps the threshold is 10. A decode average of 9 or a render
                // average of 10 triggers the downgrade. An empty list averages to NaN, which toInt
                // turns into 0, so an empty list also triggers it.
                if (position >= 3000 && mediaPlayer.isRendering()) {
                    // 软解，或解码、输出帧率不高于原帧率的三分之一时降级
                    val decodeFps = trackManager.decodeFpsList
                        .filter { it >= 0 }.average().toInt()
                    val renderFps = trackManager.renderFpsList
                        .filter { it >= 0 }.average().toInt()
                    if (RenlaDexUtils.isSoftDecoder(mp) != 1) {
                        if (decodeFps <= (fps / 3) || renderFps <= (fps / 3)) {
                            RenlaDexManager.enableH265 = false
                            downgradeUrl()
                        }
                    } else {
                        RenlaDexManager.enableH265 = false
                        downgradeUrl()
                    }
                    // Set whether or not a downgrade happened, so the comparison is made only once
                    // per item.
                    hasCheckedH265Status = true
                } else if (position >= 8000) {
                    // 软解，或解码、输出帧率不高于原帧率的一半时降级
                    val decodeFps = trackManager.decodeFpsList
                        .filter { it >= 0 }.average().toInt()
                    // This branch runs only from 8 s on while the player is not rendering. Its
                    // threshold is looser; for 30 fps it is 15.
                    val renderFps = trackManager.renderFpsList
                        .filter { it >= 0 }.average().toInt()
                    if (RenlaDexUtils.isSoftDecoder(mp) != 1) {
                        if (decodeFps <= (fps / 2) || renderFps <= (fps / 2)) {
                            RenlaDexManager.enableH265 = false
                            downgradeUrl()
                        }
                    } else {
                        RenlaDexManager.enableH265 = false
                        downgradeUrl()
                    }
                    hasCheckedH265Status = true
                }
            }
        }
    }

    fun setAutoLoop(loop: Boolean) {
        mediaPlayer.setAutoLoop(loop)
    }

    ///Surface 创建
    override fun onSurfaceCreated() {
        if (!isPrepared() && session.currentState != RenlaDexStatus.STATE_PREPARING) { //如果未准备好且不在 preparing 状态，走prepare流程
            // prepare still returns early while the UI is busy or already preparing, so a surface
            // created during a drag does not start preparation.
            prepare()
        } else { //Surface释放再重新创建，需要重新向mediaPlayer设置画面
            RedPlayerLog.d(
                "RenlaDex_RenderView",
                "[RenlaDexView].onSurfaceCreated():${session.trackManager.videoTrackModel.getItemPositionStr()}"
            )
            // Also reached while the player is still preparing, so the surface can be bound before
            // preparation completes.
            bindSurfaceToMediaPlayer()
        }
    }

    ///Surface 销毁
    override fun onSurfaceDestroyed() {
        clearDisplay()
    }

    /**
     * Only a prepared player has its display cleared; before that, nothing is detached.
     */
    override fun clearDisplay() {
        if (isPrepared()) {
            mediaPlayer.clearDisplay()
        }
    }

    override fun bindSurfaceToMediaPlayer() {
        surfaceView.bindSurfaceToMediaPlayer()
    }

    ///MediaPlayer 准备完成
    override fun onProcessPrepareSuccess() {

        RedPlayerLog.d(
            logTag,
            "onProcessPrepareSuccess: ${session.trackManager.videoTrackModel.getItemPositionStr()}"
        )
        surfaceView.updateVideoSize()
        surfaceView.updateVideoSampleAspectRatio()
        tryAutoStart()
    }

    fun setSendStopBroadcastOnPlayerStarted(exclusive: Boolean) {
        mediaPlayer.sendStopBroadcast = exclusive
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // The interception check comes after super, so the framework callback always runs even
        // when this handling is suppressed.
        if (interceptHandleWindowFocus()) {
            return
        }
        RedPlayerLog.d(
            logTag,
            "onWindowFocusChanged ${itemPositionStr()} hasWindowFocus: $visibility"
        )

        // Nothing happens for an unprepared player, and focus changes made during preparation are
        // not replayed later.
        if (isPrepared()) {
            if (!hasWindowFocus) {
                // 失去窗口焦点的时候停止播放
                if (isPlaying()) {
                    // 调用业务方配置决定是否进行自动暂停
                    if (!interceptAutoPause())
                        // pause also clears pendingStart. When focus returns, playback therefore
                        // restarts only if the controller's autoPlay is on.
                        pause()
                }
            }

            // The conditions are read when the posted block runs, not at the callback, while
            // hasWindowFocus keeps the value captured at the callback. visibility == 0 means
            // VISIBLE.
            post {
                // 获取到窗口焦点并且其他条件符合时开始播放
                if (hasWindowFocus && !isPlaying() && visibility == 0 && RedActivityManager.isCurrentActivity(
                        context
                    ) && onWindowHasFocus() && !interceptAutoPlay()
                ) {
                    tryAutoStart()
                }
            }
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (interceptHandleWindowVisibility()) {
            return
        }
        RedPlayerLog.d(logTag, "onWindowVisibilityChanged visibility: $visibility")

        // Example: becoming INVISIBLE while this activity is current neither starts nor pauses.
        // Only GONE during playback, or another activity being current, pauses.
        if (visibility == VISIBLE && RedActivityManager.isCurrentActivity(context) && onWindowIsVisible()) {
            tryAutoStart()
        } else if (!RedActivityManager.isCurrentActivity(context) || (visibility == GONE && isPlaying())) {
            pause()
        }
    }

    @Throws(IOException::class)
    override fun initVideoData(videoData: RenlaDexData) {
        // Delegates to initVideoView, so both entry points run the same reset.
        initVideoView(videoData)
    }

    @Throws(IOException::class)
    fun initVideoView(data: RenlaDexData) {
        RedPlayerLog.d(logTag, "initVideoView")
        // 传入一个 data
        trackManager.init(data)
        // Flags from the previous item are cleared so that a reused view can prepare and check
        // H.265 again for the new data.
        isUiBusy = false
        hasCheckedH265Status = false
        // The session receives the underlying player object as it is at this moment.
        session.init(data, mediaPlayer.getMediaPlayer())
        compareOldData(data)//老的设置，兼容
        session.currentScaleType = getVideoController().scaleType
        session.transformMatrix = getVideoController().transformMatrix
        // pendingStart is read after compareOldData, so data.autoStart = true also arms auto play.
        pendingStart = getVideoController().autoPlay
        videoVisibleRatio = data.videoVisibleRatio
        surfaceView.initRenderView()
        if (data.enableFocus) {
            isFocusable = true
            // Focus in touch mode is turned on in a posted block, after isFocusable is set and
            // requestFocus has run.
            post { isFocusableInTouchMode = true }
            requestFocus()
        }
    }

    /**
     * Merges with OR: either the data or the controller can turn auto play or looping on, but a
     * false in the data never turns off a true controller setting.
     */
    private fun compareOldData(data: RenlaDexData) {
        val newAutoPlay = data.autoStart or getVideoController().autoPlay
        val newAutoLoop = data.isLoop or getVideoController().autoLoop
        getVideoController()
            .autoPlay(newAutoPlay)
            .autoLoop(newAutoLoop)
    }

    private fun itemPositionStr(): String {
        return trackManager.videoTrackModel.getItemPositionStr()
    }

    override fun prepare() {
        // 在准备之前需要判断当前播放器状态，防止重复准备（正在准备 STATE_PREPARING）
        if (session.currentState == RenlaDexStatus.STATE_PREPARING) {
            RedPlayerLog.e("RenlaDex", "<RenlaDexView> onPrepare() currentState is STATE_PREPARING")
            return
        }
        // UI 繁忙时跳过准备
        if (isUiBusy) {
            return
        }
        innerPrepare()

    }

    /**
     * True when start was asked for before preparation. isAutoPlay honours it, so tryAutoStart
     * after a successful prepare can start playback. pause and a prepared start clear it, and
     * initVideoView sets it from the controller.
     */
    private var pendingStart = false

    /**
     * Unlike prepare, this checks RenlaDexManager's busy flag instead of this view's, and it does
     * not skip when the player is already preparing.
     */
    fun prePrepare() {
        // UI 繁忙时跳过准备
        if (!RenlaDexManager.isUIBusy()) {
            innerPrepare()
        }

    }

    override fun changeVolume(left: Float, right: Float) {
        mediaPlayer.setVolume(left, right)
    }

    override fun setPlayerInfoListener(listener: IRedPlayerInfoListener) {
        session.addPlayerInfoListener(listener)
    }

    override fun isVolumeEnable(): Boolean {
        return session.volumeStatus
    }

    fun setVolume(status: Boolean) {
        session.volumeStatus = status
        mediaPlayer.setVolume(status)
    }

    override fun setRate(rate: Float) {
    }

    override fun setSpeed(speed: Float) {
        mediaPlayer.setSpeed(speed)
    }

    override fun getSpeed(): Float {
        return mediaPlayer.getSpeed()
    }

    override fun getCurrentPosition(): Long {
        return mediaPlayer.getCurrentPosition()
    }

    override fun getDuration(): Long {
        return mediaPlayer.getDuration()
    }

    fun setScaleType(scaleType: RenlaDexViewScaleType) {
        surfaceView.setScaleType(scaleType)
    }

    private fun innerPrepare() {
        // The logged cost covers only the initAndPrepareAsync call.
        val startPrepareTime = System.currentTimeMillis()
        mediaPlayer.initAndPrepareAsync()

        RedPlayerLog.d(
            "RenlaDex_Opt",
            "onPrepare cost ${System.currentTimeMillis() - startPrepareTime} $isUiBusy"
        )
    }

    override fun isPlaying(): Boolean {
        val mp = mediaPlayer
        // Reports false for an unprepared player, whatever the wrapper itself reports.
        return isPrepared() && mp.isPlaying()
    }

    override fun isPrepared(): Boolean {
        return session.isPrepared
    }

    override fun onVideoRotationChange(degree: Int) {
        surfaceView.setVideoRotation(degree)
    }

    override fun isRendering(): Boolean {
        return mediaPlayer.isRendering()
    }

    override fun pause() {
        // Cleared even when the player is not prepared, which cancels a start queued before
        // preparation finished.
        pendingStart = false
        if (!isPrepared()) {
            return
        }
        val startTime = System.currentTimeMillis()
        val success = mediaPlayer.pause()
        // Tracking and the screen-on release happen only when the player reports that the pause
        // succeeded.
        if (success) {
            //track video stop action
            RedPlayerLog.d(
                "RedVideo_video_track_stop\uFE0F\uD83C\uDD7F\uFE0F",
                "RenlaDexView paused position: ${getCurrentPosition()} ${
                    trackManager.videoTrackModel.getItemPositionStr()
                } caused by: RenlaDexView.pause() isPlaying:${mediaPlayer.isPlaying()} currentState:${session.currentState}"
            )
            trackManager.trackPause(getCurrentPosition(), isPauseByUser, startTime)
            stayAwake(false)
            RedPlayerLog.d("RenlaDex_Awake", "pause player ${trackManager.videoTrackModel.getItemPositionStr()}")
        }
        RedPlayerLog.d(
            "RenlaDex_Opt",
            "pause cost ${System.currentTimeMillis() - startTime} " +
                "${trackManager.videoTrackModel.getItemPositionStr()} isUIBusy$isUiBusy"
        )
    }

    override fun start() {
        // Local videos, and views with the hint disabled, skip the network check.
        if (!session.isLocalVideo() && nonWifiTrafficHintToastEnable) {
            networkChecker?.checkNetOnStart()
        }
        //track video first start time
        trackManager.initFirstStartTime()
        // Tracking is updated before the prepared check, so it also runs for a start that is only
        // queued.
        trackManager.updateStartTime(getCurrentPosition(), isPauseByUser)
        if (isPrepared()) { //已经准备好[native初始化好了]
            pendingStart = false
            val startTime = System.currentTimeMillis()
            mediaPlayer.start()
            stayAwake(true)
            RedPlayerLog.d("RenlaDex_Awake", "start player ${itemPositionStr()}")
            RedPlayerLog.d(
                "RenlaDex_Opt",
                "start cost ${System.currentTimeMillis() - startTime} $isUiBusy ${itemPositionStr()}"
            )
            RedPlayerLog.d(
                "RedVideoPool\uD83D\uDCA6",
                "<RenlaDexView> start() 时，isPrepared为true:${mediaPlayer.hashCode()} ${itemPositionStr()}"
            )
        } else {
            RedPlayerLog.e(
                "RenlaDex_video_track_start✅",
                "【RedMediaPlayer】.start() failed by not prepared ${itemPositionStr()}"
            )
            // The start is queued and preparation is requested. prepare may still return at once
            // while preparing or while the UI is busy, in which case the queued start waits for a
            // later prepare.
            pendingStart = true
            RedPlayerLog.w(
                "RedVideoPool\uD83D\uDCA6",
                "<RenlaDexView> start() 时，isPrepared 为 false:${mediaPlayer.hashCode()} ${itemPositionStr()}"
            )
            prepare()
        }
    }

    override fun seekTo(position: Long) {
        RedPlayerLog.d("RedVideo_video_track_stop\uFE0F\uD83C\uDD7F\uFE0F", "VideoTrackManger  ---> trackVideoStop for seekTo")

        RedPlayerLog.d("RenlaDex", "[RenlaDexView] seekTo ---> ${itemPositionStr()} mp: ${mediaPlayer.getMediaPlayer().hashCode()}")

        // track the before position accurately
        val accuratePosition = getCurrentPosition()
        trackManager.trackSeekTo(accuratePosition)
        mediaPlayer.seekTo(position)
    }

    private fun isVideoVisible(): Boolean {
        // 可见比例达标且存在可见区域时视为可见
        if (VisibleRangeCalculator.getVisiblePercent(this) >= videoVisibleRatio * 100) {
            // Example: a ratio of 0.5 needs a visible percent of at least 50. getLocalVisibleRect
            // must then also return true, which it does not when the view is fully clipped.
            val r = rect
            r.setEmpty()

            if (getLocalVisibleRect(r)) {
                return true
            }
        }
        return false
    }

    override fun release() {
        val startTime = System.currentTimeMillis()
        // The player is released first, then the screen-on request, then the render view.
        mediaPlayer.release()
        stayAwake(false)
        RedPlayerLog.d("RenlaDex_Awake", "release player ${trackManager.videoTrackModel.getItemPositionStr()}")
        surfaceView.release()
        RedPlayerLog.d(
            "RenlaDex_Opt",
            "release cost ${System.currentTimeMillis() - startTime} $isUiBusy"
        )
    }

    override fun stop() {
        mediaPlayer.stop()
    }

    private fun shouldAutoStart(): Boolean {
        // All four conditions must hold. For example, a prepared, idle view with autoPlay on that
        // is only 40 percent visible at a ratio of 0.5 does not start.
        return isPrepared() && !isPlaying() && isAutoPlay() && isVideoVisible()
    }

    fun isAutoPlay(): Boolean {
        // pendingStart lets an explicit start made before preparation count as auto play.
        return pendingStart || getVideoController().autoPlay
    }

    private fun tryAutoStart() {
        RedPlayerLog.d(
            logTag,
            "session:${session.videoUri}, hashCode:${hashCode()}" + ", visible percent:${VisibleRangeCalculator.getVisiblePercent(this)}"
        )
        if (shouldAutoStart()) {
            RedPlayerLog.i(
                "RenlaDex_video_track_start✅",
                "[RenlaDexView].tryAutoStart()  ${session.trackManager.videoTrackModel.getItemPositionStr()} RenlaDexView tryAutoStart Success!"
            )
            start()
        } else {
            RedPlayerLog.e(
                "RenlaDex_video_track_start✅",
                "[RenlaDexView].tryAutoStart() 自动开始播放失败了：${session.trackManager.videoTrackModel.getItemPositionStr()} RenlaDexView tryAutoStart: isPrepared: " +
                    "${isPrepared()} !isPlaying(): ${!isPlaying()}" +
                    "  isAutoPlay(): ${isAutoPlay()}" +
                    "  isVideoVisible: ${isVideoVisible()}" +
                    " "
            )
        }
    }

    private fun tryPause() {
        // Called while dragging; it pauses only when the view is no longer visible enough.
        if (isPrepared() && isPlaying() && !isVideoVisible()) {
            pause()
        }
    }

    override fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener) {
        this.videoSizeChangedListener = listener
    }

    override fun getMediaPlayer(): IMediaPlayer? {
        return mediaPlayer.getMediaPlayer()
    }

    fun stayAwake(awake: Boolean) {
        // With an Activity context, the window flag is used; otherwise the view's keepScreenOn is.
        // Turning the screen-on request off is skipped while RedPlayerMonitor.hasPlayerPlaying()
        // is true, so pausing this view does not clear it while that check reports playback.
        val window = (context as? Activity)?.window
        if (window == null) {
            if (awake) {
                keepScreenOn = true
            } else {
                if (!RedPlayerMonitor.hasPlayerPlaying()) {
                    keepScreenOn = false
                } else {
                    RedPlayerLog.w("RenlaDex_Awake", "stayAwake keepScreenOn ${trackManager.videoTrackModel.getItemPositionStr()}")
                }
            }
        } else {
            if (awake) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                if (!RedPlayerMonitor.hasPlayerPlaying()) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    RedPlayerLog.w("RenlaDex_Awake", "stayAwake clearFlags ${trackManager.videoTrackModel.getItemPositionStr()}")
                }
            }
        }
    }

    override fun onVideoStatusChanged(currentState: RenlaDexStatus) {
        if (!session.isLocalVideo()) {
            // Non-local videos pass the current playing state to the checker before the status is
            // forwarded to the listener.
            networkChecker?.checkNetOnVideoStatusChanged(isPlaying())
        }
        RedPlayerLog.d(
            logTag, "[RenlaDexView]onVideoStatusChanged: ${
                session.trackManager.videoTrackModel.getItemPositionStr()
            } $currentState isPrepared: ${isPrepared()}"
        )
        videoStatusListener?.onStatusChanged(currentState)
    }

    fun onScrollIdle() {
        session.trackManager.onUIStartCall()
        // The busy flag is cleared before the user-pause check, so a view the user paused still
        // allows a later prepare.
        isUiBusy = false
        if (isPauseByUser) {
            return
        }
        trackCachedInfo()
        // 列表视频复用逻辑，每次都有可能重绑数据，因此需要判断一下是否允许自动播放并自动起播
        if (isPrepared()) {
            tryAutoStart()
        } else {
            // An unprepared view is prepared rather than started; after preparation succeeds,
            // tryAutoStart applies pendingStart or autoPlay.
            prepare()
        }
    }

    fun trackCachedInfo() {
        //cached info
        if (!isPlaying() && isAutoPlay() && isVideoVisible()) {
            session.trackManager.trackCachedSizeAndDurationOnUIFullImpression(mediaPlayer.getMediaPlayer())
        }
    }

    fun onScrollDragging() {
        // Marks the UI busy first, so prepare calls during the drag return early.
        isUiBusy = true
        tryPause()
    }

    override fun setPlayProgressListener(listener: ProgressListener) {
        this.progressListener = listener
    }

    // 从窗口移除时按配置暂停视频
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (autoPauseVideoOnViewDetached()) {
            RedPlayerLog.d(
                "RedVideo_video_track_stop\uFE0F\uD83C\uDD7F\uFE0F",
                "RenlaDexView ${trackManager.videoTrackModel.getItemPositionStr()} onDetachedFromWindow pause"
            )
            pause()
        }
    }

    override fun startByUserAction() {
        start()
        // isPauseByUser is cleared only after start, so start's tracking still sees the user pause
        // flag.
        isPauseByUser = false
    }

    override fun pauseByUserAction() {
        // Set before pause so that trackPause records the pause as user-caused.
        isPauseByUser = true
        pause()
    }

}
