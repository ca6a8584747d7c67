/*
 * Holds a single mutable corner radius; clear() resets it to zero.
 */
package com.lorvodex.ui.roudview.style

data class RadiusStyle(
    var cornerRadius: Float = 0f
) {
    fun clear() {
        cornerRadius = 0f
    }
}
