/*
 * Fills its bounds with a vertical three-color gradient. Colors and the middle stop are read from
 * resources once; the shader is rebuilt on each bounds change, so before bounds are set the paint
 * has no shader. Alpha and color filter go to the paint and trigger a redraw.
 */
package com.soltarex.somo.feature.chat.ui.selection

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.soltarex.somo.basework.common.R

/**
 * 选择模式下，消息列表顶部的渐变蒙版。
 */
internal class SelectionTopTint(context: Context) : Drawable() {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val gradientColors = intArrayOf(
        ContextCompat.getColor(context, R.color.somo_message_selection_top_tint_start),
        ContextCompat.getColor(context, R.color.somo_message_selection_top_tint_middle),
        ContextCompat.getColor(context, R.color.somo_message_selection_top_tint_end)
    )
    /**
     * Base values of 1 make getFraction return the raw fraction, so a 30% resource places the
     * middle color at 0.3.
     */
    val gradientStops = floatArrayOf(
        0f,
        context.resources.getFraction(
            R.fraction.somo_message_selection_top_fade_stop,
            1,
            1
        ),
        1f
    )

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        // Both endpoints share the left x, making the gradient purely vertical; with bounds 0..200
        // and a 0.3 stop, the middle color lands at y=60.
        paint.shader = LinearGradient(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.left.toFloat(),
            bounds.bottom.toFloat(),
            gradientColors,
            gradientStops,
            Shader.TileMode.CLAMP
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSLUCENT")
    )
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
