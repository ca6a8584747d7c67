package com.soltarex.somo.feature.voice.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.soltarex.somo.feature.settings2.R

/**
 * Spectrum bar visualization — 40 vertical bars driven by frequency bands.
 *
 * Key differences from [WaveformView]:
 * - Interpolation (lerp) between current and target heights is configurable
 * - Accepts FloatArray spectrum data instead of single amplitude
 *
 * Bar layout is computed at runtime in px from a 192dp design width.
 */
class SpectrumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** Target heights — set from spectrum data, drives animation target. */
    private val targetHeights = FloatArray(BAR_COUNT)

    /** Current displayed heights — interpolated toward targetHeights each frame. */
    private val currentHeights = FloatArray(BAR_COUNT)

    /**
     * Linear interpolation factor for animation smoothness, clamped to [0, 1].
     * 0 = no interpolation (bars are drawn at their target heights directly),
     * 1 = bars jump to their target heights on the next frame.
     * Configurable from XML; defaults to 0.35.
     */
    var lerpFactor: Float = DEFAULT_LERP_FACTOR
        /**
         * Only the XML attribute sets this, in init, so the branch taken in onDraw and the
         * condition in reset stay fixed for the view's lifetime.
         */
        private set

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

    private val rectBuffer = RectF()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SpectrumView, 0, 0).apply {
            if (hasValue(R.styleable.SpectrumView_sv_lerpFactor)) {
                // Read only when the attribute is present, so the default survives; out-of-range
                // XML values are clamped rather than rejected.
                lerpFactor = getFloat(R.styleable.SpectrumView_sv_lerpFactor, DEFAULT_LERP_FACTOR)
                    .coerceIn(0f, 1f)
            }
            recycle()
        }
    }

    // ── Public API ──

    /**
     * Update spectrum levels from frequency data.
     * Values of [bands] are clamped to [0, 1]; bars without a band are zeroed.
     */
    fun updateSpectrum(bands: FloatArray) {
        // A shorter array leaves the trailing bars at 0 and an empty one clears them all; bands
        // past BAR_COUNT are ignored.
        val count = minOf(BAR_COUNT, bands.size)
        for (i in 0 until count) {
            targetHeights[i] = bands[i].coerceIn(0f, 1f)
        }
        // Zero out any extra bars beyond available bands
        for (i in count until BAR_COUNT) {
            targetHeights[i] = 0f
        }
        invalidate()
    }

    /** Instant reset — clears target heights, and displayed heights when interpolating. */
    fun reset() {
        targetHeights.fill(0f)
        // When interpolating, displayed heights are cleared too, so bars drop at once instead of
        // easing down; in direct mode currentHeights is never read.
        if (lerpFactor > 0f) currentHeights.fill(0f)
        invalidate()
    }

    // ── Drawing ──

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val totalBarsWidth = BAR_COUNT * barWidthPx + (BAR_COUNT - 1) * barGapPx
        val startX = (width - totalBarsWidth) / 2f
        // A level of 1 draws height minus minBarHeightPx and a level of 0 draws minBarHeightPx;
        // e.g. height 100px, min 2px: available 96px, bars span 2px to 98px.
        val availableHeight = height - minBarHeightPx * 2

        if (lerpFactor > 0f) {
            // Lerp smoothly from current heights toward targets
            for (i in 0 until BAR_COUNT) {
                // Each draw closes lerpFactor of the remaining gap: at 0.35 a bar rising from 0 to
                // 1 reads 0.35, 0.58, 0.73 over three draws.
                currentHeights[i] += (targetHeights[i] - currentHeights[i]) * lerpFactor
                val barH = currentHeights[i] * availableHeight + minBarHeightPx
                val left = startX + i * (barWidthPx + barGapPx)
                // Top and bottom sit symmetrically about the vertical centre, so bars grow up and
                // down together.
                val top = (height - barH) / 2f
                val right = left + barWidthPx
                val bottom = (height + barH) / 2f
                rectBuffer.set(left, top, right, bottom)
                canvas.drawRoundRect(rectBuffer, barRadiusPx, barRadiusPx, barPaint)
            }
        } else {
            // Direct draw from target heights
            for (i in 0 until BAR_COUNT) {
                val barH = targetHeights[i] * availableHeight + minBarHeightPx
                val left = startX + i * (barWidthPx + barGapPx)
                val top = (height - barH) / 2f
                val right = left + barWidthPx
                val bottom = (height + barH) / 2f
                rectBuffer.set(left, top, right, bottom)
                canvas.drawRoundRect(rectBuffer, barRadiusPx, barRadiusPx, barPaint)
            }
        }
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
        /** Design width in dp. */
        private const val DESIGN_WIDTH = 192f

        const val BAR_COUNT = 40

        /** Bar width in dp at the design width. */
        private const val BAR_WIDTH_DP = 2f

        /** Gap between bars in dp at the design width. */
        private const val BAR_GAP_DP = 3f

        /** Bar corner radius in dp at the design width. */
        private const val BAR_RADIUS_DP = 1f

        /** Minimum bar height in dp at the design width. */
        private const val MIN_BAR_HEIGHT_DP = 2f

        /** Default lerp factor for smooth animation. */
        private const val DEFAULT_LERP_FACTOR = 0.35f
    }
}
