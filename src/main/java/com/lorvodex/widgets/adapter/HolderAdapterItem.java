package com.lorvodex.widgets.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter中ItemView的ViewHolder持有
 */
@Deprecated
public abstract  class HolderAdapterItem<T> implements AdapterItemView<T> {

    protected ViewHolder viewHolder;

    /**
     * 在{@link CommonRvAdapter.CommonViewHolder} 创建时调用
     */
    @Override
    public void initViews(View itemView) {
        // If the view already carries a ViewHolder in its tag, that one and its view cache are
        // reused.
        viewHolder = ViewHolder.newInstant(itemView);
        // Inflated with attachToRoot false, the item view has no parent yet at holder creation, so
        // this is usually null.
        ViewGroup parentView = itemView.getParent() != null ? (ViewGroup) itemView.getParent() : null;
        onCreateItemHandler(viewHolder, parentView);
    }

    /**
     * @param viewHolder ItemView的视图实例化
     * @param parent ItemView 的父视图，可能为null
     */
    public abstract void onCreateItemHandler(ViewHolder viewHolder, ViewGroup parent);

    /**
     *
     * @param mAdapter
     * @param viewHolder
     * @param mData
     * @param mPosition item 在RecyclerView的位置
     */
    public abstract void onBindView(Object mAdapter, ViewHolder viewHolder, T mData, int mPosition);

    @Override
    public void bindData(T data, int position) {
        // The adapter argument is always null when binding goes through this path.
        onBindView(null, viewHolder, data, position);
    }
}
