/*
 * Insets the cells of a four-column grid so that the outer edges and the gaps between columns all
 * equal spacing, and adds a top gap to every row after the first.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GallerySpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    val spanCount = 4 // 4列显示

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val column = position % spanCount

        // 均分间距计算
        outRect.left = spacing - column * spacing / spanCount
        // With spacing 12, column 0 gets left/right 12/3, column 1 gets 9/6, column 2 gets 6/9 and
        // column 3 gets 3/12, so each inner gap (3+9, 6+6, 9+3) is 12; spanCount is fixed at 4, so
        // the split only lines up for a four-column grid.
        outRect.right = (column + 1) * spacing / spanCount

        // 只在非第一行设置上边距
        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
