/*
 * Wraps another RecyclerView adapter and adds one footer row after its items, so the row count is
 * always the wrapped count plus one. Positions below the wrapped count are delegated to the
 * wrapped adapter, and so is every view type except the footer type. The position equal to that
 * count gets a reserved view type and a FootView holder. The most recently created FootView is
 * kept in a field, and the show, hide and config methods reach it through safe calls, so they do
 * nothing until a footer holder exists. Lifecycle and observer callbacks run the base handling
 * first and are then forwarded to the wrapped adapter.
 */
package com.lorvodex.widgets.recyclerviewwidget

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

internal class LoadMoreAdapter<T : RecyclerView.Adapter<RecyclerView.ViewHolder>>(
        context: Context,
        val adapter: T,
        val recycleView: LoadMoreRecycleView
        ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only when onCreateViewHolder builds a footer holder, and replaced each time a new one is
     * built. It is null before that.
     */
    private var mFootView: FootView? = null
    private val TAG = "LoadMoreAdapter"
    private var mWrapperAdapter: T = adapter
    /**
     * View type reserved for the footer. If the wrapped adapter returned this same value from
     * getItemViewType, its rows would be created as footers.
     */
    private val ITEM_FOOT = 9527

    fun configEmptyView(text: String, drawableRes: Int) {
        mFootView?.configEmptyView(FootEmptyViewConfig(text, drawableRes))
    }

    fun configFootEndViewDesc(endDesc: String){
        mFootView?.configFootEndViewDesc(endDesc)
    }

    /**
     * Example: 5 wrapped items give 6 rows, with the footer at position 5. An empty wrapped
     * adapter still yields one row, the footer alone.
     */
    override fun getItemCount(): Int {
        return mWrapperAdapter.itemCount + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == mWrapperAdapter.itemCount) {
            ITEM_FOOT
        } else {
            mWrapperAdapter.getItemViewType(position)
        }
    }

    fun hideFootView() {
        mFootView?.changeFootViewForHide()
    }

    fun isEnd(): Boolean {
        // False both when the footer shows another state and when no footer exists yet, since a
        // null type never equals END_VIEW.
        return mFootView?.getFootViewType() == FootViewType.END_VIEW
    }

    fun isLoadingAnimShowing(): Boolean {
        return mFootView?.getFootViewType() == FootViewType.LOAD_MORE
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mWrapperAdapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < mWrapperAdapter.itemCount) {
            mWrapperAdapter.onBindViewHolder(holder, position)
        }
        // In a staggered grid the footer gets full-span params, so it stretches across every
        // column instead of filling a single span.
        if (position == mWrapperAdapter.itemCount) {
            if (holder is FootViewVH) {
                val layoutParams = recycleView.layoutManager
                if (layoutParams is StaggeredGridLayoutManager) {
                    val layoutManager = layoutParams.generateDefaultLayoutParams() as StaggeredGridLayoutManager.LayoutParams
                    layoutManager.isFullSpan = true
                    holder.itemView.layoutParams = layoutManager
                }
                holder.renderView()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_FOOT) {
            // The footer starts as NO_VIEW and stays that way until showFootView changes it.
            mFootView = FootView(parent.context, FootViewType.NO_VIEW)
            FootViewVH(mFootView!!)
        } else {
            mWrapperAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mWrapperAdapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return mWrapperAdapter.onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        mWrapperAdapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        mWrapperAdapter.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        mWrapperAdapter.onViewRecycled(holder)
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
        // Sharing the observer lets the wrapped adapter's notify calls reach the RecyclerView
        // directly. Its positions stay valid because the footer comes after all of them. If
        // registering with the wrapped adapter throws, the exception is printed and the
        // registration on this adapter remains.
        try {
            mWrapperAdapter.registerAdapterDataObserver(observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setDefaultLoadMore(enable: Boolean) {
        mFootView?.setDefaultLoadMore(enable)
    }

    /**
     * type is passed through unchanged and is expected to be one of the FootViewType values.
     */
    fun showFootView(type: String) {
        mFootView?.changeFootViewForShow(type)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        mWrapperAdapter.unregisterAdapterDataObserver(observer)
    }

    /**
     * Mirrors the plain bind, but uses else-if. Payloads go only to the wrapped adapter and never
     * to the footer.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (position < mWrapperAdapter.itemCount) {
            mWrapperAdapter.onBindViewHolder(holder, position, payloads)
        } else if (position == mWrapperAdapter.itemCount) {
            if (holder is FootViewVH) {
                val layoutParams = recycleView.layoutManager
                if (layoutParams is StaggeredGridLayoutManager) {
                    val layoutManager = layoutParams.generateDefaultLayoutParams() as StaggeredGridLayoutManager.LayoutParams
                    layoutManager.isFullSpan = true
                    holder.itemView.layoutParams = layoutManager
                }
                holder.renderView()
            }
        }
    }
}
