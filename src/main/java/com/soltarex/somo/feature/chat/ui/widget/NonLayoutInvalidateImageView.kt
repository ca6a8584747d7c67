/*
 * Ignores layout requests once it is laid out and holds a drawable, so changing the image does not
 * start a new layout pass and the view keeps its current size.
 */
package com.soltarex.somo.feature.chat.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class NonLayoutInvalidateImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun requestLayout() {
        if (drawable == null || !isLaidOut) {
            super.requestLayout()
        }
    }
}
