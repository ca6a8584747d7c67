/*
 * Reuses its previous measured size when the parent passes the same measure specs again and no
 * layout was requested since the last real measure. Because requestLayout sets the flag, any child
 * change forces the next pass to measure for real.
 */
package com.soltarex.somo.feature.chat.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class InputBarWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var lastWidthMeasureSpec = 0
    private var lastHeightMeasureSpec = 0
    private var layoutRequested = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specChanged = widthMeasureSpec != lastWidthMeasureSpec ||
            heightMeasureSpec != lastHeightMeasureSpec

        // A 0x0 result is always measured again.
        if ((measuredWidth != 0 || measuredHeight != 0) && !specChanged && !layoutRequested) {
            setMeasuredDimension(measuredWidth, measuredHeight)
            return
        }

        lastWidthMeasureSpec = widthMeasureSpec
        lastHeightMeasureSpec = heightMeasureSpec
        // The flag is cleared only after a real measure.
        layoutRequested = false
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun requestLayout() {
        layoutRequested = true
        super.requestLayout()
    }
}
