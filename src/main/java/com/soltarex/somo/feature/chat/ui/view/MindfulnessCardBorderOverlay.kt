/*
 * Draws a rounded 1 dp border as a view that takes no clicks or focus. onSizeChanged rebuilds the
 * border rectangle and its vertical gradient for the new size, and onDraw only strokes that cached
 * rectangle, so nothing shows before the first size pass.
 */
package com.soltarex.somo.feature.chat.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class MindfulnessCardBorderOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            resources.displayMetrics
        )
    }
    private val borderRect = RectF()
    private val cornerRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        31.5f,
        resources.displayMetrics
    )

    init {
        // Because the overlay is neither clickable nor focusable, touches and focus go to the
        // views beneath it.
        isClickable = false
        isFocusable = false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val inset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            0.5f,
            resources.displayMetrics
        )
        // A stroke is centred on its path, so insetting by half the 1 dp stroke width keeps the
        // whole line inside the view: 0.5 dp on every side.
        borderRect.set(inset, inset, w - inset, h.toFloat() - inset)
        // The shader spans the full view height, running from opaque white at the top to fully
        // transparent at the bottom, so the border fades out towards its lower edge.
        strokePaint.shader = LinearGradient(
            0f,
            0f,
            0f,
            h.toFloat(),
            0xFFFFFFFF.toInt(),
            0x00FFFFFF,
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, strokePaint)
    }
}
