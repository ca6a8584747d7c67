/*
 * Horizontal RecyclerView that stops its parent from stealing mostly sideways gestures.
 * onInterceptTouchEvent keeps the last raw touch point across a gesture: a down event starts
 * tracking, and each later move compares its step to decide whether the parent may intercept. With
 * dragging enabled, a pull past the first or last item hands the gesture back to the parent.
 */
package com.lorvodex.widgets.recyclerviewwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    private float lastX = 0;
    private float lastY = 0;
    private boolean mIsFirstTime = false;
    /**
     * A move counts as horizontal while its vertical step is under 1.25 times its horizontal step.
     */
    private static final float mRatio = (float) (5.0 / 4.0);
    private boolean mIsDragable = false;

    /**
     * With a linear layout manager this can be RecyclerView.NO_POSITION when nothing is shown.
     */
    public int getCurrentItem() {
        LayoutManager ma = getLayoutManager();
        if(ma instanceof LinearLayoutManager) return ((LinearLayoutManager) ma).findFirstVisibleItemPosition();
        return 0;
    }


    public void setIsInterceptEvent(boolean is){
        mIsInterceptEvent=is;
    }
    private boolean mIsInterceptEvent = true;

    public void setDragable(boolean isenabled) {
        mIsDragable = isenabled;
    }

    public boolean getDragable() {
        return mIsDragable;
    }

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if(mIsInterceptEvent){
            float x = e.getRawX();
            float y = e.getRawY();
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The first move after a down only records the point, because lastX and lastY
                    // still hold the previous gesture.
                    if (mIsFirstTime) {
                        mIsFirstTime = false;
                    } else {
                        if(mIsDragable) {
                            float diffx = x - lastX;
                            // Assumes a LinearLayoutManager whenever dragging is enabled.
                            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                            int lastposition = layoutManager.findLastCompletelyVisibleItemPosition();
                            // Pulling left with the last item fully shown, or right with the first
                            // fully shown, frees the parent; returning here leaves lastX and lastY
                            // unchanged.
                            if ((lastposition == layoutManager.getItemCount() - 1 && diffx <0 )|| (position == 0 && diffx >0)) {
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return super.onInterceptTouchEvent(e);
                            }
                        }
                        float diffx = Math.abs(x - lastX);
                        float diffy = Math.abs(y - lastY);
                        if (diffx > 1 || diffy > 1) {
                            // Example: a step of 4 across and 4 down gives 4 < 5, so the parent is
                            // kept out; 4 across and 6 down gives 6 >= 5, so the parent may
                            // intercept.
                            if (diffy < diffx*mRatio) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_DOWN:
                    mIsFirstTime = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
