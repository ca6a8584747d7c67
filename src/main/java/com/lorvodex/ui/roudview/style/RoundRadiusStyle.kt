/*
 * Holds four separate mutable corner radii, each zero by default; clear() resets all four to zero.
 */
package com.lorvodex.ui.roudview.style

data class RoundRadiusStyle(
    var radius_TL: Float = 0f,
    var radius_TR: Float = 0f,
    var radius_BR: Float = 0f,
    var radius_BL: Float = 0f
) {
    fun clear() {
        radius_TL = 0f
        radius_TR = 0f
        radius_BR = 0f
        radius_BL = 0f
    }
}
