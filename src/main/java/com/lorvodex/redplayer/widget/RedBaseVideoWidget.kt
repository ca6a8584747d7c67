/*
 * Abstract player widget: subclasses supply the layout and child views, and this class wires them
 * to a RenlaDexView, forwarding the IRedPlayer calls to that view or its session. initVideoData
 * must run before playback. It checks the data, configures the VideoController, shows the cover
 * and either the loader or the play button depending on auto-play, registers progress, status and
 * gesture listeners, and may pre-prepare. Each status change then runs cover, progress,
 * play-button and volume handling in that order, then the subclass hook. Touches go to a
 * VideoGestureManager, whose gestures reach the open onView* hooks.
 */
package com.lorvodex.redplayer.widget

import android.animation.Animator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.lorvodex.redplayer.base.IRedPlayer
import com.lorvodex.redplayer.base.IRedPlayerInfoListener
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.debug.RenlaDexDebugUtils
import com.lorvodex.redplayer.manager.RenlaDexManager
import com.lorvodex.redplayer.manager.RenlaDexSession
import com.lorvodex.redplayer.manager.RenlaDexView
import com.lorvodex.redplayer.manager.VideoController
import com.lorvodex.redplayer.manager.VideoGestureManager
import com.lorvodex.redplayer.model.RenlaDexData
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.utils.RenlaDexStatus
import com.lorvodex.utils.ext.hide
import com.lorvodex.media.player.IMediaPlayer
import java.io.IOException

abstract class RedBaseVideoWidget(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs),
    IRedPlayer {
    private val logTag = "RenlaDex_VideoWidget"

    /**
     * External observer, called after onVideoProgress on each progress tick from the video view.
     */
    var progressListener: ProgressListener? = null

    /**
     * Must be set before initVideoData: initViews passes it to the video view, and the end of
     * initVideoData binds it to the media player. A null value is still passed to the view but is
     * skipped for the player.
     */
    var videoSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener? = null

    /**
     * When false, touches fall through to the RelativeLayout handling and no gesture hooks fire.
     */
    var isEnableGestureManager = true

    private val videoView: RenlaDexView

    private val videoController: VideoController

    private val videoCoverView: SimpleDraweeView
    /**
     * Looked up again on every initViews call rather than in init, and null when the subclass has
     * no progress view.
     */
    private var videoProgressView: View? = null
    private val videoPlayBtn: View

    /**
     * Passed to the debug utility on every progress tick, together with the session's noteId.
     */
    private var productDebugInfo: Map<String, String>? = null

    /**
     * Set only when initVideoData accepts the data; a rejected call leaves the previous value in
     * place.
     */
    var videoData: RenlaDexData? = null

    private val gestureMgr = VideoGestureManager(context)

    /**
     * True from the start of the cover fade until its end callback, so repeated rendering statuses
     * don't restart the fade.
     */
    private var isCoverHiding = false

    /**
     * The subclass's abstract getters run here during base construction, before any subclass
     * property initializer, so they may rely only on the layout inflated on the line above.
     */
    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        videoView = getVideoView()
        videoController = videoView.getVideoController()
        videoCoverView = getVideoCoverView()
        videoPlayBtn = getVideoPlayView()
    }

    private fun bindVideoSizeChangeListener() {
        // Does nothing when no listener is set or the media player is still null.
        videoSizeChangedListener?.let { videoSizeChangedListener->
            getMediaPlayer()?.setOnVideoSizeChangedListener(videoSizeChangedListener)
        }
    }

    private fun getSession(): RenlaDexSession {
        return videoView.getSession()
    }

    abstract fun getLayoutId(): Int

    abstract fun getVideoCoverView(): SimpleDraweeView

    abstract fun getVideoPlayView(): View

    abstract fun onVideoProgress(position: Long, duration: Long)

    abstract fun onVideoStatusChanged(currentState: RenlaDexStatus)

    abstract fun getVideoProgressView(): View?

    abstract fun getVideoView(): RenlaDexView

    abstract fun relayoutVideoWidget(data: RenlaDexData)

    /**
     * 设置播放器debug信息
     */
    fun setProductVideoDebugInfo(debugInfoMap: Map<String, String>?) {
        productDebugInfo = debugInfoMap
    }

    /**
     * Defaults to the video view's own flag; updateVolume uses whatever a subclass override
     * returns instead.
     */
    override fun isVolumeEnable(): Boolean = videoView.isVolumeEnable()

    /**
     * This toggles relative to the global RenlaDexManager flag, not this widget's
     * isVolumeEnable().
     */
    open fun changeVolume() {
        setVolume(!RenlaDexManager.isVolumeEnable())
    }

    fun enableAccurateSeek(enable: Boolean) {
        getVideoController().enableAccurateSeek(enable)
    }

    fun enableHardCodec(enable: Boolean) {
        // Hardware decoding is the inverse of the soft-decoder switch, so enable=true turns the
        // soft decoder off.
        getVideoController().useSoftDecoder(!enable)
    }

    @Throws(IOException::class)
    override fun initVideoData(videoData: RenlaDexData) {
        RedPlayerLog.d(logTag, "setVideoData: $videoData")
        // Data is accepted if it has a URL or a non-empty variable list. With neither, it is
        // logged with a stack trace and ignored, and the widget keeps its previous state.
        if (TextUtils.isEmpty(videoData.videoUrl)
            && (videoData.variableVideoList == null || videoData.variableVideoList.isEmpty())) {
            RedPlayerLog.e(logTag, "initVideoData failed: videoUrl or variableVideoList is empty", Exception())
            return
        }
        this.videoData = videoData
        // Controller settings are applied before initViews hands the data to the video view.
        getVideoController().useNewRedDownload = RenlaDexExpUtils.useNewPreload()
        getVideoController().videoCachePath = videoData.videoCachePath
        getVideoController().httpDnsInHeader = videoData.httpHeader
        initViews(videoData)
        // Listeners are attached after initViews, so the first status callback starts from the
        // visibility set there.
        setVideoListeners()
        // 初始化视频之后调用预加载
        if (getVideoController().preload) {
            // Runs after the listeners are set, so statuses raised while pre-preparing reach the
            // handlers.
            videoView.prePrepare()
        }
        // 绑定视频大小变化回调
        bindVideoSizeChangeListener()
    }

    @Throws(IOException::class)
    fun initViews(data: RenlaDexData) {
        videoProgressView = getVideoProgressView()
        // Auto-play shows the loader and hides the play button; without auto-play it is the
        // reverse, and the user sees the play button until a status change alters it.
        videoProgressView?.visibility = if (isAutoPlay) VISIBLE else GONE
        videoPlayBtn.visibility = if (isAutoPlay) GONE else VISIBLE
        videoView.setVideoSizeChangedListener(videoSizeChangedListener)
        videoView.initVideoView(data)
        initCoverView(data)
        requestLayout()
        invalidate()
        relayoutVideoWidget(data)
    }

    open fun initCoverView(data: RenlaDexData) {
        videoCoverView.visibility = VISIBLE
        videoCoverView.aspectRatio = data.ratioWH
        // Image loading goes through a global setter block, so how the URL is fetched is set
        // app-wide.
        RenlaDexGlobalConfig.videoCoverSetterBlock.invoke(videoCoverView, data.coverUrl)
    }

    open fun processVideoCoverStatus(currentState: RenlaDexStatus) {
        // Fades the cover once rendering has begun, but only if the cover is still on screen and
        // no fade is running. Before preparation the cover is forced visible again; in any other
        // case it is left as is.
        if (isRendering() && videoCoverView.isShown && !isCoverHiding) {
            hideCoverWithAnim()
        } else if (!isPrepared()) {
            videoCoverView.visibility = VISIBLE
        }
    }

    open fun processVideoPlayStatus(currentState: RenlaDexStatus) {
        when (currentState) {
            // This runs after processVideoProgressStatus, so for the listed statuses this decision
            // wins; for any other status the button keeps whatever the progress handler or an
            // earlier status set.
            RenlaDexStatus.STATE_PLAYING, RenlaDexStatus.STATE_RENDERING_START -> {
                videoPlayBtn.visibility = GONE
            }
            RenlaDexStatus.STATE_PAUSED, RenlaDexStatus.STATE_ERROR -> {
                videoPlayBtn.visibility = VISIBLE
            }
            else -> {
            }
        }
    }

    open fun processVideoProgressStatus(currentState: RenlaDexStatus) {
        // Shows the loader while auto-play waits for preparation, or while buffering starts, and
        // hides the play button then. Any other status hides the loader but leaves the play button
        // to processVideoPlayStatus.
        if ((!isPrepared() && isAutoPlay) || currentState == RenlaDexStatus.STATE_BUFFERING_START) {
            videoProgressView?.visibility = VISIBLE
            videoPlayBtn.visibility = GONE
        } else {
            videoProgressView?.visibility = GONE
        }
    }

    open fun processVolumeStatus(currentState: RenlaDexStatus) {
        // Volume is reapplied on every status after preparation, so a change in isVolumeEnable
        // takes effect at the next status.
        if (isPrepared()) {
            updateVolume()
        }
    }

    override fun start() {
        videoView.start()
    }

    override fun startByUserAction() {
        videoView.startByUserAction()
    }

    override fun stop() {
        videoView.stop()
    }

    override fun pause() {
        videoView.pause()
    }

    override fun pauseByUserAction() {
        videoView.pauseByUserAction()
    }

    override fun release() {
        videoView.release()
    }

    open fun setVideoListeners() {
        setVideoProgressListener()
        setVideoStatusListener()
        setGestureListener()
    }

    /**
     * 播放视频的进度
     */
    override fun getCurrentPosition(): Long {
        return videoView.getCurrentPosition()
    }

    /**
     * 获取mediaPlayer
     * @return IMediaPlayer?
     */
    fun getMediaPlayer(): IMediaPlayer? {
        return videoView.getMediaPlayer()
    }

    fun getVideoController(): VideoController {
        return videoController
    }

    override fun getDuration(): Long {
        return videoView.getDuration()
    }

    override fun isRendering(): Boolean {
        return videoView.isRendering()
    }

    override fun mute() {
        super.mute()
    }

    override fun setOnVideoSizeChangedListener(listener: IMediaPlayer.OnVideoSizeChangedListener) {
        super.setOnVideoSizeChangedListener(listener)
    }

    override fun changeVolume(left: Float, right: Float) {
        videoView.changeVolume(left, right)
    }

    override fun setPlayProgressListener(listener: RenlaDexView.ProgressListener) {
        videoView.setPlayProgressListener(listener)
    }

    override fun setPlayerInfoListener(listener: IRedPlayerInfoListener) {
        getSession().addPlayerInfoListener(listener)
    }

    override fun seekTo(position: Long) {
        videoView.seekTo(position)
    }

    override fun setRate(rate: Float) {
        videoView.setRate(rate)
    }

    override fun setSpeed(speed: Float) {
        videoView.setSpeed(speed)
    }

    override fun getSpeed(): Float {
        return videoView.getSpeed()
    }

    /**
     * Goes through getVideoView(), which in the shown subclasses does a fresh findViewById, rather
     * than using the cached videoView.
     */
    override fun isPlaying(): Boolean = getVideoView().isPlaying()

    override fun isPrepared(): Boolean {
        return videoView.isPrepared()
    }

    fun onScrollDragging() {
        videoView.onScrollDragging()
    }

    open fun onScrollIdle() {
        videoView.onScrollIdle()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The gesture manager's return value decides whether the event is consumed.
        return if (isEnableGestureManager) {
            gestureMgr.onTouchEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }

    private fun setVideoProgressListener() {
        videoView.setProgressListener(object : RenlaDexView.ProgressListener {
            // Order per tick: the debug info is refreshed first, then the subclass hook runs, then
            // the external progressListener.
            override fun onProgress(position: Long, duration: Long) {
                // 更新debug信息
                RenlaDexDebugUtils.updateDebugInfo(this@RedBaseVideoWidget, productDebugInfo,
                    getSession().noteId)
                // 播放进度变化回调
                onVideoProgress(position, duration)
                progressListener?.onVideoProgress(position, duration)
            }
        })
    }

    /**
     * 状态变化
     */
    private fun setVideoStatusListener() {
        videoView.setVideoStatusListener(object : RenlaDexView.VideoStatusListener {
            // Order matters for the play button: processVideoProgressStatus may hide it, and
            // processVideoPlayStatus can then show it again for paused or error.
            override fun onStatusChanged(currentState: RenlaDexStatus) {
                // 控制视频封面的显隐
                processVideoCoverStatus(currentState)
                // 控制视频进度条的显隐
                processVideoProgressStatus(currentState)
                // 控制视频播放按钮的显隐
                processVideoPlayStatus(currentState)
                // 控制视频音量变化的显示
                processVolumeStatus(currentState)
                // 视频状态变化回调
                onVideoStatusChanged(currentState)
            }
        })
    }

    private fun setGestureListener() {
        // Each gesture is forwarded to its open hook, which does nothing unless a subclass
        // overrides it.
        gestureMgr.setGestureListener(object : VideoGestureManager.GestureListener {
            override fun onDoubleClick(event: MotionEvent) {
                RedPlayerLog.d(logTag, "onDoubleClick")
                onViewDoubleClick(event)
            }

            override fun onLongPressed(event: MotionEvent) {
                onViewLongPressed(event)
            }

            override fun onMultiClick(event: MotionEvent) {
                RedPlayerLog.d(logTag, "onMultiClick")
                onViewMultiClick(event)
            }

            override fun onSingleClick(event: MotionEvent) {
                RedPlayerLog.d(logTag, "onSingleClick")
                onViewSingleClick(event)
            }
        })
    }

    private fun updateVolume() {
        setVolume(isVolumeEnable())
    }

    private fun hideCoverWithAnim() {
        // Cancels any running cover animation before a new one starts.
        videoCoverView.animate().cancel()
        videoCoverView.animate().alpha(0.0f).apply {
            setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    videoCoverView.hide()
                    // Alpha is restored after hiding, so the cover is fully opaque the next time
                    // it is shown.
                    videoCoverView.alpha = 1.0f
                    isCoverHiding = false
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
            // Fade lasts 100 ms after a 40 ms delay.
            duration = 100
            startDelay = 40
            start()
            // Set right after start, so processVideoCoverStatus skips the fade until
            // onAnimationEnd clears the flag.
            isCoverHiding = true
        }
    }

    open fun onViewDoubleClick(event: MotionEvent) {
    }

    open fun onViewSingleClick(event: MotionEvent) {
    }

    open fun onViewMultiClick(event: MotionEvent) {
    }

    open fun onViewLongPressed(event: MotionEvent) {
    }

    open fun setVolume(status: Boolean) {
        videoView.setVolume(status)
    }

    /**
     * Read from the video view on each access, so initViews uses the value current at that call.
     */
    private val isAutoPlay
        get() = videoView.isAutoPlay

    interface ProgressListener {
        fun onVideoProgress(position: Long, duration: Long)
    }
}
