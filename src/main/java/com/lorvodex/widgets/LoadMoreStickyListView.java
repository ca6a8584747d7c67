/*
 * A StickyListHeadersListView with the same load-more behaviour as the plain list variant, but it
 * forwards scroll events to any number of external listeners. init adds a ProgressFootView footer
 * and installs an internal scroll listener. That listener passes each onScroll to every registered
 * listener and then records whether fewer than two items remain past the visible range. On a
 * scroll state change it first fires the last-item callback if that flag is set, and only then
 * forwards the state change. The remaining public methods drive or query the footer's state.
 */
package com.lorvodex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.lorvodex.widgets.recyclerviewwidget.OnLastItemVisibleListener;
import com.lorvodex.widgets.recyclerviewwidget.ProgressFootView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LoadMoreStickyListView extends StickyListHeadersListView {
    Context mContext;
    /**
     * Listeners are called in the order they were added. The same listener added twice is called
     * twice, and no method removes a listener.
     */
    private List<AbsListView.OnScrollListener> mOnScrollListeners = new ArrayList<>();
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    ProgressFootView mProgressFootView;
    private boolean mInLastItem;

    public LoadMoreStickyListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LoadMoreStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LoadMoreStickyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    private void init() {
        mProgressFootView = new ProgressFootView(mContext);
        addFooterView(mProgressFootView);
        // Installed once, from the constructors. Calling setOnScrollListener from outside would
        // replace it and end both the forwarding and the last-item detection, so external code
        // should register through addOnScrollListener.
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Iterator<AbsListView.OnScrollListener> iterator = mOnScrollListeners.iterator();
                while (iterator.hasNext()) {
                    AbsListView.OnScrollListener l = iterator.next();
                    l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                // For example, 30 total, first 26 and 3 visible leave 1 item, so the flag is set;
                // 30, 25 and 3 leave 2, so it is cleared.
                if (totalItemCount - firstVisibleItem - visibleItemCount < 2) {
                    mInLastItem = true;
                } else {
                    mInLastItem = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The order here is the reverse of onScroll. The last-item callback runs before
                // the external listeners see the state change, and it runs on each state change
                // while the flag is set.
                if (mInLastItem) {
                    if (mOnLastItemVisibleListener != null) {
                        mOnLastItemVisibleListener.onLastItemVisible();
                    }
                }
                if (mOnScrollListeners != null) {
                    Iterator<AbsListView.OnScrollListener> iterator = mOnScrollListeners.iterator();
                    while (iterator.hasNext()) {
                        AbsListView.OnScrollListener l = iterator.next();
                        l.onScrollStateChanged(view, scrollState);
                    }
                }
            }
        });
    }

    /**
     * Appends the listener instead of replacing one, unlike the plain list variant.
     */
    public void addOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListeners.add(l);
    }

    public void hideLoadMoreView() {
        if (mProgressFootView != null) {
            mProgressFootView.setState(ProgressFootView.FOOTVIEW_STATE.HIDE);
        }
    }

    public boolean isEnd() {
        return mProgressFootView != null && mProgressFootView.isEnd();
    }

    public boolean isLoading() {
        return mProgressFootView != null && mProgressFootView.isLoading();
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void showEndAnimation() {
        if (mProgressFootView != null) {
            mProgressFootView.showEndAnim();
        }
    }

    public void showEndView() {
        if (mProgressFootView != null) {
            mProgressFootView.end();
        }
    }

    public void showLoadMoreView() {
        if (mProgressFootView != null) {
            mProgressFootView.setState(ProgressFootView.FOOTVIEW_STATE.LOADING);
        }
    }
}
