package com.lorvodex.smarttracking.autotrack.core

import android.view.View

/**
 * Wraps the view's existing click listener so each click is tracked before it is forwarded.
 */
internal class ATViewClickListener(private val target: View.OnClickListener?) :
    View.OnClickListener {

    private fun skip(): Boolean {
        // Clicks from the Rx listener are tracked by bindViewActionProvider, so tracking here
        // would count them twice.
        return target is ATViewClickObservable.Listener
    }

    /**
     * Track implement of [View.onClick].
     *
     * When the view set OnClick, it will collect data from View.
     */
    override fun onClick(v: View) {
        // A null target is neither tracked nor forwarded.
        if (target != null) {
            if (!skip()) {
                ATInject.trackForAction(v, ActionType.CLICK)
            }
            target.onClick(v)
        }
    }
}
