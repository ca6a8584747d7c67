/*
 * A RecyclerView that wraps any adapter set on it in a LoadMoreAdapter and uses that adapter's
 * footer row to show loading, end and empty states. dispatchLoadMoreEvent notifies the
 * OnLastItemVisibleListener unless a load is marked in progress, and it can show the loading
 * footer first. The in-progress flag is changed only by showFootView, showLoadMoreView,
 * hideFootView and hideLoadMoreView. Callers must therefore hide the loading footer, or show
 * another footer, when a load ends, or later events are dropped. Footer calls do nothing until an
 * adapter is set and its footer holder has been created.
 */
package com.lorvodex.widgets.recyclerviewwidget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.lorvodex.utils.annotation.ExperimentKeep

open class LoadMoreRecycleView : RecyclerView {

    private val TAG = "LoadMoreRecycleView"

    /**
     * When true, dispatchLoadMoreEvent shows the loading footer before it notifies the listener.
     */
    private var mAutoShowLoadingAnim = false
    /**
     * Kept so that setOnLastItemVisibleListener can attach the short-page listener when auto
     * loading was enabled before the listener was set.
     */
    private var mEnableAutoCallLastItem = false
    /**
     * Gates dispatchLoadMoreEvent. While it is true, load-more events are dropped.
     */
    private var mIsLoading = false
    private var mLastItemVisibleListener: OnLastItemVisibleListener? = null
    private val mListenerHelper = ListenerHelper()
    /**
     * Null until setAdapter receives a non-null adapter, and reset to null when the adapter is
     * cleared.
     */
    private var mLoadMoreAdapter: LoadMoreAdapter<RecyclerView.Adapter<RecyclerView.ViewHolder>>? = null


    constructor(context: Context) : super(context){
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        initView()
    }

    fun autoShowLoadingAnim(enable: Boolean) {
        mAutoShowLoadingAnim = enable
    }

    fun configEmptyView(text: String, drawableRes: Int) {
        mLoadMoreAdapter?.configEmptyView(text, drawableRes)
    }

    fun configFootEndViewDesc(endDesc: String){
        mLoadMoreAdapter?.configFootEndViewDesc(endDesc)
    }

    fun configLoadMoreTriggerPosition(triggerPos: Int) {
        mListenerHelper.setTriggerOnLastPos(triggerPos)
    }

    internal fun dispatchLoadMoreEvent() {
        if (!mIsLoading) {
            if (mAutoShowLoadingAnim) {
                // Shows the footer through the adapter directly, so mIsLoading is not set here.
                // Events keep reaching the listener until the caller calls showFootView or
                // showLoadMoreView.
                mLoadMoreAdapter?.showFootView(FootViewType.LOAD_MORE)
            }
            mLastItemVisibleListener?.onLastItemVisible()
        }
    }

    fun enableAutoLoading(enable: Boolean) {
        mEnableAutoCallLastItem = enable
        if (enable) {
            mListenerHelper.listenRecyclerViewPageSizeLessScreen(this)
        } else {
            mListenerHelper.removeAutoLoadingMoreListener(this)
        }
        // If no footer holder exists yet, this setting reaches no footer.
        mLoadMoreAdapter?.setDefaultLoadMore(enable)
    }

    /**
     * @return 窗口可见区域高度减去最后一个子view的测量高度
     */
    internal fun getRemainHeightInScreen(): Int {
        val rect = Rect()
        // Example: a visible frame from top 50 to bottom 1970 is 1920 high. With a 300-high last
        // child, the result is 1620.
        val itemHeight = mListenerHelper.measureItemHeight(this, childCount - 1)
        this.getWindowVisibleDisplayFrame(rect)
        return (rect.bottom - rect.top) - itemHeight
    }

    /**
     * 隐藏空view
     */
    @ExperimentKeep
    fun hideEmptyView() {
        // Hides the footer whatever it shows. Unlike hideLoadMoreView, it leaves mIsLoading
        // unchanged.
        mLoadMoreAdapter?.hideFootView()
    }

    /**
     * 隐藏结束view
     */
    @ExperimentKeep
    fun hideEndView() {
        mLoadMoreAdapter?.hideFootView()
    }

    /**
     * type is ignored. Any footer is hidden and the loading flag is cleared.
     */
    fun hideFootView(type: String) {
        mLoadMoreAdapter?.hideFootView()
        mIsLoading = false
    }

    /**
     * 隐藏加载更多view
     */
    @ExperimentKeep
    fun hideLoadMoreView() {
        mLoadMoreAdapter?.hideFootView()
        mIsLoading = false
    }

    fun isEnd(): Boolean {
        return mLoadMoreAdapter?.isEnd() ?: false
    }

    /**
     * Reads the footer's state, not mIsLoading, so the two can differ, for example after
     * dispatchLoadMoreEvent showed the loading footer.
     */
    fun isLoading(): Boolean {
        return mLoadMoreAdapter?.isLoadingAnimShowing() ?: false
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // Read before calling super. On a down event during a fling, super can change the scroll
        // state and ask the parent not to intercept; the request below reverses that.
        var fling = false

        // 检测是否快速滑动
        if (this.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            fling = true
        }

        val interceptResult = super.onInterceptTouchEvent(e)

        // 快速滑动中按下: 允许父布局拦截, 已到顶部或底部时停止滚动
        if (e?.actionMasked == MotionEvent.ACTION_DOWN && fling) {
            parent.requestDisallowInterceptTouchEvent(false)
            // The fling continues only when the list can scroll both ways. At the top or bottom it
            // is stopped, and the event is not intercepted.
            if (canScrollVertically(1) && canScrollVertically(-1)) {
                return interceptResult
            } else {
                stopScroll()
                return false
            }
        }
        return interceptResult
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        if (adapter == null) {
            mLoadMoreAdapter = null
            super.setAdapter(null)
            return
        }
        // Every adapter is wrapped, so getAdapter returns the LoadMoreAdapter rather than the one
        // passed in, and its item count includes the footer.
        mLoadMoreAdapter = LoadMoreAdapter(context, adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>, this)
        super.setAdapter(mLoadMoreAdapter)
    }

    fun setGridLayout(span: Int) {
        RVUtils.setGridLayout(this, span)
    }

    fun setOnLastItemVisibleListener(loadMoreListener: OnLastItemVisibleListener) {
        mLastItemVisibleListener = loadMoreListener
        mListenerHelper.listenLoadMoreEvent(this)
        if (mEnableAutoCallLastItem) {
            mListenerHelper.listenRecyclerViewPageSizeLessScreen(this)
        }
    }

    fun setStaggeredGridLayoutManager(spanCount: Int) {
        RVUtils.setStaggeredGridLayoutManager(this, spanCount)
    }

    fun setVerticalLinearLayout() {
        RVUtils.setVerticalLinearLayout(this)
    }



    /**
     * 显示空view
     */
    @ExperimentKeep
    fun showEmptyView() {
        mLoadMoreAdapter?.showFootView(FootViewType.EMPTY_VIEW)
    }

    /**
     * 显示结束view
     */
    @ExperimentKeep
    fun showEndView() {
        mLoadMoreAdapter?.showFootView(FootViewType.END_VIEW)
    }

    fun showFootView(type: String) {
        mLoadMoreAdapter?.showFootView(type)
        // Only LOAD_MORE marks a load in progress. Any other type clears the flag, so the next
        // event is dispatched.
        mIsLoading = type == FootViewType.LOAD_MORE
    }

    /**
     * 显示加载更多View
     */
    @ExperimentKeep
    fun showLoadMoreView() {
        mIsLoading = true
        mLoadMoreAdapter?.showFootView(FootViewType.LOAD_MORE)
    }


    @ExperimentKeep
    fun showEmptyView(text: String, drawableRes : Int) {
        configEmptyView(text, drawableRes)
    }

    @ExperimentKeep
    fun showEndAnimation() {}

    private fun initView() {
        // Sets a vertical linear layout by default. setGridLayout, setStaggeredGridLayoutManager
        // and setVerticalLinearLayout can replace it later.
        RVUtils.setVerticalLinearLayout(this)
    }
}
