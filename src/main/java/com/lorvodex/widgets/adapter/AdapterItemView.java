/*
 * Contract for one list row: its layout, one-time view setup, then per-position binding.
 */
package com.lorvodex.widgets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 *  定义列表的Item项
 *
 */
public interface AdapterItemView<T> {
    /** item项对应的布局文件id */
    int getLayoutResId();

    /** item项对应的布局 */
    default View getLayoutView(Context context, ViewGroup viewGroup) {
        // Returning null makes CommonViewHolder inflate getLayoutResId instead.
        return null;
    }

    /** item项中UI组件的初始化操作 */
    void initViews(View itemView);

    /** 绑定数据项 */
    void bindData(T data, int position);
}
