/*
 * Hosts a video render surface and a cover image inside a FrameLayout, binds them to a RedPlayer,
 * and decides when that player may start or pause on its own. Construction picks a surface type
 * (texture view, surface view or none), and Settings.useSurfaceView overrides the XML attribute
 * and the constructor argument. Depending on an experiment flag, the render view is added either
 * during construction or later in setPlayer, always at child index 0 so the cover image stays
 * above it. setPlayer must run on the main thread: it unbinds the old player, registers the inner
 * listener, replays a pending scale type, binds the surface and decides whether the cover stays
 * visible. The listener's prepare, focus, reuse and seek callbacks post tryAutoStart, which starts
 * playback only when every check in shouldAutoStart passes; window attach, detach, visibility and
 * focus events go to the view state handler.
 */
package com.lorvodex.redplayer.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.facebook.drawee.view.DraweeView
import com.facebook.drawee.view.SimpleDraweeView
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.base.VideoCrackConfig
import com.lorvodex.redplayer.lib.R
import com.lorvodex.redplayer.manager.getItemPosition
import com.lorvodex.redplayer.manager.getItemPositionStr
import com.lorvodex.redplayer.preference.Settings
import com.lorvodex.redplayer.ui.renderview.RedTextureView
import com.lorvodex.redplayer.ui.renderview.RedTextureViewLayout
import com.lorvodex.redplayer.ui.renderview.factory.RedSurfaceViewFactory
import com.lorvodex.redplayer.ui.renderview.factory.RedTextureViewFactory
import com.lorvodex.redplayer.ui.renderview.factory.RedTextureViewLayoutFactory
import com.lorvodex.redplayer.ui.renderview.layout.AspectRatioFrameLayout
import com.lorvodex.redplayer.ui.viewstate.IRedPlayerViewStateHandler
import com.lorvodex.redplayer.utils.RedMpdCacheUtils
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.utils.VisibleRangeCalculator
import com.lorvodex.redplayer.v2.OnVideoSizeChanged
import com.lorvodex.redplayer.v2.controller.IRenlaDexViewV2
import com.lorvodex.redplayer.v2.controller.RedPlayer
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.renderview.IRedRenderView
import com.lorvodex.redplayer.v2.renderview.ResizeMode
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.UIUtil
import com.lorvodex.utils.ext.hide
import com.lorvodex.utils.ext.show
import com.lorvodex.utils.ext.showIf
import com.lorvodex.utils.ext.subscribeWithCrash
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.lorvodex.redplayer.v2.renderview.IRedRenderView.Companion.SURFACE_TYPE_NONE
import com.lorvodex.redplayer.v2.renderview.IRedRenderView.Companion.SURFACE_TYPE_SURFACE_VIEW
import com.lorvodex.redplayer.v2.renderview.IRedRenderView.Companion.SURFACE_TYPE_TEXTURE_VIEW
import java.io.IOException

open class RedPlayerView : FrameLayout {

    /**
     * player 未设置时暂存的缩放类型，设置 player 后再应用
     */
    private var mPendingSetScaleType: RenlaDexViewScaleType? = null

    /**
     * Kept in one field so the same instance passed to addListener can later be passed to
     * removeListener when the player is swapped.
     */
    private var mRedPlayerViewListener = RedPlayerViewListener()

    /**
     * Assigned only in the initAndAddRenderView branches that place the render view in an
     * AspectRatioFrameLayout; it stays unassigned for the plain full-size layout and for
     * SURFACE_TYPE_NONE.
     */
    private lateinit var contentFrame: AspectRatioFrameLayout

    /**
     * Stays uninitialized for SURFACE_TYPE_NONE, and until setPlayer when the render view is added
     * after the player; setPlayer and initRenderViewSize check isInitialized before using it.
     */
    private lateinit var renderView: IRedRenderView

    var coverView: SimpleDraweeView? = null
        private set

    var player: RedPlayer? = null
        private set

    private var viewStateHandler: IRedPlayerViewStateHandler? = null

    /**
     * Extra gate supplied through setPlayer; shouldAutoStart reads it only while
     * RenlaDexExpUtils.usingStartLambda() is on.
     */
    private var playerAutoStartLambda: (() -> Boolean)? = null

    /**
     * Reused by every visibility check and cleared with setEmpty first, so bounds from an earlier
     * call cannot leak into the result.
     */
    private val rect = Rect()

    /**
     * Default only; initView overwrites it before any render view is created.
     */
    private var surfaceType = SURFACE_TYPE_TEXTURE_VIEW

    private val appropriateLocationOnScreen: Boolean
        get() {
            // getLocationOnScreen writes x and y into this array. A pager item one page to the
            // left sits at about x = -1080 and fails the check, while an item at x = -50 still
            // passes.
            val loc = intArrayOf(0, 0)
            this.getLocationOnScreen(loc)
            // 横向位置没有远离屏幕左侧
            return loc[0] > -100
        }

    /**
     * Uses toString, which this class overrides to return hashCode, so each log line identifies
     * both the view and the player instance.
     */
    private val logHead: String
        get() = "[RedPlayerView ($this - ${player?.getInstanceId()})])"

    /**
     * Needs at least 50 percent visible and getLocalVisibleRect returning true; because &&
     * short-circuits, the rect is only computed when the percent check passes.
     */
    private fun isVideoVisible() = VisibleRangeCalculator.getVisiblePercent(this) >= 50 && run {
        rect.setEmpty()
        getLocalVisibleRect(rect)
    }

    /**
     * This view's own data source, which initAndAddRenderView reads to size the frame. setPlayer
     * reads player.videoDataSource instead.
     */
    var videoDataSource: RenlaDexDataSource? = null

    @Throws(IOException::class)
    fun setPlayer(
            player: RedPlayer?,
            viewStateHandler: IRedPlayerViewStateHandler? = null,
            shouldAutoStart: (() -> Boolean)? = null,
            coverLoader: ((DraweeView<GenericDraweeHierarchy>, String) -> Unit)? = null) {
        // Any call off the main thread throws IllegalStateException before any state changes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Assertion failed")
        }
        // Passing the current player again returns at once, so a new handler, auto-start lambda or
        // cover loader given with it is ignored.
        if (this.player !== player) {
            // The old player is unbound from this surface and loses the listener before the fields
            // are replaced.
            if (this::renderView.isInitialized) {
                this.player?.unBindSurface(this.renderView)
            }
            this.player?.removeListener(mRedPlayerViewListener)
            // The lambda and handler are replaced even when the new player is null.
            this.playerAutoStartLambda = shouldAutoStart
            this.viewStateHandler = viewStateHandler
            this.player = player
            if (player != null) {
                // Under this flag the render view is created lazily here; initAndAddRenderView
                // returns early if it already exists, so later swaps reuse the same view.
                if (RenlaDexExpUtils.addRenderViewAfterSetPlayer()) {
                    initAndAddRenderView()
                }
                // Runs before bindSurface so the frame, render view and player already share the
                // expected size when the surface attaches; a null expectVideoSize is ignored.
                initRenderViewSize(player.expectVideoSize)
                player.addListener(this.mRedPlayerViewListener)
                RedPlayerLog.v("RenlaDex_video_init", "${logHead}.setPlayerController()  LifecycleMonitor().observe")
                // The closure captures the viewStateHandler parameter given to this call, not the
                // field read later.
                player.lifecycleObservable?.subscribeWithCrash(player) {
                    RedPlayerLog.v("RenlaDex_video_init", "${logHead}.setPlayerController()  LifecycleMonitor().observe onHostActivityLifecycleChanged event:$it")
                    viewStateHandler?.onHostActivityLifecycleChanged(this@RedPlayerView, it)
                }
                // A scale type set while no player was present is applied now and then cleared, so
                // it is used once.
                mPendingSetScaleType?.let {
                    player.setScaleType(it)
                }
                mPendingSetScaleType = null
                // Binding happens after the listener is registered, so size and rotation callbacks
                // from binding reach this view.
                if (this::renderView.isInitialized) {
                    player.bindSurface(this.renderView)
                }
                // With a data source, the cover is either loaded and shown or hidden, and the
                // return skips the final show; a null player or missing data source falls through
                // to it.
                player.videoDataSource?.run {
                    if (preLoadCoverUrl(getSelectedMediaItem().uriString)) {
                        initCoverImage(this, coverLoader)
                        handleCoverImage(player, this)
                    } else {
                        coverView?.hide()
                    }
                    return
                }
            }
        } else {
            return
        }
        // Reached only when the new player is null or has no data source.
        coverView?.show()
    }

    /**
     * 根据实验值判断是否提前展示封面图
     */
    @Throws(IOException::class)
    private fun preLoadCoverUrl(videoUrl: String): Boolean {
        // Worked cases: value 2 with a cached URL returns false and the cover is hidden; value 3
        // always hides it; any other value, including an unset one, preloads the cover.
        return when (RenlaDexExpUtils.getValuePreFirstFrame()) {
            2 -> {
                // 实验值为2时，仅在该视频 url 未被缓存时提前展示封面图
                !RedMpdCacheUtils.isUrlCached(videoUrl)
            }
            3 -> {
                false
            }
            else -> {
                true
            }
        }
    }

    @SuppressLint("NoFrescoSimpleDraweeViewNullContextParam")
    private fun handleCoverImage(player: RedPlayer, dataSource: RenlaDexDataSource) {
        coverView?.showIf(dataSource.coverUri.isNotBlank()) {
            // A player that is already released emits no rendering event worth waiting for, so no
            // subscription is made.
            if (player.peekLifecycle() != RedPlayer.PlayerLifecycleEvent.RELEASED) {
                player.playerEventObservable.subscribeWithCrash(player) {
                    // Each player event re-checks isRendering; the cover is hidden on the first
                    // event seen while frames are being rendered.
                    if (player.isRendering) {
                        coverView?.hide()
                    }
                }
            }
        }
    }

    /**
     * An inner class, so the callbacks can reach this view's player, frame and tryAutoStart.
     */
    inner class RedPlayerViewListener : IRenlaDexViewV2 {

        override fun onContentAspectRatioChanged(event: OnVideoSizeChanged) {
            updateAspectRatio(event.videoSize)
        }

        override fun onContentRotationChanged(videoRotationDegree: Int) {
            updateRotation(videoRotationDegree)
        }

        override fun onProcessPrepareSuccess() {
            // post moves tryAutoStart onto the main thread in a later message, whichever thread
            // delivers the callback.
            post {
                RedPlayerLog.i("RenlaDex_video_track_start✅", "${player?.videoDataSource?.videoTrackModel.getItemPositionStr()} $logHead.onProcessPrepareSuccess() tryAutoStart")
                tryAutoStart()
            }
        }

        override fun onProcessRequestFocus() {
            post {
                RedPlayerLog.i("RenlaDex_video_track_start✅", "${player?.videoDataSource?.videoTrackModel.getItemPositionStr()} $logHead.onProcessRequestFocus() tryAutoStart")
                tryAutoStart()
            }
        }

        override fun onProcessReusedSuccess() {
            post {
                RedPlayerLog.i("RenlaDex_video_track_start✅", "${player?.videoDataSource?.videoTrackModel.getItemPositionStr()} $logHead.onProcessReusedSuccess() tryAutoStart")
                tryAutoStart()
            }
        }

        override fun onProcessSeekCompleteSuccess() {
            post {
                RedPlayerLog.i("RenlaDex_video_track_start✅", "${player?.videoDataSource?.videoTrackModel.getItemPositionStr()} $logHead.onProcessSeekCompleteSuccess() tryAutoStart")
                tryAutoStart()
            }
        }
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Lets code pick the surface type directly; the other constructors use the texture-view
     * default unless XML or Settings overrides it.
     */
    constructor(context: Context,
                attrs: AttributeSet?, defStyleAttr: Int,
                surfaceType: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr, surfaceType)
    }

    @SuppressLint("NoFrescoSimpleDraweeViewNullContextParam")
    fun initCoverImage(dataSource: RenlaDexDataSource, coverLoader: ((DraweeView<GenericDraweeHierarchy>, String) -> Unit)? = null) {
        coverView?.showIf(dataSource.coverUri.isNotBlank()) {
            // The loader returns Unit, which is never null, so setImageURI runs only when no
            // coverLoader is given.
            coverLoader?.invoke(this, dataSource.coverUri) ?: setImageURI(dataSource.coverUri)
        }
    }

    private fun initView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, surfaceType: Int = SURFACE_TYPE_TEXTURE_VIEW) {
        // Precedence: Settings.useSurfaceView wins, then the XML surface_type attribute, then the
        // constructor argument.
        this.surfaceType = surfaceType
        if (Settings.useSurfaceView) {
            this.surfaceType = SURFACE_TYPE_SURFACE_VIEW
        }
        if (attrs != null) {
            // The TypedArray is recycled in finally, even if reading the attribute throws.
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.RenlaDexView, 0, 0)
            try {
                this.surfaceType = if (Settings.useSurfaceView) {
                    SURFACE_TYPE_SURFACE_VIEW
                } else {
                    a.getInt(R.styleable.RenlaDexView_surface_type, surfaceType)
                }
            } finally {
                a.recycle()
            }
        }
        // This is the inverse of the check in setPlayer, so exactly one of the two places creates
        // the render view.
        if (!RenlaDexExpUtils.addRenderViewAfterSetPlayer()) {
            initAndAddRenderView()
        }
        // Added after the render view, and the render view is inserted at index 0, so the cover
        // draws on top.
        initAndAddCoverImageView()
    }

    private fun initAndAddCoverImageView() {
        coverView = SimpleDraweeView(context)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        addView(coverView, params)
    }

    private fun initAndAddRenderView() {
        // Guards against a second render view if both construction and setPlayer reach this
        // method.
        if (this::renderView.isInitialized) {
            RedPlayerLog.w("RenlaDex_RenderView", "[RedPlayerView 中的RenderView已经初始化过了。]")
            return
        }
        when (surfaceType) {
            // No render view and no contentFrame are created; renderView stays uninitialized.
            SURFACE_TYPE_NONE -> return
            SURFACE_TYPE_SURFACE_VIEW -> renderView = RedSurfaceViewFactory.createRenderView(context)
            SURFACE_TYPE_TEXTURE_VIEW -> {
                renderView = if (RenlaDexGlobalConfig.playerAbTest.useAspectRatioFrameLayoutFactory()) {
                    RedTextureViewLayoutFactory.createRenderView(context)
                } else {
                    RedTextureViewFactory.createRenderView(context)
                }
            }
        }
        // Four layouts: transition-animation frame, aspect-ratio frame, factory layout, or a plain
        // full-size render view.
        if (RenlaDexExpUtils.useTransitionAnimation()) {
            if (RenlaDexGlobalConfig.playerAbTest.useAspectRatioFrameLayoutFactory()) {
                // contentFrame is typed AspectRatioFrameLayout, so a RedTextureViewLayout render
                // view can serve as the frame itself; otherwise wrapRenderViewInFrame wraps it.
                contentFrame = (renderView as? RedTextureViewLayout) ?: wrapRenderViewInFrame()
            } else {
                contentFrame = AspectRatioFrameLayout(context)
                (contentFrame as? AspectRatioFrameLayout)?.resizeMode = ResizeMode.RESIZE_MODE_FIXED_WIDTH
            }
            // init layout params
            val lp = if (player == null || (videoDataSource?.aspectRatio ?: 0.0f) <= 0) {
                FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }
            } else {
                val aspectRatio = videoDataSource?.aspectRatio ?: 0.0f
                val width = UIUtil.getScreenWidth(context)
                FrameLayout.LayoutParams(width, (width / aspectRatio).toInt()).apply {
                    gravity = Gravity.CENTER
                }
            }
            // With the factory, the render view is already inside contentFrame, and Android throws
            // if a view that has a parent is added again.
            if (!RenlaDexGlobalConfig.playerAbTest.useAspectRatioFrameLayoutFactory()) {
                contentFrame.addView(renderView.getRenderView(), 0)
            }
            // Index 0 keeps the frame below the cover image.
            addView(contentFrame, 0, lp)
        } else {
            // Wraps the render view in a fixed-width frame whose height follows the aspect ratio
            // set later by updateAspectRatio.
            if (RenlaDexGlobalConfig.playerAbTest.useAspectRatioFrameLayout()) {
                contentFrame = AspectRatioFrameLayout(context)
                (contentFrame as? AspectRatioFrameLayout)?.resizeMode = ResizeMode.RESIZE_MODE_FIXED_WIDTH
                // init layout params
                val lp = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }
                contentFrame.addView(renderView.getRenderView(), 0)
                addView(contentFrame, 0, lp)
            } else {
                if (RenlaDexGlobalConfig.playerAbTest.useAspectRatioFrameLayoutFactory()) {
                    contentFrame = (renderView as? RedTextureViewLayout)
                            ?: wrapRenderViewInFrame()
                    // init layout params
                    val lp = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER
                    }
                    addView(contentFrame, 0, lp)
                } else {
                    // The render view fills the parent with no aspect-ratio frame.
                    val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
                    addView(this.renderView.getRenderView(), 0, lp)
                }
            }

        }
    }

    /**
     * Reads renderView, so it may be called only after renderView has been assigned.
     */
    private fun wrapRenderViewInFrame(): AspectRatioFrameLayout = AspectRatioFrameLayout(context).apply {
        resizeMode = ResizeMode.RESIZE_MODE_FIXED_WIDTH
        addView(this@RedPlayerView.renderView.getRenderView(), 0)
    }

    fun setResizeMode(resizeMode: ResizeMode) {
        // These are the same flags under which initAndAddRenderView builds a frame; without a
        // frame, the resize mode has nothing to apply to.
        if (RenlaDexGlobalConfig.playerAbTest.useAspectRatioFrameLayout() ||
            RenlaDexGlobalConfig.playerAbTest.useAspectRatioFrameLayoutFactory() ||
            RenlaDexExpUtils.useTransitionAnimation()) {
            (contentFrame as? AspectRatioFrameLayout)?.resizeMode = resizeMode
        }
    }

    private fun updateAspectRatio(videoSize: VideoSize) {
        if (RenlaDexGlobalConfig.playerAbTest.useAspectRatioFrameLayout() ||
            RenlaDexGlobalConfig.playerAbTest.useAspectRatioFrameLayoutFactory() ||
            RenlaDexExpUtils.useTransitionAnimation()) {
            // Guards against SURFACE_TYPE_NONE, or calls made before the render view was added,
            // where contentFrame was never assigned.
            if (this::contentFrame.isInitialized) {
                (contentFrame as? AspectRatioFrameLayout)?.setAspectRatio(videoSize.ratio)
            }
        }
    }

    private fun updateRotation(videoRotationDegree: Int) {
        // Rotation is applied only for texture-view renders; other render views ignore it here.
        if (renderView is RedTextureView) {
            (renderView as RedTextureView).applyTextureViewRotation(videoRotationDegree)
        }
    }

    fun onWillAppearOnScroll() {
        player?.onWillAppear()
    }

    private fun tryAutoStart() {
        // Captured once so the start and the log both use the same player even if the field
        // changes.
        val player = this.player ?: return
        if (this.shouldAutoStart()) {
            RedPlayerLog.i("RenlaDex_video_track_start✅", "${this.player?.videoDataSource?.videoTrackModel.getItemPositionStr()} $logHead.tryAutoStart() 自动开始播放成功了: ${this.player?.videoDataSource?.videoTrackModel.getItemPositionStr()}")
            player.passiveStart()
        } else {
            // Logs each shouldAutoStart factor except the start lambda and the foreground check,
            // so a denied start can be traced.
            RedPlayerLog.e("RenlaDex_video_track_start✅", "$logHead.tryAutoStart() 自动开始播放失败了: ${this.player?.videoDataSource?.videoTrackModel.getItemPositionStr()}" +
                    " isPrepared: ${player.isPrepared}" +
                    " !isPlaying: ${!player.isPlaying}" +
                    " shouldAutoStart: ${player.shouldAutoStart()}" +
                    " isVideoVisible: ${isVideoVisible()}" +
                    " appropriateLocationOnScreen: $appropriateLocationOnScreen")

        }
    }

    fun tryPauseOnScroll() {
        player?.run {
            // Pauses only a prepared, playing video that has dropped below the visibility rule in
            // isVideoVisible.
            if (isPrepared && isPlaying && !isVideoVisible()) {
                passivePause()
            }
        }
    }

    fun tryAutoStartAfterUserAction() {
        // onWillAppear runs only when auto-start would pass; tryAutoStart below then re-checks
        // shouldAutoStart and may call passiveStart.
        if (this.shouldAutoStart()) {
            player?.onWillAppear()
        } else {
            RedPlayerLog.e("RenlaDex_video_refactor", "$logHead.onFullImpressionAfterScrollIdle isVideoVisible: false visiblePercent: ${VisibleRangeCalculator.getVisiblePercent(this)} isLocalVisibleRect ${run { rect.setEmpty(); getLocalVisibleRect(rect) }} position: ${player?.videoDataSource?.videoTrackModel.getItemPosition()} Video不可见，不触发滑动后的自动开播")
        }
        RedPlayerLog.i("RenlaDex_video_track_start✅", "${player?.videoDataSource?.videoTrackModel.getItemPositionStr()} $logHead.onScrollIdle() tryAutoStart")
        tryAutoStart()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted, so the handler runs in a later main-thread message rather than inside the attach
        // dispatch.
        post {
            viewStateHandler?.onVideoViewAttachToWindow(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Not posted, so the handler runs synchronously while the view is detaching.
        viewStateHandler?.onVideoViewDetachFromWindow(this)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        post {
            viewStateHandler?.onWindowVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        post {
            viewStateHandler?.onWindowFocusChanged(this, hasWindowFocus)
        }
    }

    fun shouldAutoStart(): Boolean {
        // A missing player always means no auto-start.
        val redPlayer = player ?: return run {
            RedPlayerLog.d("RenlaDex_video_track_start✅", "$logHead.shouldAutoStart redPlayer is null")
            return@run false
        }
        // The lambda counts only when the experiment is on and a lambda was given; in all other
        // cases this factor is true.
        val shouldStartPlayer = if (RenlaDexExpUtils.usingStartLambda() && playerAutoStartLambda != null) {
            playerAutoStartLambda?.invoke() ?: true
        } else {
            true
        }
        // Every factor must hold. The last one requires this view's context to be the top activity
        // and the app to be in the foreground, but only when canVideoCrackNote() is true.
        return redPlayer.isPrepared && !redPlayer.isPlaying && redPlayer.shouldAutoStart() && isVideoVisible()
                && appropriateLocationOnScreen && shouldStartPlayer
                && (!VideoCrackConfig.canVideoCrackNote()
                || XYUtilsCenter.getTopActivityOrApp() == context && XYUtilsCenter.isAppForeground())
    }

    /**
     * Identity hash only, so log lines stay short and stable for one view instance.
     */
    override fun toString(): String = hashCode().toString()

    /**
     * 提前设置 Video 区域的期望尺寸。
     *
     * @param videoSize 期望视频尺寸，为空时不处理。
     */
    fun initRenderViewSize(videoSize: VideoSize?) {
        // A null size does nothing. Otherwise the size goes to the frame ratio, the render view
        // and the player, then a layout pass is requested so the new size is measured.
        if (videoSize != null) {
            updateAspectRatio(videoSize)
            if (this::renderView.isInitialized) {
                renderView.setExpectSize(videoSize)
            }
            player?.setExpectSize(videoSize)
            requestLayout()
        }
    }

    fun setRenderViewScaleType(scaleType: RenlaDexViewScaleType) {
        // Without a player, only the latest scale type is kept; setPlayer applies it and then
        // clears it.
        if (player != null) {
            player?.setScaleType(scaleType)
        } else {
            mPendingSetScaleType = scaleType
        }
    }

    fun setCoverViewScaleType(scaleType: ScalingUtils.ScaleType) {
        // Changes only the actual image layer of the cover; if there is no cover view or
        // hierarchy, nothing happens.
        coverView?.hierarchy?.let { hierarchy ->
            // 取实际图片层的缩放 Drawable，没有时先包一层 (Fresco's setActualImageScaleType, which the
            // decompiled body had inlined)
            hierarchy.setActualImageScaleType(scaleType)
        }
    }

    fun onLandscapeScreen() {
        // Under this flag, initAndAddRenderView put the render view inside contentFrame, so
        // stretching the frame's width and height to MATCH_PARENT fills the parent in landscape.
        if (RenlaDexExpUtils.useTransitionAnimation()) {
            contentFrame.layoutParams.height = LayoutParams.MATCH_PARENT
            contentFrame.layoutParams.width = LayoutParams.MATCH_PARENT

            RedPlayerLog.d("RenlaDexRedView", "onLandscapeScreen：change to landscapeScreen")
        }
    }
}
