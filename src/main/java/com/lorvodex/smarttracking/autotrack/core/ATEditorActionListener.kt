/*
 * Wraps a TextView editor-action listener so that each key-up editor action is reported to
 * ATInject before the wrapped listener runs and decides the result.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.view.KeyEvent
import android.widget.TextView

/**
 * 辅助TextView上捕获OnEditorActionListener
 */
internal class ATEditorActionListener(
    private val target: TextView.OnEditorActionListener?
) : TextView.OnEditorActionListener {
    private fun skip(): Boolean {
        return target is ATEditorActionObservable.Listener
    }

    override fun onEditorAction(
        v: TextView,
        actionId: Int, event: KeyEvent?
    ): Boolean {
        // With no wrapped listener, nothing is tracked and the action is reported as not handled.
        if (target != null) {
            // Skipped when wrapping ATEditorActionObservable.Listener, so its actions are not also
            // recorded here.
            if (!skip()) {
                if (event != null && event.action == KeyEvent.ACTION_UP) {
                    ATInject.trackForAction(v, ActionType.EDITOR_ACTION, actionId)
                }
            }
            return target.onEditorAction(v, actionId, event)
        }
        return false
    }
}
