/*
 * A RecyclerView adapter over a list of T that hands row rendering to AdapterItemView objects.
 * getItemViewType asks the subclass's getItemType for each element, and createItem builds an item
 * view for that type. CommonViewHolder wraps the item view, chooses its root view and calls
 * initViews once. onBindViewHolder then passes each element and its position to bindData. Every
 * mutator edits mDataList in place and calls notifyDataSetChanged, so any change redraws the whole
 * list.
 */
package com.lorvodex.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 * @see IAdapter
 */
public abstract class CommonRvAdapter<T> extends RecyclerView.Adapter implements IAdapter<T> {
    private OnRvItemClickListener mOnItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    protected List<T> mDataList;

    /**
     * Keeps the caller's list by reference, so later edits here change that list too; null becomes
     * a new empty list.
     */
    public CommonRvAdapter(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<>() : dataList;
    }

    @Override
    public void setData(List<T> data) {
        mDataList = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> collection) {
        if (collection != null) {
            mDataList.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void addItem(T newItem) {
        mDataList.add(newItem);
        notifyDataSetChanged();
    }

    public void addItem(int position, T newItem) {
        // For a list of 3 items, positions 0 to 3 are accepted and 4 throws
        // IndexOutOfBoundsException.
        mDataList.add(position, newItem);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void remove(T t) {
        mDataList.remove(t);
        notifyDataSetChanged();
    }

    public void resetData(Collection<T> newData) {
        if (newData == null) {
            newData = new ArrayList<>();
        }
        mDataList.clear();
        mDataList.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * 列表的item类型数目
     */
    @Override
    public int getItemTypeCount() {
        return 0;
    }

    @Override
    public List<T> getData() {
        return mDataList;
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: getItemType returning 1 for a header element makes RecyclerView call
        // createItem(1) for that row.
        return getItemType(getItem(position));
    }

    public void setOnItemClickListener(OnRvItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommonViewHolder) holder).item.bindData(getItem(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItemView item = createItem(viewType);
        // Listeners reach the item only here, at holder creation; setting one later does not
        // affect rows already created.
        if (item instanceof ClickableAdapterItem) {
            ClickableAdapterItem i = (ClickableAdapterItem)item;
            i.setOnItemClickListener(mOnItemClickListener);
            i.setOnItemLongClickListener(onItemLongClickListener);
        }
        return new CommonViewHolder(parent.getContext(), parent, item);
    }

    /**
     * 通用ViewHolder
     */
    public static class CommonViewHolder<T> extends RecyclerView.ViewHolder {
        protected AdapterItemView<T> item;

        public CommonViewHolder(Context context, ViewGroup parent, AdapterItemView<T> item) {
            // super() needs the root view first, so a static helper picks it before item and
            // initViews can be used.
            super(getLayoutView(context, parent, item));
            this.item = item;
            item.initViews(itemView);
        }

        /**
         * Tries the item itself if it is a View, then a non-null getLayoutView, then inflation
         * without attaching, since RecyclerView adds the row to parent itself.
         */
        private static View getLayoutView(Context context, ViewGroup parent, AdapterItemView item) {
            if (item instanceof View) {
                return (View)item;
            }
            View view = item.getLayoutView(context, parent);
            if (view != null) {
                return view;
            }
            return LayoutInflater.from(context).inflate(item.getLayoutResId(), parent, false);
        }
    }
}
