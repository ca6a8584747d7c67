/*
 * Holder that wraps a footer view. renderView does nothing.
 */
package com.lorvodex.widgets.recyclerviewwidget

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FootViewVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun renderView() = Unit

}
