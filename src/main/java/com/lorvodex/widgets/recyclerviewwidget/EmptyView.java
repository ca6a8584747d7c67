/*
 * Placeholder view that inflates a fixed layout into itself and shows a title and an icon supplied
 * through setEmptyInfo.
 */
package com.lorvodex.widgets.recyclerviewwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.lorvodex.widgets.R;

public class EmptyView extends FrameLayout {

    protected TextView mTitleView;
    protected ImageView mIconView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from the three-argument constructor, which the other two delegate to, so the child
     * views are found before setEmptyInfo can use them.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widgets_empty_layout, this, true);
        mIconView = findViewById(R.id.iv_image);
        mTitleView = findViewById(R.id.tv_title);
    }

    public void setEmptyInfo(String title,  @DrawableRes int resource) {
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // passing null to setText.
        mTitleView.setText(title + "");
        mIconView.setImageResource(resource);
        postInvalidate();
    }
}
