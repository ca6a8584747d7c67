/*
 * Wraps an AdapterView item click listener so that each click is reported as CLICK on the
 * AdapterView, with the item position as state, before the wrapped listener runs; with none,
 * nothing is tracked.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.view.View
import android.widget.AdapterView

/**
 * 辅助AdapterView上捕获OnItemClickListener
 */
internal class ATListViewItemClickListener(
    private val target: AdapterView.OnItemClickListener?
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        if (target != null) {
            ATInject.trackForAction(
                parent,
                ActionType.CLICK,
                position
            )
            target.onItemClick(parent, view, position, id)
        }
    }
}
