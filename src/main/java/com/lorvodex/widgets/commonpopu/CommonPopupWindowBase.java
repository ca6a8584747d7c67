/*
 * Full-screen popup holding a list panel (ly_parent) over a tappable background image (iv_bg). The
 * constructor inflates the layout, wires item clicks and background taps, and makes the window
 * focusable and dismissable by outside touch. Subclasses supply rows through setAdapter and may
 * override onSelectItem. The panel can be moved by the margin and width setters, and the show
 * methods toggle the window.
 */
package com.lorvodex.widgets.commonpopu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class CommonPopupWindowBase extends FixedPopupWindow {
    protected View mPopupView;
    protected ListView mListView;
    protected LinearLayout ly_parent;
    protected ImageView iv_bg;
    /**
     * Row margin that subclasses pass to their adapter; it stays 0 unless a subclass sets it.
     */
    protected int mMargin;

    public OnPopupWindowClickListener listener;
    public Context mContext;

    public CommonPopupWindowBase(Context context) {
        super(context);
        this.mContext = context;
        this.initView();
    }

    /**
     * Runs from the constructor, so every view field is assigned before any subclass constructor
     * body runs.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopupView = inflater.inflate(com.lorvodex.widgets.R.layout.widgets_view_dropdown, null);
        setFocusable(true);
        // On older platform versions PopupWindow dismisses on outside touch only when a background
        // drawable is set, hence the empty BitmapDrawable.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        mListView = (ListView) mPopupView.findViewById(com.lorvodex.widgets.R.id.lv_phone);
        ly_parent = (LinearLayout) mPopupView.findViewById(com.lorvodex.widgets.R.id.ly_parent);
        iv_bg = (ImageView) mPopupView.findViewById(com.lorvodex.widgets.R.id.iv_bg);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != listener) {
                    listener.onPopupWindowItemClick(position);
                }
                // The listener runs first, then the subclass hook, and the window closes last, so
                // both see the popup still showing.
                onSelectItem(position);
                CommonPopupWindowBase.this.dismiss();
            }
        });
        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Width and height fill the screen so iv_bg covers the area around the panel and a tap on
        // it closes the popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        iv_bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    public void setBackground(int background) {
        if (null != ly_parent) {
            ly_parent.setBackgroundResource(background);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        if (null != mListView && null != adapter) {
            mListView.setAdapter(adapter);
        }
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopupWindowClickListener {
        void onPopupWindowItemClick(int itemPosition);
    }

    public void onSelectItem(int position) {

    }

    public void setChildMargin(int left, int top, int right, int bottom) {
        if (null != ly_parent) {
            // The cast needs ly_parent to sit in a RelativeLayout, as it does in the inflated
            // layout; the existing params keep width and rules.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ly_parent.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            ly_parent.setLayoutParams(params);
        }
    }

    public void setChildWidth(int width, int rule) {
        if (null != ly_parent) {
            // Builds new params, so margins set earlier by setChildMargin are lost; call this
            // first, then setChildMargin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            // RelativeLayout verbs are passed here; values of 0 or less add no rule, so LEFT_OF,
            // which is 0, cannot be used.
            if (rule > 0) {
                params.addRule(rule);
            }
            ly_parent.setLayoutParams(params);
        }
    }

    /**
     * 设置点击弹窗背景图(背景图取最大范围）
     */
    public void setPopupWindowBackground(int bg_res, int left, int top, int right, int bottom) {
        iv_bg.setBackgroundResource(bg_res);
        // Margins shrink the background image from each edge of the full-screen root.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        iv_bg.setLayoutParams(params);
    }

    /**
     * Acts as a toggle: a second call on a showing popup closes it instead of showing it again.
     */
    public void showOn(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent, 0, 0);
        }
    }

    /**
     * Currently takes the same path as showOn, with no horizontal offset.
     */
    public void showOnCenterHorizontal(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent, 0, 0);
        }
    }
}
