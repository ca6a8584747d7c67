/*
 * Paints a flat teal base colour and then two half-transparent diagonal gradients, neutral to mint
 * and neutral to cyan, over the whole view. The gradients are built from the view size in
 * onSizeChanged and rebuilt whenever keyboardOffsetPx changes, which moves every gradient endpoint
 * up by that offset. Until a non-zero size has been seen, onDraw paints only the base colour.
 */
package com.soltarex.somo.feature.chat.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class ChatBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundColor = Color.rgb(206, 234, 237)
    private val neutralColor = Color.rgb(245, 245, 245)
    private val mintColor = Color.rgb(153, 237, 191)
    private val cyanColor = Color.rgb(150, 229, 234)

    /**
     * Alpha 128 makes each gradient layer about half transparent, so the base colour and the first
     * layer show through the second.
     */
    private val primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { alpha = 128 }
    private val secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { alpha = 128 }

    var keyboardOffsetPx: Float = 0f
        set(value) {
            // Setting the same value again skips rebuilding both shaders and redrawing.
            if (field == value) {
                return
            }
            field = value
            // Before the first layout the size is zero, so only the field is stored; onSizeChanged
            // later builds the gradients with it.
            if (width > 0 && height > 0) {
                updateGradients(width.toFloat(), height.toFloat())
                invalidate()
            }
        }

    /**
     * Each endpoint's y is moved up by the offset; for example, with height 1000 and offset 300
     * the primary line runs from y -240 to y 600. The stops hold the neutral colour for the first
     * 64% or 69% of each line before blending, and CLAMP extends the end colours past the
     * endpoints.
     */
    private fun updateGradients(width: Float, height: Float) {
        val verticalOffset = keyboardOffsetPx
        primaryPaint.shader = LinearGradient(
            width * -0.38f,
            height * 0.06f - verticalOffset,
            width * 0.89f,
            height * 0.90f - verticalOffset,
            intArrayOf(neutralColor, mintColor),
            floatArrayOf(0.64f, 1f),
            Shader.TileMode.CLAMP
        )
        secondaryPaint.shader = LinearGradient(
            width * 1.25f,
            height * 0.14f - verticalOffset,
            width * 0.11f,
            height * 0.97f - verticalOffset,
            intArrayOf(neutralColor, cyanColor),
            floatArrayOf(0.69f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        canvas.drawColor(backgroundColor)
        // Both shaders are null only until the first non-zero size arrives.
        if (primaryPaint.shader == null || secondaryPaint.shader == null) {
            return
        }
        canvas.drawRect(0f, 0f, width, height, primaryPaint)
        canvas.drawRect(0f, 0f, width, height, secondaryPaint)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // A zero dimension leaves the existing shaders unchanged.
        if (width == 0 || height == 0) {
            return
        }
        updateGradients(width.toFloat(), height.toFloat())
    }
}
