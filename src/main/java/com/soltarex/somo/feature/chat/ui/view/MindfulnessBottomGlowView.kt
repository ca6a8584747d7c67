/*
 * Sets up a fixed-colour view entirely in its constructor: a solid background, an outline from
 * RoundedOutlineProvider with clipping to it, and an 8 dp elevation converted to pixels for the
 * current screen density. It draws nothing of its own.
 */
package com.soltarex.somo.feature.chat.ui.view

import viewcompat.ViewElevationCompat
import app.dispatch2.RoundedOutlineProvider
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class MindfulnessBottomGlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    init {
        setBackgroundColor(0xA353D3EC.toInt())
        outlineProvider = RoundedOutlineProvider(this, 0)
        clipToOutline = true
        elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            resources.displayMetrics
        )
        // The ViewElevationCompat calls run only on API 28 and up; older devices get the plain
        // elevation alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewElevationCompat.applyShadowDefaults(this)
            ViewElevationCompat.applyShadowColors(this)
        }
    }
}
