/*
 * Makes the whole row respond to tap and long press. On first setup, onCreateItemHandler records
 * the context and puts one proxy on the root view as both click and long-click listener. Each bind
 * stores the data and position before onBindDataView, so a later tap reports the row's current
 * values. The listeners are read from fields at tap time, so they may be set before or after
 * setup.
 */
package com.lorvodex.widgets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 提供Item整体点击和长按的回调，使用统一简单的数据填充功能
 * 
 */
public abstract class SimpleHolderAdapterItem<T> extends HolderAdapterItem<T> implements
        ClickableAdapterItem {
    protected Context mContext;
    protected T mData;
    protected Object mAdapter;
    protected int mPosition;
    protected OnRvItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnLongClickListener;

    @Override
    public final void onBindView(Object mAdapter, ViewHolder viewHolder, T mData, int mPosition) {
        // mAdapter is null when this is reached through HolderAdapterItem.bindData.
        this.mData = mData;
        this.mPosition = mPosition;
        this.mAdapter = mAdapter;
        onBindDataView(viewHolder, mData, mPosition);
    }

    /**
     * 定义数据填充
     */
    public abstract void onBindDataView(ViewHolder viewHolder, T model, int position);

    /**
     * Item 被点击时回调，子类可覆写自定义点击行为
     */
    public void onClick(View v) {
    }

    @Override
    public void onCreateItemHandler(ViewHolder viewHolder, ViewGroup parent) {
        // Set from the first setup only.
        if (mContext == null) {
            mContext = viewHolder.getContext();
        }
        OnClickListenerProxy clickListenerProxy = new OnClickListenerProxy(this);
        viewHolder.getConvertView().setOnClickListener(clickListenerProxy);
        viewHolder.getConvertView().setOnLongClickListener(clickListenerProxy);
    }

    @Override
    public void setOnItemClickListener(OnRvItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener onLongClickListener) {
        this.mOnLongClickListener = onLongClickListener;
    }

    /**
     * Item 整体点击初始化
     */
    public class OnClickListenerProxy implements View.OnClickListener, View.OnLongClickListener {
        @SuppressWarnings("rawtypes")
        SimpleHolderAdapterItem mItem;

        @SuppressWarnings("rawtypes")
        public OnClickListenerProxy(SimpleHolderAdapterItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // The subclass hook always runs first; the external listener runs only when set.
            mItem.onClick(v);
            if (mOnItemClickListener != null && viewHolder != null) {
                mOnItemClickListener.onItemClick(viewHolder.getConvertView(), mData, mPosition);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false without a listener, so the long press is not consumed.
            if (mOnLongClickListener != null && viewHolder != null) {
                mOnLongClickListener.onItemLongClicked(viewHolder.getConvertView(), mData, mPosition);
                return true;
            }
            return false;
        }
    }
}
