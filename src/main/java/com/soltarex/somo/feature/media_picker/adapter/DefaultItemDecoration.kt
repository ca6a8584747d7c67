/*
 * Splits one spacing value among four columns so that neighbouring cells share each gap, and adds
 * top spacing above every row after the first.
 */
package com.soltarex.somo.feature.media_picker.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DefaultItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    val columnCount = 4

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return

        val column = position % columnCount
        // For spacing 8: column 0 gets left 0 and right 6, and column 1 gets left 2 and right 4.
        // The gap between them is 6 + 2 = 8. The column count here is fixed at 4 and does not come
        // from the layout manager.
        outRect.left = column * spacing / columnCount
        outRect.right = spacing - (column + 1) * spacing / columnCount
        if (position >= columnCount) {
            outRect.top = spacing
        }
    }
}
