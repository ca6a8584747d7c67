/*
 * A ListView that measures itself to its full content height, so it can sit inside a scrolling
 * parent and show every row. It also holds a reference to a SlidingUpScrollView set by the caller.
 */
package com.lorvodex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    boolean mScrollFlag;
    SlidingUpScrollView mSlidingUpScrollView;
    final int mMinCollapseDistance = 30;
    boolean mIsScrollToTop = false;
    boolean mIsForbidParent = false;
    NoScrollListView mNoScrollListView;

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNoScrollListView = this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    // Measures with an effectively unbounded height so the list shows all its items.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in the top two bits, so the size must fit in the remaining
        // 30; shifting right by two gives the largest such size. With AT_MOST, the list sizes to
        // the sum of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setParentSlidingUpScrollView(SlidingUpScrollView s) {
        mSlidingUpScrollView = s;
    }

    public void collapse() {
    }

    public void expand() {
    }
}
