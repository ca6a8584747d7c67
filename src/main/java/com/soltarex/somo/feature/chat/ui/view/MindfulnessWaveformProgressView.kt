/*
 * Draws a fixed waveform of 36 rounded bars whose heights pulse continuously and whose colour
 * shows how far progress has reached. Each bar's x position comes from its spec in dp, scaled so
 * the 118 dp design width stretches to the measured width. Its base height comes from its spec in
 * twelfths of the view height. On every draw, each bar gets a phase from the time since startTime,
 * and animatedScale turns that phase into a stretch or squash factor. A Choreographer frame
 * callback is posted on attach or when the window becomes visible, and removed on detach or hide;
 * isAnimating prevents a second post.
 */
package com.soltarex.somo.feature.chat.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Choreographer
import android.view.View
import chatview.BarSpec
import app.dispatch2.WaveformFrameCallback
import kotlin.math.ceil
import kotlin.math.max

class MindfulnessWaveformProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Clamped to 0..1, and setting an equal value skips the redraw, e.g. 1.4 stores 1, and a later
     * 1 does nothing.
     */
    var progress: Float = 0f
        set(value) {
            val next = value.coerceIn(0f, 1f)
            if (field == next) return
            field = next
            invalidate()
        }

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val barRect = RectF()
    private var startTime = 0L
    /**
     * Shared by the attach, detach and visibility handlers; it keeps the frame callback from being
     * posted twice.
     */
    var isAnimating = false
    private val frameTicker = WaveformFrameCallback(this)
    /**
     * Computed on first use and then reused on every draw.
     */
    private val barWidthLazy = lazy { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics) }
    private val barWidthPx: Float get() = barWidthLazy.value

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isAnimating) {
            isAnimating = true
            // Restarting resets startTime, so each bar's phase begins again from its index offset.
            startTime = SystemClock.uptimeMillis()
            Choreographer.getInstance().postFrameCallback(frameTicker)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAnimating = false
        Choreographer.getInstance().removeFrameCallback(frameTicker)
    }

    /**
     * Asks for 118 x 12 dp, but resolveSize lets an exact or smaller size from the parent win.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 118f, resources.displayMetrics)
                .toInt()
        val desiredHeight =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        // One height unit is a twelfth of the view, so a spec height of 6 maps to half the view
        // height before animation.
        val unitY = height / 12f
        val barWidth = barWidthPx
        val halfBarWidth = barWidth / 2f
        // The ratio of the actual width to the 118 dp design width, e.g. 2 when the view is laid
        // out 236 dp wide.
        val scaleX = width / TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            118f,
            resources.displayMetrics
        )
        val progressX = width * progress
        val elapsedSeconds = (SystemClock.uptimeMillis() - startTime) / 1000f
        // Bars with an index below ceil(36 * progress) swing harder, e.g. 18 bars at progress 0.5.
        // The colour below is chosen by x position instead, so the two boundaries are computed
        // separately.
        val playedBars = ceil(BAR_SPECS.size * progress).toInt()

        BAR_SPECS.forEachIndexed { index, spec ->
            val targetHeight = max(1f, spec.height * unitY)
            val x = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                spec.offsetX,
                resources.displayMetrics
            ) * scaleX
            val amplitude = if (index < playedBars) 0.18f else 0.10f
            // Per-bar variation cycles through five steps via (index * 7) % 5, which is 0 for bar
            // 0 and 1 for bar 3. Unplayed bar 0 gets swing 0.84 * 0.10 = 0.084.
            val swing = (0.84f + (index * 7) % 5 * 0.08f) * amplitude
            val wave = swing + 1f
            val duration = 0.96f + (index % 4) * 0.05f
            // The added duration and the second % keep the phase non-negative before it is
            // normalised to 0..1. Each bar lags the previous one by 0.035 s, and the cycle lengths
            // run from 0.96 s to 1.11 s.
            val phase = (((elapsedSeconds + index * 0.035f) % duration) + duration) % duration / duration
            // For unplayed bar 0: wave is 1.084, compressedY is max(0.62, 0.938) = 0.938, and
            // stretchedY is 1.035.
            val scale = animatedScale(
                phase = phase,
                wave = wave,
                compressedY = max(0.62f, 1f - 0.74f * swing),
                stretchedY = swing * 0.42f + 1f
            )
            val visibleHeight = targetHeight * scale
            val left = x - halfBarWidth
            // Centres the bar vertically, so it grows and shrinks about the middle line.
            val top = (height - visibleHeight) / 2f
            barRect.set(left, top, left + barWidth, top + visibleHeight)
            // Compares the bar centre with progress times width, so a bar turns played once
            // progress reaches its x.
            barPaint.color = if (x <= progressX) PLAYED_COLOR else UNPLAYED_COLOR
            canvas.drawRoundRect(barRect, halfBarWidth, halfBarWidth, barPaint)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            // This is the same start path as onAttachedToWindow, so becoming visible while already
            // animating changes nothing.
            if (!isAnimating) {
                isAnimating = true
                startTime = SystemClock.uptimeMillis()
                Choreographer.getInstance().postFrameCallback(frameTicker)
            }
        } else {
            // INVISIBLE and GONE both stop the animation; the next VISIBLE restarts it with a
            // fresh startTime.
            isAnimating = false
            Choreographer.getInstance().removeFrameCallback(frameTicker)
        }
    }

    private companion object {
        val PLAYED_COLOR = Color.parseColor("#7D8182")
        val UNPLAYED_COLOR = 0x337D8081
        /**
         * These are the phase positions of the five keyframe values in animatedScale, and they
         * must stay ascending from 0 to 1 for its search.
         */
        val KEYFRAME_STOPS = floatArrayOf(0f, 0.26f, 0.56f, 0.78f, 1f)
        val BAR_SPECS = listOf(
            BarSpec(1.00f, 1.90f),
            BarSpec(4.17f, 4.39f),
            BarSpec(7.34f, 5.95f),
            BarSpec(10.50f, 10.00f),
            BarSpec(13.67f, 7.97f),
            BarSpec(16.84f, 5.95f),
            BarSpec(20.27f, 10.00f),
            BarSpec(23.44f, 5.95f),
            BarSpec(26.61f, 10.00f),
            BarSpec(29.78f, 2.83f),
            BarSpec(32.68f, 4.08f),
            BarSpec(35.85f, 1.12f),
            BarSpec(39.55f, 2.83f),
            BarSpec(42.71f, 10.00f),
            BarSpec(45.88f, 5.95f),
            BarSpec(49.05f, 7.97f),
            BarSpec(52.22f, 8.75f),
            BarSpec(55.39f, 2.99f),
            BarSpec(58.56f, 4.08f),
            BarSpec(61.00f, 4.86f),
            BarSpec(65.16f, 1.90f),
            BarSpec(68.33f, 4.39f),
            BarSpec(71.50f, 5.95f),
            BarSpec(74.66f, 10.00f),
            BarSpec(77.83f, 7.97f),
            BarSpec(81.00f, 5.95f),
            BarSpec(84.00f, 7.97f),
            BarSpec(87.43f, 1.90f),
            BarSpec(90.60f, 4.39f),
            BarSpec(93.77f, 5.95f),
            BarSpec(96.94f, 10.00f),
            BarSpec(100.11f, 7.97f),
            BarSpec(103.00f, 1.90f),
            BarSpec(106.00f, 5.95f),
            BarSpec(109.17f, 10.00f),
            BarSpec(112.34f, 7.97f)
        )

        // Smoothstep interpolation between the keyframe values that surround the phase.
        fun animatedScale(
            phase: Float,
            wave: Float,
            compressedY: Float,
            stretchedY: Float
        ): Float {
            val values = floatArrayOf(1f, wave, compressedY, stretchedY, 1f)
            // Finds the first stop at or past the phase. Phase 0 gives index 0 and returns the
            // last value, 1, which equals the first, so the cycle joins without a jump.
            val index = KEYFRAME_STOPS.indexOfFirst { phase <= it }
            if (index <= 0) return values.last()
            val start = KEYFRAME_STOPS[index - 1]
            val end = KEYFRAME_STOPS[index]
            // For example, phase 0.41 lies between 0.26 and 0.56, so local is 0.5, eased is 0.5
            // and the result is halfway between wave and compressedY.
            val local = ((phase - start) / (end - start)).coerceIn(0f, 1f)
            // 3t² - 2t³ has zero slope at both ends, so the bar's motion eases into and out of
            // each keyframe.
            val eased = local * local * (3f - 2f * local)
            return (values[index] - values[index - 1]) * eased + values[index - 1]
        }
    }
}
