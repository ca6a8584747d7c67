/*
 * Callback for a long press on an item, with its data and position.
 */
package com.lorvodex.widgets.adapter

import android.view.View

/**
 * 说明：长按
 *
 */
interface OnItemLongClickListener {
    fun onItemLongClicked(view: View, data: Any?, position: Int)
}
