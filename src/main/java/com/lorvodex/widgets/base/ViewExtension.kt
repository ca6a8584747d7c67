/*
 * Gives a view rounded corners by clipping it to a rounded-rectangle outline; a null view is left
 * untouched.
 */
package com.lorvodex.widgets.base

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

fun View?.setRoundCorner(radius: Float) {
    this?.apply {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // Size is read at each outline query, so the corners follow the view's current
                // width and height.
                outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, radius)
            }
        }
        clipToOutline = true
    }
}
