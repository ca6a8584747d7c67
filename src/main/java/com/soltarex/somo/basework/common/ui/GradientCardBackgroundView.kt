/*
 * Draws the same card background as a classic View: a base-color rounded rectangle with a gradient
 * rounded rectangle over it. The shader is built in absolute pixels from the current width and
 * height. It is rebuilt in onSizeChanged and whenever the colors, stops or endpoints change.
 * Before the view has a size, rebuildShader does nothing and onDraw draws nothing. Each setter
 * calls invalidate to schedule a redraw.
 */
package com.soltarex.somo.basework.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class GradientCardBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The radius in pixels, used for both x and y. Assigning an equal value skips the redraw.
     */
    var cornerRadiusPx: Float = 0f
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * The setter copies the color into basePaint because onDraw reads the paint, not this field.
     */
    var baseColor: Int = DEFAULT_BASE_COLOR
        set(value) {
            if (field == value) return
            field = value
            basePaint.color = value
            invalidate()
        }

    /**
     * These colors are passed to LinearGradient together with gradientStops, which must have the
     * same length. On a laid-out view, each assigned array must match the other's current length,
     * or rebuildShader throws. There is no equality check, so every assignment rebuilds the
     * shader.
     */
    var gradientColors: IntArray = DEFAULT_GRADIENT_COLORS.copyOf()
        set(value) {
            field = value
            rebuildShader()
            invalidate()
        }

    var gradientStops: FloatArray = DEFAULT_GRADIENT_STOPS.copyOf()
        set(value) {
            field = value
            rebuildShader()
            invalidate()
        }

    /**
     * Fractions of width and height, with the same defaults as GradientCardEndpoints. A y-fraction
     * above 1 puts the end below the bottom edge.
     */
    private var startXFraction = 0.061f
    private var startYFraction = 0.06f
    private var endXFraction = 0.4f
    private var endYFraction = 1.284f

    private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = baseColor
    }

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Reused on every draw instead of allocating a new rectangle each time.
     */
    private val rect = RectF()

    /**
     * Takes effect at once if the view is sized. Otherwise it takes effect on the next
     * onSizeChanged.
     */
    fun setGradientEndpoints(sx: Float, sy: Float, ex: Float, ey: Float) {
        startXFraction = sx
        startYFraction = sy
        endXFraction = ex
        endYFraction = ey
        rebuildShader()
        invalidate()
    }

    private fun rebuildShader() {
        val w = width.toFloat()
        val h = height.toFloat()
        // For a 300x150 view, the defaults give start (18.3, 9) and end (120, 192.6).
        if (w <= 0 || h <= 0) return

        gradientPaint.shader = LinearGradient(
            w * startXFraction,
            h * startYFraction,
            w * endXFraction,
            h * endYFraction,
            gradientColors,
            gradientStops,
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val h = height.toFloat()

        if (w <= 0 || h <= 0) return

        rect.set(0f, 0f, w, h)

        val r = cornerRadiusPx

        // Base layer first, so the translucent gradient tints it.
        canvas.drawRoundRect(rect, r, r, basePaint)
        canvas.drawRoundRect(rect, r, r, gradientPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The shader holds pixel coordinates, so a new size needs a new shader.
        rebuildShader()
    }

    companion object {

        const val DEFAULT_BASE_COLOR = 0x4DBCBCBC

        private val DEFAULT_GRADIENT_COLORS = intArrayOf(
            0xFFFFFFFF.toInt(),
            0x54FFFFFF,
            0x12FFFFFF,
            0x80FFFFFF.toInt()
        )

        private val DEFAULT_GRADIENT_STOPS = floatArrayOf(
            0f,
            0.33f,
            0.73f,
            1f
        )
    }
}
