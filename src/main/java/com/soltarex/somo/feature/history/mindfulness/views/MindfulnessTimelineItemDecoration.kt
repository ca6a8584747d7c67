/*
 * Spaces the two-column grid of timeline cells. Only CellVH rows get offsets, and any other
 * holder, such as the header, gets an empty rect. The left column gets the gap on its right side
 * and the right column gets it on its left, so the inner gutter equals two half gaps and the outer
 * edges stay flush. Every cell gets a vertical gap on top except the first two positions of its
 * adapter.
 */
package com.soltarex.somo.feature.history.mindfulness.views

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView



class MindfulnessTimelineItemDecoration(
    context: Context,
) : RecyclerView.ItemDecoration() {

    val spanCount = 2
    val horizontalGap: Int /* 14dp gap, half on each side */
    val verticalGap: Int /* vertical gap between rows */

    init {
        val density = context.resources.displayMetrics.density
        // Each side gets half of 14dp. At density 3 that is 21px per side, which makes a 42px
        // (14dp) gutter between the two columns.
        horizontalGap = Math.round(14f * density / 2f)
        verticalGap = Math.round(density * 15f)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val holder = parent.getChildViewHolder(view) ?: return
        if (holder !is MindfulnessTimelineListAdapter.CellVH) {
            outRect.setEmpty()
            return
        }

        val position = holder.bindingAdapterPosition
        // A holder with no adapter position, such as one being removed, gets no offsets set here.
        if (position == RecyclerView.NO_POSITION) return

        val layoutParams = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        // A negative span index is treated as the left column.
        val spanIndex = layoutParams.spanIndex.takeIf { it >= 0 } ?: 0

        if (spanCount == 2) {
            if (spanIndex == 0) {
                outRect.left = 0
                outRect.right = horizontalGap
            } else {
                outRect.left = horizontalGap
                outRect.right = 0
            }
        }

        // Uses bindingAdapterPosition, so "first row" means positions 0 and 1 of the cell's own
        // adapter, not of the whole list.
        outRect.top = if (position < spanCount) 0 else verticalGap
    }
}
