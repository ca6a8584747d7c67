/*
 * A ListView with a progress footer that reports when the user nears the end of the list. The
 * constructors store the context and call init, which adds the footer and installs the list's own
 * scroll listener. Each onScroll records whether fewer than two items remain past the visible
 * range. The next scroll state change reads that flag to fire the last-item callback, then
 * forwards the event to at most one external scroll listener. The footer methods delegate to
 * ProgressFootView and do nothing when no footer exists.
 */
package com.lorvodex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorvodex.widgets.recyclerviewwidget.OnLastItemVisibleListener;
import com.lorvodex.widgets.recyclerviewwidget.ProgressFootView;

public class LoadMoreListView extends ListView {
    Context mContext;
    private AbsListView.OnScrollListener mOnScrollListener;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    ProgressFootView mProgressFootView;
    private boolean mInLastItem;

    public LoadMoreListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    private void init() {
        mProgressFootView = new ProgressFootView(mContext);
        addFooterView(mProgressFootView);
        iniScrollListener();
    }

    /**
     * Keeps a single listener, so a second call replaces the first. Use this instead of
     * setOnScrollListener: AbsListView holds one scroll listener, and replacing the internal one
     * stops last-item detection.
     */
    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void hideLoadMoreView() {
        if (mProgressFootView != null) {
            mProgressFootView.setState(ProgressFootView.FOOTVIEW_STATE.HIDE);
        }
    }

    public void iniScrollListener() {
        LoadMoreListView.this.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(mOnScrollListener!=null){
                     mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                             totalItemCount);
                }
                // Counts the items left below the visible window. For example, 20 total, first 15
                // and 4 visible leave 1, so the flag is set; with first 14 there are 2 left and
                // the flag is cleared.
                if (totalItemCount - firstVisibleItem - visibleItemCount < 2) {
                    mInLastItem = true;
                } else {
                    mInLastItem = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The callback runs on state changes, not on scroll frames, and it runs on every
                // state change while the flag stays set. One arrival at the end can therefore
                // trigger it more than once.
                if (mInLastItem) {
                    if (mOnLastItemVisibleListener != null) {
                        mOnLastItemVisibleListener.onLastItemVisible();
                    }
                }
                if(mOnScrollListener!=null){
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }
        });
    }

    /**
     * Reports false when there is no footer, and the same holds for isLoading.
     */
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
