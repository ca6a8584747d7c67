/*
 * Resolves the text color a TextView should use for the normal, pressed and disabled states in
 * light or dark mode, treating colorFallback as the marker for an unset color. Each public getter
 * picks the dark or the light chain. The dark chain checks its own dark fields first and then
 * falls back to the light chain. The light chain ends at the TextView's own default text color, or
 * gray if it has none. That color is stored in normalTextColor, so later lookups that reach that
 * field return it without reading the view again.
 */
package com.lorvodex.ui.roudview.style

import android.graphics.Color
import android.widget.TextView

/**
 * Each default copies the parameter before it. With no arguments every color equals colorFallback.
 * TextStyle(normalTextColor = red) makes pressedTextColor and disableTextColor red at
 * construction, while the dark fields stay unset.
 */
data class TextStyle(
    val colorFallback: Int = Int.MAX_VALUE,
    var normalTextColor: Int = colorFallback,
    var normalTextColorDark: Int = colorFallback,
    var pressedTextColor: Int = normalTextColor,
    var pressedTextColorDark: Int = normalTextColorDark,
    var disableTextColor: Int = pressedTextColor,
    var disableTextColorDark: Int = pressedTextColorDark
) {

    fun getNormalTextColorFallback(textView: TextView, isDark: Boolean = false): Int {
        if (isDark) {
            return getNormalTextColorDarkMode(textView)
        }
        return getNormalTextColorDefault(textView)
    }

    private fun getNormalTextColorDefault(textView: TextView): Int {
        if (normalTextColor != colorFallback) {
            return normalTextColor
        }
        // textColors is nullable on the Kotlin side, so gray covers a view that reports no color
        // list.
        val defaultColor = textView.textColors?.defaultColor ?: Color.GRAY

        normalTextColor = defaultColor
        return defaultColor
    }

    private fun getNormalTextColorDarkMode(textView: TextView): Int {
        if (normalTextColorDark != colorFallback) {
            return normalTextColorDark
        }
        return getNormalTextColorDefault(textView)
    }

    fun getPressedTextColorFallback(textView: TextView, isDark: Boolean = false): Int {
        if (isDark) {
            return getPressedTextColorDarkMode(textView)
        }
        return getPressedTextColorDefault(textView)
    }

    private fun getPressedTextColorDarkMode(textView: TextView): Int {
        if (pressedTextColorDark != colorFallback) {
            return pressedTextColorDark
        }
        // With no dark pressed color, the dark normal color is chosen before any light color is
        // considered.
        if (normalTextColorDark != colorFallback) {
            return normalTextColorDark
        }
        return getPressedTextColorDefault(textView)
    }

    private fun getPressedTextColorDefault(textView: TextView): Int {
        if (pressedTextColor != colorFallback) {
            return pressedTextColor
        }
        if (normalTextColor != colorFallback) {
            return normalTextColor
        }
        val defaultColor = textView.textColors?.defaultColor ?: Color.GRAY

        // The view's color is stored in normalTextColor rather than pressedTextColor, so a later
        // normal lookup returns it too.
        normalTextColor = defaultColor
        return defaultColor
    }

    fun getDisableTextColorFallback(textView: TextView, isDark: Boolean = false): Int {
        if (isDark) {
            return getDisableTextColorDarkMode(textView)
        }
        return getDisableTextColorDefault(textView)
    }

    private fun getDisableTextColorDefault(textView: TextView): Int {
        if (disableTextColor != colorFallback) {
            return disableTextColor
        }
        if (pressedTextColor != colorFallback) {
            return pressedTextColor
        }
        if (normalTextColor != colorFallback) {
            return normalTextColor
        }
        val defaultColor = textView.textColors?.defaultColor ?: Color.GRAY
        normalTextColor = defaultColor
        return defaultColor
    }

    private fun getDisableTextColorDarkMode(textView: TextView): Int {
        if (disableTextColorDark != colorFallback) {
            return disableTextColorDark
        }
        if (pressedTextColorDark != colorFallback) {
            return pressedTextColorDark
        }
        if (normalTextColorDark != colorFallback) {
            return normalTextColorDark
        }
        return getDisableTextColorDefault(textView)
    }
}
