/*
 * Draws a circular badge with a diagonal gradient and the word somo centred in white.
 * onSizeChanged builds the oval clip path and the gradient shader for the current size. onDraw
 * clips to that oval, fills the square bounds with the gradient and draws the text, so the round
 * edge comes from the clip rather than from the fill. The circle outline provider and elevation
 * give the same round shape its shadow.
 */
package com.soltarex.somo.feature.chat.ui.view

import viewcompat.ViewElevationCompat
import app.dispatch2.CircleOutlineProvider
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class MindfulnessStoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            17f,
            resources.displayMetrics
        )
        // The text size is in sp, so it follows the user's font scale as well as the screen
        // density.
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        textAlign = Paint.Align.CENTER
    }
    private val clipPath = Path()

    init {
        outlineProvider = CircleOutlineProvider()
        clipToOutline = true
        elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f,
            resources.displayMetrics
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewElevationCompat.applyShadowTint(this)
            ViewElevationCompat.applyShadowTintOutline(this)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        clipPath.addOval(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        // The gradient runs from a quarter across and a fifth down to 90% across at the bottom. On
        // a 100 px square that is (25, 20) to (90, 100), with the middle colour at 58% of the
        // line.
        fillPaint.shader = LinearGradient(
            w * 0.25f,
            h * 0.2f,
            w * 0.90f,
            h * 1.0f,
            intArrayOf(
                0xFFFFE8BC.toInt(),
                0xFFF5B064.toInt(),
                0xFFE38A64.toInt()
            ),
            floatArrayOf(0f, 0.58f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val save = canvas.save()
        // Clipping to the oval rounds the fill on the canvas itself, independent of the outline
        // clip.
        canvas.clipPath(clipPath)
        canvas.drawRect(0f, 0f, w, h, fillPaint)
        val metrics = textPaint.fontMetrics
        // Centres the glyphs vertically; ascent is negative. For ascent -16 and descent 4 on a 100
        // px view, the baseline is 50 + 6 = 56.
        val baseline = h / 2f - (metrics.ascent + metrics.descent) / 2f
        canvas.drawText("somo", w / 2f, baseline, textPaint)
        canvas.restoreToCount(save)
    }
}
