/*
 * Keeps the footer state: the current type string and a cache of FootViews keyed by type, which
 * are handed out wrapped in a FootViewVH. showView records the type and makes that FootView show
 * it. hideView clears the FootView under the current type. Construction runs one or the other,
 * depending on defaultLoadMore.
 */
package com.lorvodex.widgets.recyclerviewwidget

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

class FootViewProvider<T : RecyclerView.Adapter<RecyclerView.ViewHolder>>(
    val context: Context,
    val adapter: T,
    private var defaultLoadMore: Boolean = false
) {
    // 用户自定义配置EmptyView
    private var mEmptyViewConfig: FootEmptyViewConfig? = null
    /**
     * Entries are created on first lookup and never removed, so each type key keeps its own
     * FootView.
     */
    private val mFootViewCacheMap  = HashMap<String, FootView>()

    private var mCurrentViewType = FootViewType.LOAD_MORE

    init {
        if(defaultLoadMore){
            showView(FootViewType.LOAD_MORE)
        }
        else{
            hideView()
        }
    }

    /**
     * 配置footview里面的EmptyView
     */
     fun configEmptyView(text: String, drawableRes: Int) {
        // The config is passed only to FootViews created after this call. Cached ones keep the
        // config they were given.
        mEmptyViewConfig = FootEmptyViewConfig(text, drawableRes)
    }


    /**
     * 当前是否是结束视图
     */
    fun currentIsEndView(): Boolean {
        return mCurrentViewType == FootViewType.END_VIEW
    }

    /**
     * 获取当前的footView
     */
    fun getFootView(): RecyclerView.ViewHolder {

        // Each call wraps the same cached FootView in a new FootViewVH.
        val footView = getFootView(mCurrentViewType)
        //根据 mCurrentType确定返回的 FootView对应哪种状态
        return FootViewVH(footView)
    }

    /**
     * 隐藏页面展示
     */
    fun hideView() {
        getFootView(mCurrentViewType).changeFootViewForHide()
    }

    fun setDefaultLoadMore(enable : Boolean){
        defaultLoadMore = enable
        if(defaultLoadMore){
            showView(FootViewType.LOAD_MORE)
        }else{
            hideView()
        }
    }

    /**
     * 展示某个页面，主要是上拉加载更多或者空布局占位
     */
    fun showView(type: String) {
        // Set before the lookup, because the lookup is keyed on mCurrentViewType.
        mCurrentViewType = type
        getFootView(mCurrentViewType).changeFootViewForShow(type)
    }


    private fun getFootView(type: String): FootView {
        // Looks up by mCurrentViewType. A new FootView starts with no view built, so the empty view
        // config reaches it before its show for type builds one.
        var view =  mFootViewCacheMap[mCurrentViewType]
        if(view == null){
            view = FootView(context,FootViewType.NO_VIEW)
            view.configEmptyView(mEmptyViewConfig)
            mFootViewCacheMap[mCurrentViewType] = view
        }
        return view
    }
}
