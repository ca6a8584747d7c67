package com.lorvodex.foundation.framework.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * ViewBuilder 负责为 Controller 创建对应的视图 View
 */
abstract class ViewBuilder<V : View, L : Linker<*, *, *>, D>(dependency: D) : Builder<L, D>(dependency) {


    /**
     * All [ViewBuilder] should implement this method, which is used to inflate the view.
     *
     * @param inflater          a [LayoutInflater] for inflating the view.
     * @param parentViewGroup a parent [ViewGroup] for the inflated view.
     * @return the inflated view.
     */
    abstract fun inflateView(inflater: LayoutInflater, parentViewGroup: ViewGroup?): V

    /**
     * 使用父容器的上下文创建本模块的视图
     *
     * @param parentViewGroup 父容器
     * @return 创建出的视图
     */
    fun createView(parentViewGroup: ViewGroup): V {
        // The inflater takes the parent's context, so the view resolves its theme and resources
        // from the parent.
        val inflater = LayoutInflater.from(parentViewGroup.context)
        // The parent is passed so inflateView can build layout params for it. Whether the view
        // gets attached is up to inflateView.
        return inflateView(inflater, parentViewGroup)
    }
}
