/*
 * Gives each item of a StaggeredGridLayoutManager list a gutter and paints those gutters in one
 * color. getItemOffsets reserves space around every item that is not full span: the first span
 * gets a wider left edge, and the last items get an extra bottom gap. onDraw then fills the space
 * between each child's decorated bounds and its own bounds with the shared Paint. Both methods
 * cast the layout manager and the layout params to the staggered-grid types, so the decoration
 * only fits that layout manager.
 */
package com.lorvodex.widgets.recyclerviewwidget.decoration;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DoubleRowStaggerdHorizontalDiverDecoration extends RecyclerView.ItemDecoration {
    /**
     * Eight density-independent pixels, resolved once from the system display metrics when the
     * class loads.
     */
    private static final int DEFAULT_SIZE = dp2px(8.0f);
    private int mDiverSize;
    private Paint mPaint;

    /**
     * Scales by the system density and adds 0.5 before truncating, so 1.3 dp at density 2 is 2.6 +
     * 0.5 = 3.1, giving 3 px; density 1 is used when no metrics are available.
     */
    private static int dp2px(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * (displayMetrics != null ? displayMetrics.density : 1.0f) + 0.5f);
    }

    /**
     * Color 0 is fully transparent in ARGB, so the default gutters are reserved but nothing
     * visible is painted.
     */
    public DoubleRowStaggerdHorizontalDiverDecoration() {
        this(DEFAULT_SIZE, 0);
    }

    public int getDiverSize() {
        return this.mDiverSize;
    }

    /**
     * diverSize is in pixels and drives every offset; color is an ARGB int set on the anti-aliased
     * paint that onDraw uses.
     */
    public DoubleRowStaggerdHorizontalDiverDecoration(int diverSize, int color) {
        this.mDiverSize = diverSize;
        Paint paint = new Paint();
        this.mPaint = paint;
        paint.setAntiAlias(true);
        this.mPaint.setColor(color);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Full-span items such as headers get no gutter on any side.
        if (layoutParams.isFullSpan()) {
            rect.left = 0;
            rect.top = 0;
            rect.right = 0;
            rect.bottom = 0;
            return;
        }
        // The layout manager supplies the span count and item count for the bottom-gap test below.
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        // The first span takes the full size on its left, and every other span takes one dp less.
        rect.left = layoutParams.getSpanIndex() == 0 ? this.mDiverSize : this.mDiverSize - dp2px(1.0f);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Only adapter positions 0 and 1 get the full size on top; later items get half, so 8 px
        // becomes 4 through integer division.
        rect.top = (childAdapterPosition == 0 || childAdapterPosition == 1) ? this.mDiverSize : this.mDiverSize / 2;
        // With two spans, the middle gap is only span 1's left offset (size minus one dp), and the
        // outer right edge gets the full size.
        rect.right = layoutParams.getSpanIndex() == 0 ? 0 : this.mDiverSize;
        int indexOfChild = childAdapterPosition;
        // This uses the adapter position. With span count 2
        // and 10 items, items at position 9 or above get size/2 at the bottom.
        rect.bottom = indexOfChild + staggeredGridLayoutManager.getSpanCount() > staggeredGridLayoutManager.getItemCount() ? this.mDiverSize / 2 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
        // For each attached child, paints four strips that together cover the area between its
        // decorated bounds, which include the offsets above, and its own view bounds.
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int decoratedLeft = staggeredGridLayoutManager.getDecoratedLeft(childAt);
            int decoratedTop = staggeredGridLayoutManager.getDecoratedTop(childAt);
            int decoratedRight = staggeredGridLayoutManager.getDecoratedRight(childAt);
            int decoratedBottom = staggeredGridLayoutManager.getDecoratedBottom(childAt);
            float left = childAt.getLeft();
            float bottom = decoratedBottom;
            float outerLeft = decoratedLeft;
            float outerTop = decoratedTop;
            // The left strip spans the full decorated height, from the decorated left edge to the
            // child's left.
            canvas.drawRect(outerLeft, outerTop, left, bottom, this.mPaint);
            float top = childAt.getTop();
            float outerRight = decoratedRight;
            // The top strip spans the full decorated width down to the child's top, so its corners
            // overlap the side strips.
            canvas.drawRect(outerLeft, outerTop, outerRight, top, this.mPaint);
            // The right and bottom strips mirror the left and top ones.
            canvas.drawRect(childAt.getRight(), outerTop, outerRight, bottom, this.mPaint);
            canvas.drawRect(outerLeft, childAt.getBottom(), outerRight, bottom, this.mPaint);
        }
    }
}
