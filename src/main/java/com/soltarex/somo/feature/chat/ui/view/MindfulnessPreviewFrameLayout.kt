/*
 * A FrameLayout with a flat background, rounded outline clipping and a 4 dp elevation. Its draw
 * also clips its contents to a rounded rectangle whenever the canvas is not hardware-accelerated.
 * That path is cached and rebuilt only when the width or height differs from the last software
 * draw.
 */
package com.soltarex.somo.feature.chat.ui.view

import viewcompat.ViewElevationCompat
import app.dispatch2.RoundedOutlineProvider
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

class MindfulnessPreviewFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Public, so callers can read the radius; within this class it is used only for the software
     * clip path.
     */
    val cornerRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        32f,
        resources.displayMetrics
    )
    private val clipPath = Path()
    /**
     * -1 never matches a real size, so the first software draw always builds the path.
     */
    private var cachedWidth = -1
    private var cachedHeight = -1

    init {
        background = ColorDrawable(0xFFEAF8F7.toInt())
        // Children are not clipped to their own bounds by this layout.
        clipChildren = false
        outlineProvider = RoundedOutlineProvider(this, 1)
        clipToOutline = true
        elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            resources.displayMetrics
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewElevationCompat.applyShadowOutline(this)
            ViewElevationCompat.applyShadowColorsOutline(this)
        }
    }

    override fun draw(canvas: Canvas) {
        // Hardware canvases rely on the outline clip set in init. A zero or negative size skips
        // the path entirely, since there is nothing to clip.
        if (canvas.isHardwareAccelerated || width <= 0 || height <= 0) {
            super.draw(canvas)
            return
        }
        // Clip to the rounded corners when drawing in software.
        if (cachedWidth != width || cachedHeight != height) {
            clipPath.reset()
            clipPath.addRoundRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
            cachedWidth = width
            cachedHeight = height
        }
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }
}
