/*
 * An image view that can draw a white rounded rectangle, inset 8 dp, beneath its image, with an
 * optional paint shadow. setShadow stores the inset and corner radius in pixels, sets or clears
 * the shadow layer and picks the layer type. onDraw paints the rectangle only once setShadow has
 * run, since inset starts at 0.
 */
package com.soltarex.somo.feature.chat.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ShadowRoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    private val layerPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    private val bounds = RectF()
    private var inset = 0f
    private var cornerRadius = 0f

    fun setShadow(shadowRadius: Float, shadowOffsetY: Float, shadowColor: Int) {
        val density = resources.displayMetrics.density
        // The inset and 7 dp radius are fixed. Only the shadow blur, y offset and colour come from
        // the caller, in dp, and the x offset is always zero.
        val inset = 8f * density
        this.inset = inset
        this.cornerRadius = 7f * density
        if (shadowRadius > 0f) {
            shadowPaint.setShadowLayer(
                shadowRadius * density,
                0f * density,
                shadowOffsetY * density,
                shadowColor
            )
            // A shadow gets a software layer with the filter and dither paint; clearing it
            // switches back to a hardware layer.
            setLayerType(LAYER_TYPE_SOFTWARE, layerPaint)
        } else {
            shadowPaint.clearShadowLayer()
            setLayerType(LAYER_TYPE_HARDWARE, null)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A zero shadow radius still sets the 8 dp inset, so the white rectangle is then drawn
        // without a shadow.
        if (inset > 0f) {
            bounds.set(inset, inset, width - inset, height - inset)
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint)
        }
        // The image draws after the rectangle, so it sits on top.
        super.onDraw(canvas)
    }
}
