/*
 * Looks up a drawable resource by its name string and returns it, optionally tinted with a color.
 * It returns null when the name is empty, unknown, or the lookup throws. getIcon converts a color
 * resource to a color int, then delegates to getIconTintColorInt, which resolves the id.
 */
package com.lorvodex.xhstheme

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.lorvodex.xhstheme.utils.SkinResourcesUtils

/**
 * <pre>
 *     description: svg图标工具
 * </pre>
 */
object IconResources {
    private fun getSVGDrawable(resId: Int, @ColorInt color: Int?): Drawable? {
        val defaultDrawable = ContextCompat.getDrawable(SkinConfig.getContext(), resId)
        try {
            // Loads the resource as a vector drawable so SRC_IN can tint it; if creation returns
            // null or throws, the untinted drawable from ContextCompat is returned instead.
            return VectorDrawableCompat.create(SkinConfig.getContext().resources, resId, SkinConfig.getContext().theme)?.apply {
                color?.let { setColorFilter(it, PorterDuff.Mode.SRC_IN) }
            } ?: defaultDrawable
        } catch (e: Exception) {
            return defaultDrawable
        }
    }

    fun getIcon(iconKey: String, @ColorRes colorRes: Int? = null): Drawable? {
        return getIconTintColorInt(iconKey, colorRes?.let { SkinResourcesUtils.getColor(it) })
    }

    fun getIconTintColorInt(iconKey: String, @ColorInt color: Int? = null): Drawable? {
        return try {
            if (iconKey.isNotEmpty()) {
                val id = SkinConfig.getContext().resources.getIdentifier(iconKey, "drawable", SkinConfig.getContext().packageName)
                // getIdentifier returns 0 when no drawable has this name, so the result is null
                // rather than a lookup of id 0.
                return if (id != 0) {
                    getSVGDrawable(id, color)
                } else null
            } else null
        } catch (e: Throwable) {
            null
        }
    }
}
