package com.soltarex.somo.feature.voice.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.soltarex.somo.feature.settings2.R
import kotlin.math.abs

/**
 * Waveform bar visualization — draws 40 vertical bars with animated heights.
 *
 * Bar layout is computed at runtime in px from a 192dp design width:
 *   barWidth = 2dp, gap = 3dp, barCount = 40, min = 2dp
 */
class WaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val targetHeights = FloatArray(BAR_COUNT)
    private val currentHeights = FloatArray(BAR_COUNT)

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.anim_orange)
    }

    // Design dimensions (for a 192dp width) scaled to actual view width
    private var barWidthPx = 0f
    private var barGapPx = 0f
    private var barRadiusPx = 0f
    private var minBarHeightPx = 0f

    /** Scale ratio from the 192dp design width to actual view width. */
    private var scale = 1f

    // Reusable RectF to avoid per-frame object allocation
    private val rectBuffer = RectF()

    /** Shifts the bars left and appends the normalized [amplitude] as the newest bar. */
    fun updateAmplitude(amplitude: Int) {
        // Integer amplitude over AMPLITUDE_REF: 2000 gives 0.5, 4000 or more gives 1, negatives
        // give 0.
        val normalized = (amplitude / AMPLITUDE_REF).coerceIn(0f, 1f)
        // Shifting one slot left drops the oldest value at index 0; currentHeights is not shifted,
        // so each bar eases toward its right neighbour's previous target.
        System.arraycopy(targetHeights, 1, targetHeights, 0, BAR_COUNT - 1)
        targetHeights[BAR_COUNT - 1] = normalized
        invalidate()
    }

    /**
     * Only targets are cleared, so bars ease down over later draws rather than vanishing at once.
     */
    fun reset() {
        targetHeights.fill(0f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val totalBarsWidth = BAR_COUNT * barWidthPx + (BAR_COUNT - 1) * barGapPx
        val startX = (width - totalBarsWidth) / 2f
        // A level-1 bar is this plus minBarHeightPx, i.e. height minus minBarHeightPx tall.
        val maxBarHeight = height - minBarHeightPx * 2
        var easing = false

        for (i in 0 until BAR_COUNT) {
            // Progress is a fixed 0.35 of the remaining gap per draw, independent of frame timing.
            currentHeights[i] += (targetHeights[i] - currentHeights[i]) * LERP_FACTOR
            if (abs(targetHeights[i] - currentHeights[i]) > SETTLE_EPSILON) easing = true
            val barHeight = currentHeights[i] * maxBarHeight + minBarHeightPx
            val left = startX + i * (barWidthPx + barGapPx)
            val top = (height - barHeight) / 2f
            val right = left + barWidthPx
            val bottom = (height + barHeight) / 2f
            rectBuffer.set(left, top, right, bottom)
            canvas.drawRoundRect(rectBuffer, barRadiusPx, barRadiusPx, barPaint)
        }
        // Draw again until every bar has reached its target.
        if (easing) invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Recompute scaled dimensions from the 192dp design to actual measured width
        val w = measuredWidth.toFloat()
        // All bar sizes stay 0 until the first measure because they depend on measuredWidth.
        scale = w / DESIGN_WIDTH.dpF
        barWidthPx = (scale * BAR_WIDTH_DP).dpF
        barGapPx = (scale * BAR_GAP_DP).dpF
        barRadiusPx = (scale * BAR_RADIUS_DP).dpF
        minBarHeightPx = (scale * MIN_BAR_HEIGHT_DP).dpF
    }

    companion object {
        private const val TAG = "WaveformView"

        /** Design width in dp. */
        private const val DESIGN_WIDTH = 192f

        /** Amplitude that maps to a full-height bar. */
        private const val AMPLITUDE_REF = 4000f

        private const val BAR_COUNT = 40

        /** Linear interpolation factor for smooth animation. */
        private const val LERP_FACTOR = 0.35f

        /** Gap to the target, as a fraction of full height, below which a bar counts as settled. */
        private const val SETTLE_EPSILON = 0.001f

        /** Bar width in dp at the design width. */
        private const val BAR_WIDTH_DP = 2f

        /** Gap between bars in dp at the design width. */
        private const val BAR_GAP_DP = 3f

        /** Bar corner radius in dp at the design width. */
        private const val BAR_RADIUS_DP = 1f

        /** Minimum bar height in dp at the design width. */
        private const val MIN_BAR_HEIGHT_DP = 2f
    }
}
