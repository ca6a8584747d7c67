/*
 * Extends GridView so it measures its height with an AT_MOST size far above any screen height,
 * letting it report a height for its rows instead of a bounded window. A flag can drop move
 * events.
 */
package com.lorvodex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class XhsGridView extends GridView {

    private boolean enableMove = true;

    public XhsGridView(Context context) {
        this(context, null);
    }

    public XhsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When moves are disabled only ACTION_MOVE is dropped and reported unhandled; down and up
        // still reach the grid.
        if (enableMove || event.getAction() != MotionEvent.ACTION_MOVE) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    public boolean isEnableMove() {
        return enableMove;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits within the size bits of a MeasureSpec.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setEnableMove(boolean enableMove) {
        this.enableMove = enableMove;
    }
}
