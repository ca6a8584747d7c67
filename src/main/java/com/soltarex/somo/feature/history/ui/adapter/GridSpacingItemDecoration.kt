/*
 * Spaces a two-column grid so both columns end up the same width. The horizontal gap is split
 * between neighbouring cells by column, and every row after the first gets a top gap.
 */
package com.soltarex.somo.feature.history.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** //GridSpacingItemDecoration - 格子布局间距装饰器 */
class GridSpacingItemDecoration(
    private val spacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Fixed at 2, whatever span count the layout manager actually has.
     */
    private val spanCount = 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as one being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty()
            return
        }

        val layoutManager = parent.layoutManager
        val column = if (layoutManager is GridLayoutManager) {
            // With the default span lookup this equals position % 2, which is what the fallback
            // branch computes.
            layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        } else {
            position % spanCount
        }

        // With spacing 30, column 0 gets left 0 and right 15, and column 1 gets left 15 and right
        // 0. Each cell loses 15px, and the outer edges get no gap.
        outRect.left = spacing * column / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount

        // Positions 0 and 1 make up the first row and get no top gap; every later item gets
        // verticalSpacing.
        if (position >= spanCount) {
            outRect.top = verticalSpacing
        }
    }
}
