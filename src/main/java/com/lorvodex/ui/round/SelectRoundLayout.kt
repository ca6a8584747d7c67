/*
 * Declares the color setters every rounded view implements, and a shared getColor that resolves
 * color resources with ContextCompat in the layout editor and with SkinResourcesUtils otherwise.
 */
package com.lorvodex.ui.round

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvodex.xhstheme.utils.SkinResourcesUtils

interface SelectRoundLayout {
    fun setSelectColor(colorInt: Int)
    fun updateColor(colorInt: Int, strokeColorInt: Int)
    fun setColorDrawable(drawableId: Int)

    fun getColor(context: Context, resId: Int, isInEditMode: Boolean = false): Int {
        return if (isInEditMode) {
            ContextCompat.getColor(context, resId)
        } else {
            SkinResourcesUtils.getColor(resId)
        }
    }
}
