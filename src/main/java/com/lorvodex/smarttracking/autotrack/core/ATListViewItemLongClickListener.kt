/*
 * Wraps an item long-click listener: reports LONG_CLICK on the AdapterView with the position, then
 * returns the wrapped result; with none, nothing is tracked and false leaves the long click
 * unconsumed.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.view.View
import android.widget.AdapterView

/**
 * 辅助AdapterView上捕获OnItemLongClickListener
 */
internal class ATListViewItemLongClickListener(
    private val target: AdapterView.OnItemLongClickListener?
) : AdapterView.OnItemLongClickListener {
    override fun onItemLongClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ): Boolean {
        if (target != null) {
            ATInject.trackForAction(
                parent,
                ActionType.LONG_CLICK,
                position
            )
            return target.onItemLongClick(parent, view, position, id)
        }
        return false
    }
}
