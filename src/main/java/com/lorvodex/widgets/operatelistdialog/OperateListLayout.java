/*
 * Shows a list of buttons in a bottom-anchored, full-width dialog, built from OperateButtonBean
 * entries, and reports taps back through OperateListLayoutFactory.OnClickListener. The constructor
 * stores the beans and listener, then calls onCreate, which sets the content view before setClick
 * adds one Button per bean to ly_content. Each tappable button's view id is its bean's
 * requestCode, so onClick can pass that id straight to the listener. Any tap, including cancel,
 * closes the dialog.
 */
package com.lorvodex.widgets.operatelistdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.R;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;

import java.util.List;

/**
 * 底部弹窗的功能. 单独的dialog layout
 */
@SuppressLint("HandlerLeak")
public class OperateListLayout extends Dialog implements View.OnClickListener {

    /**
     * Read only by setClick; list order is display order, and its size decides which rounded
     * background each row gets.
     */
    final List<OperateButtonBean> mMsgDialogBtnBeanList;
    private OperateListLayoutFactory.OnClickListener mOnClickListener;
    private Context         mContext;

    /**
     * onCreate runs inside the constructor, so the list and listener must be assigned before it,
     * because setClick reads both.
     */
    public OperateListLayout(Context context, List<OperateButtonBean> msgDialogBtnBeanList, OperateListLayoutFactory.OnClickListener onClickListener) {
        super(context, R.style.widgets_dialog);
        this.mContext = context;
        this.mMsgDialogBtnBeanList = msgDialogBtnBeanList;
        this.mOnClickListener = onClickListener;
        onCreate();
    }

    /**
     * 设置按钮对注册事件
     */
    private void setClick() {
        // ly_content comes from widgets_dialog_msg, so this lookup only works after
        // setContentView; if it is missing, no rows are added but the cancel button is still
        // wired.
        LinearLayout lyContent = (LinearLayout) findViewById(R.id.ly_content);
        if (lyContent != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);

            for (int i = 0; i < mMsgDialogBtnBeanList.size(); i++) {

                // A divider is inflated on every pass but attached only from the second row on, so
                // n rows get n - 1 dividers between them.
                View         view         = layoutInflater.inflate(R.layout.widgets_ic_spitview, null);
                if (i != 0) {
// 第一个子view 不需要这个view
                    lyContent.addView(view);
                }

                OperateButtonBean msgDialogBtnBean = mMsgDialogBtnBeanList.get(i);
// 设置属性
                Button            mBtnFeed         = new Button(mContext);
                // textSize goes to setTextSize(float), which Android reads as scaled pixels.
                mBtnFeed.setText(msgDialogBtnBean.name);
                mBtnFeed.setTextSize(msgDialogBtnBean.textSize);
                // textColor holds a color resource id, resolved through the skin utility.
                mBtnFeed.setTextColor(SkinResourcesUtils.getColor(msgDialogBtnBean.textColor));
                mBtnFeed.setAllCaps(false);

// 根据个数去设置背景色
                int bg = R.drawable.widgets_common_white_to_gray;
                // Rounded corners follow position: a lone row is fully rounded; otherwise the
                // first is top-rounded, the last bottom-rounded, and the middle rows keep the
                // plain white-to-gray drawable. For three rows: top, plain, bottom.
                if (mMsgDialogBtnBeanList.size() == 1) {
                    bg = R.drawable.widgets_common_whole_round;
                } else if (i == 0) {
                    bg = R.drawable.widgets_common_top_round;

                } else if (i == (mMsgDialogBtnBeanList.size() - 1)) {
                    bg = R.drawable.widgets_common_bottom_round;

                }
                // Only a nonzero requestCode makes a row tappable and becomes its view id, which
                // onClick reports. Rows with code 0 act as plain labels.
                if (msgDialogBtnBean.requestCode != 0) {
// 有返回值
                    mBtnFeed.setOnClickListener(this);
                    mBtnFeed.setId(msgDialogBtnBean.requestCode);
                } else {
// 只用来显示信息
                    mBtnFeed.setClickable(false);
                }

                mBtnFeed.setBackground(SkinResourcesUtils.getDrawable(bg));
                lyContent.addView(mBtnFeed);

                // addView gave the button default LinearLayout params, so the cast is only valid
                // after addView and would fail on null before it.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBtnFeed.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Rows wrap their content, so 15dp of vertical padding sets each row's height.
                mBtnFeed.setPadding(0, ResourceExtensionKt.getDp(15), 0, ResourceExtensionKt.getDp(15));

                mBtnFeed.setLayoutParams(layoutParams);

            }

        }
// 取消
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Every click lands here, from both data rows and the cancel button.
     */
    @Override
    public void onClick(View v) {

        if (null != mOnClickListener) {

            // Cancel only closes the dialog. If the listener is null, no click is reported, but
            // the dialog still closes.
            if (v.getId() != R.id.btn_cancel) {
// 取消按钮不执行接口
                mOnClickListener.onClick(v.getId());
            }
        }
        // The listener runs first, then the dialog is cancelled, so the callback happens while the
        // dialog is still showing.
        OperateListLayout.this.cancel();
    }

    /**
     * 初始化
     */
    public void onCreate() {
        // Must come before setClick, which looks up views inside this layout.
        setContentView(R.layout.widgets_dialog_msg);
// 设置按钮
        setClick();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // MATCH_PARENT width with bottom gravity gives an edge-to-edge sheet whose height follows
        // its rows.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.widgets_dialog_animation_from_bottom);
    }

}
