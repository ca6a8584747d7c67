package com.lorvodex.redplayer.ui.renderview.layout

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.v2.R
import com.lorvodex.redplayer.v2.renderview.ResizeMode

import kotlin.math.abs

/**
 * A {@link FrameLayout} that resizes itself to match a specified aspect ratio.
 *
 */
open class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defaultResizeMode: ResizeMode = ResizeMode.RESIZE_MODE_FIT
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Listener to be notified about changes of the aspect ratios of this view.
     */
    interface AspectRatioListener {
        /**
         * Called after a measurement pass with the target and natural aspect ratios.
         *
         * @param targetAspectRatio   The aspect ratio the video should be rendered to match.
         * @param naturalAspectRatio  Natural aspect ratio of the underlying surface.
         * @param aspectRatioMismatch Whether the target aspect ratio differs from the natural
         * aspect ratio enough for there to be a meaningful difference
         * to the user.
         */
        fun onAspectRatioUpdated(
            targetAspectRatio: Float,
            naturalAspectRatio: Float,
            aspectRatioMismatch: Boolean
        )
    }

    /**
     * The current resize mode; setting a different one requests a new layout.
     */
    var resizeMode: ResizeMode = ResizeMode.RESIZE_MODE_FIT
        set(value) {
            // Only a changed mode triggers requestLayout, so assigning the same mode again costs
            // nothing.
            if (value != field) {
                field = value
                requestLayout()
            }
        }
    private var videoAspectRatio = 0f
    private var aspectRatioListener: AspectRatioListener? = null

    init {
        // Runs after resizeMode's initializer above but before aspectRatioUpdateDispatcher is
        // initialized, so initView must not reach the dispatcher.
        initView(context, attrs, defStyle, defaultResizeMode)
    }

    private fun initView(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        defaultResizeMode: ResizeMode
    ) {
        // The XML attribute, when present, overrides the constructor default; the default also
        // fills in for a missing attribute.
        resizeMode = defaultResizeMode
        if (attrs != null) {
            val a = context.theme
                .obtainStyledAttributes(attrs, R.styleable.RpAspectRatioFrameLayout, 0, 0)
            resizeMode = try {
                ResizeMode.getMatchedMode(
                    a.getInt(
                        R.styleable.RpAspectRatioFrameLayout_resize_mode,
                        defaultResizeMode.value
                    )
                )
            } finally {
                // The TypedArray is recycled even when mapping the int to a mode throws.
                a.recycle()
            }
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // Ratio 0 (the initial value) or negative keeps the plain FrameLayout measurement.
        if (videoAspectRatio <= 0) {
            // Aspect ratio not set.
            return
        }
        var width = measuredWidth
        var height = measuredHeight
        // When the parent is a ViewGroup, its current laid-out size replaces the measured size;
        // before the parent's first layout both can be 0.
        parent?.let {
            (it as? ViewGroup)?.let { viewGroup ->
                width = viewGroup.width
                height = viewGroup.height
            }
        }
        // A zero height makes this ratio infinite, or NaN when width is also 0.
        val viewAspectRatio = width / height.toFloat()
        // Example: video 16:9 ≈ 1.778 in a 1080x1920 parent (0.5625) gives 1.778 / 0.5625 - 1 ≈
        // 2.16, so positive means the video is wider than the view.
        val aspectDeformation = videoAspectRatio / viewAspectRatio - 1
        // Within 1% the size is left as is, and the listener still hears of it with mismatch
        // false.
        if (abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            aspectRatioUpdateDispatcher.scheduleUpdate(videoAspectRatio, viewAspectRatio, false)
            return
        }
        // FIT shrinks one side so the whole video shows, e.g. width 1080 and ratio 1.778 give
        // height 607; ZOOM grows the other side to cover; FILL keeps the parent size.
        when (resizeMode) {
            ResizeMode.RESIZE_MODE_FIXED_WIDTH -> height = (width / videoAspectRatio).toInt()
            ResizeMode.RESIZE_MODE_FIXED_HEIGHT -> width = (height * videoAspectRatio).toInt()
            ResizeMode.RESIZE_MODE_ZOOM -> if (aspectDeformation > 0) {
                width = (height * videoAspectRatio).toInt()
            } else {
                height = (width / videoAspectRatio).toInt()
            }
            ResizeMode.RESIZE_MODE_FIT -> if (aspectDeformation > 0) {
                height = (width / videoAspectRatio).toInt()
            } else {
                width = (height * videoAspectRatio).toInt()
            }
            ResizeMode.RESIZE_MODE_FILL -> {
            }
        }
        RedPlayerLog.d(
            "RenlaDex_RenderView",
            "[AspectRatioFrameLayout].doMeasure() resizeMode:$resizeMode result: width:" +
                    "$width height:$height videoAspectRatio:$videoAspectRatio"
        )
        // The listener is called later from a posted runnable, never from inside onMeasure.
        aspectRatioUpdateDispatcher.scheduleUpdate(videoAspectRatio, viewAspectRatio, true)
        // Measuring again with EXACTLY specs passes the adjusted size to children and replaces the
        // first result.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Set the ratio of dimensions `(width / height)`.
     *
     * @param widthHeightRatio The ratio of the width to the height.
     */
    fun setAspectRatio(widthHeightRatio: Float) {
        // Setting the same ratio again causes no layout pass.
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio
            requestLayout()
        }
    }

    fun setAspectRatioListener(listener: AspectRatioListener?) {
        aspectRatioListener = listener
    }

    @SuppressLint("RunnableExtendsForbid")
    inner class AspectRatioUpdateDispatcher : Runnable {
        private var targetAspectRatio = 0f
        private var naturalAspectRatio = 0f
        private var aspectRatioMismatch = false
        private var isScheduled = false

        fun scheduleUpdate(
            targetAspectRatio: Float,
            naturalAspectRatio: Float,
            aspectRatioMismatch: Boolean
        ) {
            this.targetAspectRatio = targetAspectRatio
            this.naturalAspectRatio = naturalAspectRatio
            this.aspectRatioMismatch = aspectRatioMismatch
            if (!isScheduled) {
                isScheduled = true
                post(this)
            }
        }

        override fun run() {
            // Cleared before the callback so a listener that causes a new measure can schedule
            // again.
            isScheduled = false
            if (aspectRatioListener != null) {
                aspectRatioListener?.onAspectRatioUpdated(
                    targetAspectRatio, naturalAspectRatio, aspectRatioMismatch
                )
            }
        }
    }

    /**
     * Declared after init; onMeasure only runs once construction is done, so it is set by then.
     */
    private val aspectRatioUpdateDispatcher: AspectRatioUpdateDispatcher =
        AspectRatioUpdateDispatcher()

    companion object {
        /**
         * The maximum fraction by which the view's aspect ratio can deviate from the target
         * aspect ratio for the view size to be kept unchanged.
         */
        private const val MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f
    }
}
