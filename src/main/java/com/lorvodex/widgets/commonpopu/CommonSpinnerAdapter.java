/*
 * Builds the popup's rows from a list of CommonSpinnerBean. Each row shows the bean's text, an
 * optional icon, optional background and text colour, and a separator (iv_spit) on every row but
 * the first. Rows are recycled through a ViewHolder kept in the view tag, so every field is set
 * again on each bind. The list is public and is swapped or appended to by CommonPopupWindow.
 */
package com.lorvodex.widgets.commonpopu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvodex.utils.ext.ResourceExtensionKt;

import java.util.ArrayList;
import java.util.List;

public class CommonSpinnerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Public and reassigned by reference from outside; getCount reads it directly, so it must not
     * be null when the list draws.
     */
    public List<CommonSpinnerBean> mData = new ArrayList<CommonSpinnerBean>();
    Context mContext;

    public void add(CommonSpinnerBean bean) {
        mData.add(bean);
    }

    /**
     * Stays 0 with the one-argument constructor, which leaves each row's inflated margins
     * untouched.
     */
    int mItemMarginHeight = 0;

    public void clear() {
        mData.clear();
    }

    public CommonSpinnerAdapter(Context context) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public CommonSpinnerAdapter(Context context, int itemMarginHeight) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Stores whatever ResourceExtensionKt.getDp returns for the given value, used as top and
        // bottom margin of each row's content.
        mItemMarginHeight = ResourceExtensionKt.getDp(itemMarginHeight);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int pos) {
        // Beans are not exposed through the adapter; click handlers get only the position and must
        // index the list themselves.
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(com.lorvodex.widgets.R.layout.widgets_item_common_dropdown_listitem, null);
            holder.iv_spit = convertView.findViewById(com.lorvodex.widgets.R.id.iv_spit);
            holder.rl_parent = (RelativeLayout) convertView.findViewById(com.lorvodex.widgets.R.id.rl_parent);
            holder.rl_content = (LinearLayout) convertView.findViewById(com.lorvodex.widgets.R.id.rl_content);
            holder.tv_title = (TextView) convertView.findViewById(com.lorvodex.widgets.R.id.tv_title);
            holder.iv_icon = (ImageView) convertView.findViewById(com.lorvodex.widgets.R.id.iv_icon);
            holder.iv_ischoose = (ImageView) convertView.findViewById(com.lorvodex.widgets.R.id.iv_ischoose);
            // Captured once at inflate time, so a recycled row that showed a custom background or
            // colour can be put back to the layout's own.
            holder.defaultBg = holder.rl_parent.getBackground();
            holder.defaultTextColors = holder.tv_title.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so each row fills the list width and wraps its height.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        CommonSpinnerBean bean = mData.get(position);
        if (null != bean) {
            // The separator at position 0 is hidden and shown on all others, e.g. for three rows
            // only rows 1 and 2 show it.
            if (0 == position) {
                holder.iv_spit.setVisibility(View.GONE);
            } else {
                holder.iv_spit.setVisibility(View.VISIBLE);
            }
            int bg = bean.bg;
            // Margin is only set when positive, with no reset, so a recycled row keeps the
            // previous item's value; background and colour fall back to the inflated defaults.
            if (bg > 0) {
                holder.rl_parent.setBackgroundResource(bg);
            } else {
                holder.rl_parent.setBackground(holder.defaultBg);
            }
            if (mItemMarginHeight > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rl_content.getLayoutParams();
                params.setMargins(0, mItemMarginHeight, 0, mItemMarginHeight);
                holder.rl_content.setLayoutParams(params);
            }
            holder.tv_title.setText(bean.content);
            if (bean.textColor > 0) {
                // textColor is treated as a colour resource id and resolved through the context's
                // resources; 0 or less keeps the default colours.
                holder.tv_title.setTextColor(mContext.getResources().getColor(bean.textColor));
            } else {
                holder.tv_title.setTextColor(holder.defaultTextColors);
            }
            if (bean.image > 0) {
                holder.iv_icon.setVisibility(View.VISIBLE);
                // The icon is set as the view's background, not its image source.
                holder.iv_icon.setBackgroundResource(bean.image);
            } else {
                holder.iv_icon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public final class ViewHolder {
        public View iv_spit;
        public RelativeLayout rl_parent;
        public LinearLayout rl_content;
        public TextView tv_title;
        public ImageView iv_icon;
        public ImageView iv_ischoose;
        Drawable defaultBg;
        ColorStateList defaultTextColors;
    }
}
