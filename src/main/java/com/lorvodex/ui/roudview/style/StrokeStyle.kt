/*
 * Resolves stroke colors for the normal, pressed and disabled states, each with a dark variant,
 * and holds a stroke width. The public getters pick the dark or the default chain by isDark. Each
 * chain returns the first set color, from the most specific to the plain stroke color, and ends at
 * Color.TRANSPARENT.
 */
package com.lorvodex.ui.roudview.style

import android.graphics.Color

/**
 * A color counts as unset while it equals colorFallback, which is Int.MAX_VALUE by default; a
 * different colorFallback changes both the sentinel and every color's default.
 */
data class StrokeStyle(
    val colorFallback: Int = Int.MAX_VALUE,
    var strokeWidth: Float = 0f,
    var strokeColor: Int = colorFallback,
    var strokeColorDark: Int = colorFallback,
    var strokePressColor: Int = colorFallback,
    var strokePressColorDark: Int = colorFallback,
    var strokeDisableColor: Int = colorFallback,
    var strokeDisableColorDark: Int = colorFallback,
) {
    /**
     * With only strokeColor set, the dark and default calls both return strokeColor, because the
     * dark chain falls back to the default chain.
     */
    fun getStrokeColorFallback(isDark: Boolean = false): Int {
        return if (isDark) getStrokeColorDarkMode() else getStrokeColorDefault()
    }

    fun getStrokePressColorFallback(isDark: Boolean = false): Int {
        return if (isDark) getStrokePressColorDarkMode() else getStrokePressColorDefault()
    }

    fun getStrokeDisableColorFallback(isDark: Boolean = false): Int {
        return if (isDark) getStrokeDisableColorDarkMode() else getStrokeDisableColorDefault()
    }

    private fun getStrokeColorDarkMode(): Int {
        return if (strokeColorDark != colorFallback) {
            strokeColorDark
        } else {
            getStrokeColorDefault()
        }
    }

    private fun getStrokeColorDefault(): Int {
        return if (strokeColor != colorFallback) {
            strokeColor
        } else {
            Color.TRANSPARENT
        }
    }

    /**
     * Dark pressed order is strokePressColorDark, then strokeColorDark, then the default pressed
     * chain; e.g. with only strokePressColor and strokeColorDark set, dark mode returns
     * strokeColorDark.
     */
    private fun getStrokePressColorDarkMode(): Int {
        return if (strokePressColorDark != colorFallback) {
            strokePressColorDark
        } else if (strokeColorDark != colorFallback) {
            strokeColorDark
        } else {
            getStrokePressColorDefault()
        }
    }

    private fun getStrokePressColorDefault(): Int {
        return if (strokePressColor != colorFallback) {
            strokePressColor
        } else if (strokeColor != colorFallback) {
            strokeColor
        } else {
            Color.TRANSPARENT
        }
    }

    /**
     * Dark disabled order is the disable, press and plain dark colors before the default chain, so
     * an unset disable color follows the pressed color.
     */
    private fun getStrokeDisableColorDarkMode(): Int {
        return if (strokeDisableColorDark != colorFallback) {
            strokeDisableColorDark
        } else if (strokePressColorDark != colorFallback) {
            strokePressColorDark
        } else if (strokeColorDark != colorFallback) {
            strokeColorDark
        } else {
            getStrokeDisableColorDefault()
        }
    }

    private fun getStrokeDisableColorDefault(): Int {
        return if (strokeDisableColor != colorFallback) {
            strokeDisableColor
        } else if (strokePressColor != colorFallback) {
            strokePressColor
        } else if (strokeColor != colorFallback) {
            strokeColor
        } else {
            Color.TRANSPARENT
        }
    }
}
