/*
 * Wraps a long-click listener and reports LONG_CLICK unless the target is the long-click
 * observable's own Listener, then returns the target's result; a null target gives false without
 * tracking.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.view.View

internal class ATViewLongClickListener(private val target: View.OnLongClickListener?) :
    View.OnLongClickListener {

    private fun skip(): Boolean {
        return target is ATViewLongClickObservable.Listener
    }

    override fun onLongClick(v: View): Boolean {
        if (target != null) {
            if (!skip()) {
                ATInject.trackForAction(v, ActionType.LONG_CLICK)
            }
            return target.onLongClick(v)
        }

        return false
    }
}
