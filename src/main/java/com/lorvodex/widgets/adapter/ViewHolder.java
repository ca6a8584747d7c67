/*
 * Caches the child views of one row. newInstant attaches a holder to the root view through a keyed
 * tag, so repeated calls for the same view return the same holder and its cache. get runs
 * findViewById for an id only until a non-null view is found. The typed getters are unchecked
 * casts over get.
 */
package com.lorvodex.widgets.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.lorvodex.widgets.R;

/**
 *  <li> Adapter 模型通用ViewHolder
 */
public class ViewHolder {

    private View view;
    private SparseArray<View> viewHolder;
    public int position;

    private ViewHolder(View view) {
        this.view = view;
        viewHolder = new SparseArray<>();
    }

    public static ViewHolder newInstant(View convertView) {
        // A keyed tag does not clash with the view's plain tag.
        ViewHolder holder = (ViewHolder) convertView.getTag(R.id.widgets_commonAdapter_item_tag_id);
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.widgets_commonAdapter_item_tag_id, holder);
        }
        return holder;

    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View childView = viewHolder.get(id);
        // A null result is cached but still counts as a miss, so a missing id is searched on every
        // call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T)childView;

    }

    public Button getButton(int id) {
        return (Button)get(id);
    }

    public Context getContext() {
        return getConvertView().getContext();

    }

    public View getConvertView() {
        return view;

    }

    public ImageView getImageView(int id) {
        return (ImageView)get(id);

    }

    public TextSwitcher getTextSwitcher(int id) {
        return (TextSwitcher)get(id);

    }

    public TextView getTextView(int id) {
        return (TextView)get(id);

    }

    /**
     * Tags the child with this holder so a shared click handler can find the row through
     * v.getTag().
     */
    public <T> void setOnClickListener(int id, View.OnClickListener click) {
        get(id).setOnClickListener(click);
        get(id).setTag(this);

    }

    public void setTextView(int id, String text) {
        getTextView(id).setText(text);

    }

    public void setTextView(int id, int textId) {
        getTextView(id).setText(textId);

    }
}
