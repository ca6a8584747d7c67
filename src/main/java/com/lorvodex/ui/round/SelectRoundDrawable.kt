/*
 * Builds a standalone GradientDrawable with one radius on all four corners, a fill color and a
 * stroke, each given as a resource id.
 */
package com.lorvodex.ui.round

import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.lorvodex.widgets.R
import com.lorvodex.xhstheme.utils.SkinResourcesUtils

object SelectRoundDrawable {

    /**
     * radius and strokeWidth are dimension resource ids, not pixels. With a null context both
     * resolve to 0, giving square corners and a zero-width stroke, while the colors still resolve
     * through SkinResourcesUtils.
     */
    fun getRoundRectDrawable(
        context: Context?,
        radius: Int,
        backgroundColorId: Int = R.color.xhsTheme_colorTransparent,
        strokeColorId: Int = R.color.xhsTheme_colorTransparent,
        strokeWidth: Int = R.dimen.xhs_theme_dimension_0
    ): GradientDrawable {
        val radiusAll = getDimen(context, radius).toFloat()
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadii = floatArrayOf(
            radiusAll, radiusAll, radiusAll, radiusAll,
            radiusAll, radiusAll, radiusAll, radiusAll
        )
        gradientDrawable.setColor(SkinResourcesUtils.getColor(backgroundColorId))
        gradientDrawable.setStroke(
            getDimen(context, strokeWidth),
            SkinResourcesUtils.getColor(strokeColorId)
        )

        return gradientDrawable
    }

    /**
     * getDimensionPixelOffset truncates the dimension to whole pixels.
     */
    private fun getDimen(context: Context?, resId: Int) = context?.resources?.getDimensionPixelOffset(resId)
        ?: 0
}
