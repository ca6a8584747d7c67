/*
 * Paints a rounded-corner card background from three stacked fills clipped to one path: a base
 * colour, a three-stop vertical gradient and a highlight that fades out near the top.
 * onBoundsChange rebuilds the clip path and both gradient shaders for the new size, and draw only
 * replays them. A draw before the first bounds change therefore clips to an empty path and shows
 * nothing. setAlpha and setColorFilter push their value to all three paints.
 */
package com.soltarex.somo.feature.chat.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.TypedValue

class MindfulnessPreviewBackgroundDrawable(context: Context) : Drawable() {
    private val cornerRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        30f,
        context.resources.displayMetrics
    )
    private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xF0FFFFFF.toInt()
        style = Paint.Style.FILL
    }
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val bounds = RectF()
    private val clipPath = Path()

    override fun draw(canvas: Canvas) {
        // Save and restore keep the rounded clip from affecting whatever the canvas draws
        // afterwards.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        // Order matters: each later layer blends over the ones before it, so the highlight ends up
        // on top.
        canvas.drawRect(bounds, basePaint)
        canvas.drawRect(bounds, gradientPaint)
        canvas.drawRect(bounds, highlightPaint)
        canvas.restoreToCount(save)
    }

    override fun onBoundsChange(rect: Rect) {
        super.onBoundsChange(rect)
        bounds.set(rect)
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        gradientPaint.shader = LinearGradient(
            0f,
            0f,
            0f,
            rect.height().toFloat(),
            intArrayOf(0xFFFF9B6F.toInt(), 0xFFFFD36B.toInt(), 0xFF6AC8D7.toInt()),
            floatArrayOf(0f, 0.4f, 1f),
            Shader.TileMode.CLAMP
        )
        // The highlight is full strength at the top edge and transparent from 36% of the height
        // down, e.g. from 36 px on a 100 px tall drawable.
        highlightPaint.shader = LinearGradient(
            0f,
            0f,
            0f,
            rect.height().toFloat(),
            intArrayOf(0xFFCAFBFF.toInt(), 0x00CAFBFF),
            floatArrayOf(0f, 0.36f),
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Each layer takes the alpha separately, the base scaling its own, so the translucent layers
     * still blend over one another.
     */
    override fun setAlpha(alpha: Int) {
        // The base colour already carries alpha 0xF0, so it is scaled rather than replaced: alpha
        // 255 gives 240, and alpha 128 gives 128 * 240 / 255 = 120 in integer math.
        basePaint.alpha = alpha * 0xF0 / 255
        gradientPaint.alpha = alpha
        highlightPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        basePaint.colorFilter = colorFilter
        gradientPaint.colorFilter = colorFilter
        highlightPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
