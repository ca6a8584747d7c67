/*
 * Gives the grid's first adapter position both columns and every later position one column.
 */
package com.soltarex.somo.feature.history.mindfulness.views

import androidx.recyclerview.widget.GridLayoutManager

class MindfulnessStoneCollectionRootViewSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = when (position) {
        0 -> 2
        else -> 1
    }
}
