/*
 * Base for a header selector view that inflates its own layout into itself and finds the title,
 * selected-text, icon and text-container views. Both constructors run the same setup, so the
 * fields are ready before any subclass constructor body. Subclasses fill the view through initData
 * and keep the chosen index in mCurrentSelect.
 */
package com.lorvodex.widgets.commonpopu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class HeadSelectBaseView extends RelativeLayout {

    protected Context mContext;
    LayoutInflater inflater;

    protected TextView tv_title;
    protected LinearLayout ly_text;
    protected TextView tv_select;
    protected ImageView iv_icon;

    /**
     * Stored by the setter but never called in this class; subclasses decide when to report a
     * click.
     */
    protected HeadSelectViewListener mHeadSelectViewListener;
    /**
     * Only the starting value 0 is set here, so getCurrentSelectItem returns 0 until a subclass
     * changes it.
     */
    protected int mCurrentSelect = 0;

    public HeadSelectBaseView(Context context) {
        super(context);
        initViews(context);
    }

    public HeadSelectBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void findView() {
        tv_title = (TextView) findViewById(com.lorvodex.widgets.R.id.tv_title);
        tv_select = (TextView) findViewById(com.lorvodex.widgets.R.id.tv_select);
        iv_icon = (ImageView) findViewById(com.lorvodex.widgets.R.id.iv_icon);
        ly_text = (LinearLayout) findViewById(com.lorvodex.widgets.R.id.ly_text);
    }

    private void initViews(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views directly, so findView can look
        // them up on this view.
        inflater.inflate(com.lorvodex.widgets.R.layout.widgets_view_headselect, this);
        mContext = context;
        // Must follow the inflate, or every lookup would return null.
        findView();
    }

    public void setHeadSelectViewListener(HeadSelectViewListener listener) {
        mHeadSelectViewListener = listener;
    }

    public interface HeadSelectViewListener {
        void onHeadSelectViewItemClick(int position);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 填充数据
     */
    abstract public void initData(Object object);

    public int getCurrentSelectItem() {
        return mCurrentSelect;
    }

    public TextView getTv_title() {
        return tv_title;
    }
}
