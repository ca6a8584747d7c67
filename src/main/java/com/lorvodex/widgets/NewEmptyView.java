/*
 * An EmptyView variant that inflates its own layout and binds the inherited icon and title fields
 * to views from that layout.
 */
package com.lorvodex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvodex.widgets.recyclerviewwidget.EmptyView;

public class NewEmptyView extends EmptyView {

    public NewEmptyView(Context context) {
        super(context);
    }

    public NewEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // Attaching to this view puts the layout's children under it, so the findViewById calls
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.widgets_view_new_empty_layout, this, true);
        mIconView = (ImageView) findViewById(R.id.iv_image);
        mTitleView = (TextView) findViewById(R.id.tv_title);
    }
}
