/*
 * Spaces GridLayoutManager items evenly across columns and leaves header and full-width items
 * without offsets. The column comes from the adapter position after headerNum is subtracted. Each
 * item's share of the left and right spacing is chosen so that every column ends up the same
 * width. With includeEdge the outer edges and the top row also receive spacing; without it, only
 * the gaps between items are set.
 */
package com.lorvodex.widgets.recyclerviewwidget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int headerNum;
    private boolean includeEdge;
    private int spanCount;
    private int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerNum) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerNum = headerNum;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int spanSize;
        // Position counted from the first non-header item, so headers give a negative value.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view) - this.headerNum;
        int adapterPosition = recyclerView.getChildAdapterPosition(view);
        // Span size comes from the grid's lookup when one exists; other layout managers count
        // every item as one span.
        if ((recyclerView.getLayoutManager() instanceof GridLayoutManager) && ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup() != null) {
            spanSize = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(adapterPosition);
        } else {
            spanSize = 1;
        }
        // Headers and items spanning the whole row fall through to zero offsets.
        if (childAdapterPosition >= 0 && spanSize != this.spanCount) {
            // The column is the position modulo spanCount, so item 7 in 3 columns sits in column
            // 1.
            int column = childAdapterPosition % this.spanCount;
            if (this.includeEdge) {
                int edgeSpacing = this.spacing;
                // With spacing 12 and 3 columns, left/right come out as 12/4, 8/8 and 4/12, so
                // each column gives up 16 px, the gaps between columns are 12 and both outer edges
                // get 12.
                rect.left = edgeSpacing - ((column * edgeSpacing) / this.spanCount);
                rect.right = ((column + 1) * edgeSpacing) / this.spanCount;
                if (childAdapterPosition < this.spanCount) {
                    rect.top = edgeSpacing;
                }
                // Every item gets spacing below, and only the first row also gets it on top.
                rect.bottom = edgeSpacing;
                return;
            }
            int innerSpacing = this.spacing;
            // Without edges, spacing 12 over 3 columns gives left/right 0/8, 4/4 and 8/0, which
            // leaves gaps of 12 between columns and none on the outer sides.
            rect.left = (column * innerSpacing) / this.spanCount;
            rect.right = innerSpacing - (((column + 1) * innerSpacing) / this.spanCount);
            // Rows after the first get spacing on top; no item gets spacing below.
            if (childAdapterPosition >= this.spanCount) {
                rect.top = innerSpacing;
                return;
            }
            return;
        }
        rect.left = 0;
        rect.right = 0;
        rect.top = 0;
        rect.bottom = 0;
    }
}
