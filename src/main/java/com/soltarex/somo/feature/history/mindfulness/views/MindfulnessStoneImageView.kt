package com.soltarex.somo.feature.history.mindfulness.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatImageView

/**
 * The stone image of a bead, drawn over a soft drop shadow cut from the stone's own alpha. The
 * shadow needs the padding the caller gives the view, so it is not clipped.
 */
class MindfulnessStoneImageView(context: Context) : AppCompatImageView(context) {

    var shadowRadiusPx: Float = 0f
        set(value) { field = value; invalidate() }
    var shadowDxPx: Float = 0f
        set(value) { field = value; invalidate() }
    var shadowDyPx: Float = 0f
        set(value) { field = value; invalidate() }
    var shadowColor: Int = 0
        set(value) { field = value; invalidate() }

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var alphaSource: Bitmap? = null
    private var alphaMask: Bitmap? = null

    override fun onDraw(canvas: Canvas) {
        val bitmap = (drawable as? BitmapDrawable)?.bitmap
        if (bitmap != null && shadowRadiusPx > 0f && shadowColor != 0) {
            // The mask is cut once for each bitmap.
            if (alphaSource !== bitmap) {
                alphaSource = bitmap
                alphaMask = bitmap.extractAlpha()
            }
            val mask = alphaMask
            if (mask != null) {
                shadowPaint.color = shadowColor
                shadowPaint.maskFilter = BlurMaskFilter(shadowRadiusPx, BlurMaskFilter.Blur.NORMAL)
                val save = canvas.save()
                canvas.translate(paddingLeft + shadowDxPx, paddingTop + shadowDyPx)
                imageMatrix?.let { canvas.concat(it) }
                canvas.drawBitmap(mask, 0f, 0f, shadowPaint)
                canvas.restoreToCount(save)
            }
        }
        super.onDraw(canvas)
    }
}
