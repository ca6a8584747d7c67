/*
 * Drop-down popup that shows CommonSpinnerBean rows through a CommonSpinnerAdapter in the list
 * that CommonPopupWindowBase inflates. The base constructor builds the views first. This class
 * then stores the list and margin and creates the adapter. Afterwards callers can append items,
 * swap the adapter's list, or point it back at the stored list.
 */
package com.lorvodex.widgets.commonpopu;

import android.content.Context;

import com.lorvodex.widgets.R;

import java.util.ArrayList;
import java.util.List;

public class CommonPopupWindow extends CommonPopupWindowBase {

    public CommonSpinnerAdapter adapter;
    public List<CommonSpinnerBean> mStrList = new ArrayList<CommonSpinnerBean>();

    public CommonPopupWindow(Context context, List<CommonSpinnerBean> strList) {
        this(context, strList, 0);
    }

    public CommonPopupWindow(Context context, List<CommonSpinnerBean> strList, int margin) {
        super(context);
        mStrList = strList;
        // Must be set before setAdapter, which picks the adapter constructor from it: 0 uses the
        // plain one, 8 passes 8 as the item margin.
        mMargin = margin;
        setAdapter();
    }

    public void addData(CommonSpinnerBean bean) {
        if (adapter != null && bean != null) {
            // Appends to adapter.mData, which after setAdapter is the same object as mStrList, so
            // the caller's list grows too; the row shows only after a notify call.
            adapter.add(bean);
        }
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            // Points the adapter back at the constructor's list, dropping any list given to
            // setData.
            adapter.mData = mStrList;
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdapter() {
        if (mMargin > 0) {
            adapter = new CommonSpinnerAdapter(mContext, mMargin);
        } else {
            adapter = new CommonSpinnerAdapter(mContext);
        }
        adapter.mData = mStrList;
        setAdapter(adapter);
        // Runs after the base constructor has found ly_parent, so the reference is already set.
        ly_parent.setBackgroundResource(R.drawable.widgets_common_bg_dropdailog);
    }

    public void setData(List<CommonSpinnerBean> strList) {
        if (adapter != null) {
            adapter.mData = strList;
            adapter.notifyDataSetChanged();
        }
    }
}
