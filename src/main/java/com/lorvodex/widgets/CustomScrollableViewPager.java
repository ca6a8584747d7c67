/*
 * A ViewPager whose swipe paging can be switched off with setCanScroll. When it is off, both touch
 * interception and touch handling return false, so gestures go to children or parents instead.
 * When it is on, it defers to ViewPager but catches an IllegalArgumentException from the
 * superclass, prints its stack trace and reports the event as unhandled.
 */
package com.lorvodex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 类说明：可禁止拖动的ViewPager
 */

public class CustomScrollableViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager behaves like a plain ViewPager until setCanScroll(false).
     */
    private boolean isCanScroll = true;

    public CustomScrollableViewPager(Context context) {
        super(context);
    }

    public CustomScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否能滚动
     */
    public boolean isCanScroll() {
        return isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isCanScroll) {// 通过一个boolean值判断，ViewPager是否可以滑动
            // Not intercepting lets child views receive the whole gesture.
            return false;
        } else {// 允许滑动，那么调用父类的拦截事件
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // Reached only after the caught exception; the event counts as not intercepted.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isCanScroll) {// 通过一个boolean值判断，ViewPager是否可以滑动
            return false;// 返回假，说明，不进行处理，将事件交给父级或其他处理
        } else {// 允许滑动，那么调用父类的触摸事件
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // Reached only after the caught exception; the event counts as not consumed.
            return false;
        }
    }

    /***
     * 是否允许移动
     *
     * @param scroll
     */
    public void setCanScroll(boolean scroll) {
        // Takes effect on the next touch event; only the two touch methods read this flag, so
        // programmatic page changes are not blocked.
        isCanScroll = scroll;
    }
}
