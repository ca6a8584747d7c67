/*
 * Draws a blurred white band, faded at both ends, that slides across the view along its diagonal;
 * the angle is derived from the view's size. The owner sets running and calls startAnim, which
 * runs an endless ValueAnimator whose value becomes progress, and onDraw turns progress into an
 * offset along the rotated axis. stop clears running, the animator and progress. Detaching cancels
 * the animator but keeps running set, so reattaching restarts the sweep.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import kotlin.math.atan2
import kotlin.math.hypot

/**
 * 扫光覆盖层 View，
 * 在卡片上绘制倾斜、模糊的高光带并循环扫过。
 */
class ShimmerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    val shimmerWidth = 109f * density
    val shimmerHeight = 552f * density
    val blurRadius = 40f * density
    val shimmerAlpha = 153

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
    }

    var angle = 0f
    var progress = 0f
    var animator: ValueAnimator? = null
    val animHandler = Handler(Looper.getMainLooper())
    var running = false
    val sweepDuration = 1500L
    val startDelay = 500L

    init {
        isClickable = false
        isFocusable = false
        // A software layer is used so the BlurMaskFilter on paint is rendered.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // The gradient runs along the band's long axis: transparent at both ends and solid white
        // from 30% to 70%, so the band fades out at its two ends.
        paint.shader = LinearGradient(
            0f,
            -shimmerHeight / 2f,
            0f,
            shimmerHeight / 2f,
            intArrayOf(
                0x00FFFFFF,
                Color.WHITE,
                Color.WHITE,
                0x00FFFFFF
            ),
            floatArrayOf(0f, 0.3f, 0.7f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            // The diagonal's angle; for example, 1080x2400 gives about 65.8°, so after the canvas
            // is rotated the band moves along the corner-to-corner line.
            angle = Math.toDegrees(atan2(h.toDouble(), w.toDouble())).toFloat()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // running survives detachment, so a view reattached while still marked running resumes.
        // Removing pending posts first keeps two starts from being queued.
        if (running) {
            animHandler.removeCallbacksAndMessages(null)
            animHandler.postDelayed({ startAnim() }, 0L)
        }
    }

    override fun onDetachedFromWindow() {
        animHandler.removeCallbacksAndMessages(null)
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    /**
     * 启动扫光动画，
     * 循环移动高光带。
     */
    fun startAnim() {
        // Without running or a size it only invalidates and returns, creating no animator.
        // Otherwise it cancels any previous animator so only one drives progress; ValueAnimator
        // applies startDelay only before the first cycle, not between repeats.
        if (!running || width == 0 || height == 0) {
            invalidate()
            return
        }
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = sweepDuration
            startDelay = this@ShimmerOverlayView.startDelay
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /**
     * 停止扫光动画并清理状态。
     */
    fun stop() {
        running = false
        animHandler.removeCallbacksAndMessages(null)
        animator?.cancel()
        animator = null
        // Skips the redraw when the band is already at its starting offset.
        if (progress == 0f) return
        progress = 0f
        invalidate()
    }

    /**
     * 绘制旋转并按进度平移的模糊高光带。
     */
    override fun onDraw(canvas: Canvas) {
        if (width == 0 || height == 0) return
        paint.alpha = shimmerAlpha
        val length = hypot(width.toFloat(), height.toFloat())
        // The range covers the diagonal plus the band width and the blur on both sides, so at
        // progress 0 and 1 the band sits just outside the view. At 1080x2400 and density 3 this is
        // about 2632 + 327 + 240 = 3199, so the offset runs from about −1600 to +1600.
        val sweepRange = length + shimmerWidth + blurRadius * 2f
        val offset = (progress - 0.5f) * sweepRange
        canvas.save()
        canvas.translate(width / 2f, height / 2f)
        canvas.rotate(angle)
        canvas.translate(offset, 0f)
        val halfWidth = shimmerWidth / 2f
        val halfHeight = shimmerHeight / 2f
        canvas.drawRect(-halfWidth, -halfHeight, halfWidth, halfHeight, paint)
        canvas.restore()
    }
}
