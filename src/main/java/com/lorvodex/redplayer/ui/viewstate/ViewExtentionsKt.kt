/*
 * Measures what fraction of a View's width or height is on screen and compares it with a
 * threshold. Each ratio is the visible part from getLocalVisibleRect divided by the full size from
 * getHitRect, both in pixels.
 */
@file:JvmName("ViewExtentionsKt")

package com.lorvodex.redplayer.ui.viewstate

import android.graphics.Rect
import android.view.View
import androidx.annotation.FloatRange

@FloatRange(from = 0.0, to = 1.0)
fun View.calculateHorizontalVisualPct(): Float {
    val visibleRect = Rect()
    // getLocalVisibleRect returns false when no part of the view is visible, so the numerator
    // becomes 0.
    val visibleWidth = if (getLocalVisibleRect(visibleRect)) {
        visibleRect.width()
    } else {
        0
    }
    getHitRect(visibleRect)
    val showWidth = visibleRect.width()
    // A zero-width view gives 0 instead of dividing by zero. For example, 300 of 400 px visible
    // gives 0.75.
    return if (showWidth == 0) {
        showWidth.toFloat()
    } else {
        visibleWidth.toFloat() / showWidth.toFloat()
    }
}

@FloatRange(from = 0.0, to = 1.0)
fun View.calculateVerticalVisualPct(): Float {
    val visibleRect = Rect()
    val visibleHeight = if (getLocalVisibleRect(visibleRect)) {
        visibleRect.height()
    } else {
        0
    }
    getHitRect(visibleRect)
    val showHeight = visibleRect.height()
    return if (showHeight == 0) {
        showHeight.toFloat()
    } else {
        visibleHeight.toFloat() / showHeight.toFloat()
    }
}

fun View.checkHorizontalVisualPctMoreThan(
    @FloatRange(from = 0.0, to = 1.0) percent: Float
): Boolean = calculateHorizontalVisualPct() >= percent

fun View.checkVerticalVisualPctMoreThan(
    @FloatRange(from = 0.0, to = 1.0) percent: Float
): Boolean = calculateVerticalVisualPct() >= percent
