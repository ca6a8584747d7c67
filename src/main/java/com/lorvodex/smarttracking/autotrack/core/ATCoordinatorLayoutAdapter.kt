/*
 * Decides whether a view inside a CoordinatorLayout counts as active by walking up its parents and
 * comparing a given visible rectangle with the view width and screen height.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout

object ATCoordinatorLayoutAdapter {
    private fun getViewParent(view: View): ViewGroup? {
        val viewParent = view.parent
        return if (viewParent is ViewGroup) {
            viewParent
        } else null
    }

    private fun isInCoordinatorLayout(view: View): Boolean {
        var viewParent = getViewParent(view)
        while (viewParent != null) {
            if (viewParent is CoordinatorLayout) {
                return true
            }
            viewParent = getViewParent(viewParent)
        }
        return false
    }

    /**
     * Outside any CoordinatorLayout this is always false. Inside one, the rect must span the full
     * view width and at least 40% of screen height: on a 2000 px tall screen, 1080x800 passes for
     * a 1080-wide view and 1080x700 fails.
     */
    fun isActive(view: View, visibleRect: Rect): Boolean {
        if (isInCoordinatorLayout(view)) {
            val resources = view.resources
            if (resources != null) {
                val metrics = resources.displayMetrics
                if (metrics != null) {
                    return visibleRect.width() >= view.width * 1.0
                            && visibleRect.height() >= metrics.heightPixels * 0.4
                }
            }
            if (visibleRect.width() >= view.width * 1.0) {
                return true
            }
        }
        return false
    }
}
