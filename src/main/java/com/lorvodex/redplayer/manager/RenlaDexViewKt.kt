/*
 * Extension that measures how much of a view's height is on screen, as a ratio.
 */
package com.lorvodex.redplayer.manager

import android.graphics.Rect
import android.view.View

/**
 * visible percent = visible height in current viewport / total height
 */
internal fun View.calculateViewVisiblePercent(): Float {
    val visibleRect = Rect()

    // getHitRect overwrites visibleRect, so the visible height must be read first. A view that is
    // not visible at all counts as 0.
    val visibleHeight = if (getLocalVisibleRect(visibleRect)) visibleRect.height() else 0
    val totalHeight = getHitRect(visibleRect).let {
        visibleRect.height()
    }

    // A zero-height view gives 0f instead of dividing by zero; otherwise, for example, 300 of 600
    // px visible gives 0.5.
    return if (totalHeight == 0) {
        0f
    } else {
        visibleHeight.toFloat() / totalHeight.toFloat()
    }
}
