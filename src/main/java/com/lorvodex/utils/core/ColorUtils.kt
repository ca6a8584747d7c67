/*
 * Turns a color string, with or without a leading '#', into an int through Color.parseColor,
 * returning defaultValue for empty or unparsable input and logging the parse failure.
 */
package com.lorvodex.utils.core

import android.graphics.Color
import android.text.TextUtils
import com.lorvodex.xhs.log.XHSLog

object ColorUtils {
    fun parse(color: String?, defaultValue: Int): Int {
        if (TextUtils.isEmpty(color)) {
            return defaultValue
        }
        val colorString = if (color!!.startsWith("#")) color else "#$color"
        try {
            return Color.parseColor(colorString)
        } catch (e: Exception) {
            XHSLog.e("ColorUtils", "Failed to parse color: $color", e)
        }
        return defaultValue
    }
}
