/*
 * Shows a dialog at the bottom of the screen with one button per MsgDialogBtnBean, stacked above a
 * cancel button from the layout. The constructor calls onCreate at once, so the content view, the
 * buttons and the window settings exist before show(). A tap on a button with a non-zero
 * requestCode passes that code, stored as the view id, to OnClickListener. Any click, cancel
 * included, then cancels the dialog. The dialog registers with SkinManager when created and
 * unregisters when detached from the window.
 */
package com.lorvodex.widgets.dialog;

import app.dispatch2.UiActionThunk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.media3.common.e;

import com.lorvodex.smarttracking.autotrack.core.ActionType;
import com.lorvodex.smarttracking.autotrack.core.SplitAutoTrackerNew;
import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.R;
import com.lorvodex.xhstheme.SkinManager;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MsgDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    List<MsgDialogBtnBean> mMsgDialogBtnBeanList;
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onClick(int requestCode);
    }

    public MsgDialog(Context context, List<MsgDialogBtnBean> list, OnClickListener onClickListener) {
        super(context, R.style.widgets_dialog);
        this.mMsgDialogBtnBeanList = new ArrayList();
        this.mContext = context;
        // The caller's list is stored as given and must be non-null, because setClick calls size()
        // on it during construction.
        this.mMsgDialogBtnBeanList = list;
        this.mOnClickListener = onClickListener;
        onCreate();
    }

    private void setClick() {
        // If the layout has no ly_content, no buttons are built, but the cancel button below is
        // still wired.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ly_content);
        if (linearLayout != null) {
            LayoutInflater from = LayoutInflater.from(this.mContext);
            for (int i = 0; i < this.mMsgDialogBtnBeanList.size(); i++) {
                View inflate = from.inflate(R.layout.widgets_ic_spitview, (ViewGroup) null);
                // A separator is added only before the second and later buttons, so n buttons get
                // n-1 separators.
                if (i != 0) {
                    linearLayout.addView(inflate);
                }
                MsgDialogBtnBean msgDialogBtnBean = this.mMsgDialogBtnBeanList.get(i);
                Button button = new Button(this.mContext);
                button.setText(msgDialogBtnBean.name);
                button.setTextSize((float) msgDialogBtnBean.textSize);
                // textColor is a colour resource id resolved through SkinResourcesUtils, not a
                // literal colour.
                button.setTextColor(SkinResourcesUtils.getColor(msgDialogBtnBean.textColor));
                button.setAllCaps(false);
                // Rounded corners depend on the button's position in the list
                int backgroundRes = R.drawable.widgets_common_bottom_round;
                if (this.mMsgDialogBtnBeanList.size() == 1) {
                    backgroundRes = R.drawable.widgets_common_whole_round;
                } else if (i == 0) {
                    backgroundRes = R.drawable.widgets_common_top_round;
                } else if (i != this.mMsgDialogBtnBeanList.size() - 1) {
                    backgroundRes = R.drawable.widgets_common_white_to_gray;
                }
                // A requestCode of 0 makes the button a non-clickable label; any other code
                // becomes the view id that onClick reports.
                if (msgDialogBtnBean.requestCode != 0) {
                    button.setOnClickListener(this);
                    Integer num = msgDialogBtnBean.pointId;
                    // Click tracking is bound only when pointId is non-null and positive.
                    if (num != null && num.intValue() > 0) {
                        SplitAutoTrackerNew.INSTANCE.bindActionPointId(button, ActionType.CLICK, msgDialogBtnBean.pointId.intValue(), new UiActionThunk(msgDialogBtnBean, 7));
                    }
                    button.setId(msgDialogBtnBean.requestCode);
                } else {
                    button.setClickable(false);
                }
                button.setBackgroundDrawable(SkinResourcesUtils.getDrawable(backgroundRes));
                linearLayout.addView(button);
                // Layout params exist only after addView into the LinearLayout, which is why this
                // cast comes after the button is added.
                ViewGroup.MarginLayoutParams marginLayoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                ((LinearLayout.LayoutParams) marginLayoutParams).height = -2;
                ((LinearLayout.LayoutParams) marginLayoutParams).width = -1;
                // Only vertical padding is set, 15dp top and bottom; horizontal padding is zero.
                button.setPadding(0, ResourceExtensionKt.getDp(15), 0, ResourceExtensionKt.getDp(15));
                button.setLayoutParams(marginLayoutParams);
            }
        }
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        OnClickListener onClickListener = this.mOnClickListener;
        // Clicks on the cancel button are not forwarded, so a requestCode equal to the cancel
        // button's id would not reach the listener either; the dialog cancels in every case.
        if (onClickListener != null && view.getId() != R.id.btn_cancel) {
            onClickListener.onClick(view.getId());
        }
        cancel();
    }

    public void onCreate() {
        setContentView(R.layout.widgets_dialog_msg);
        setClick();
        Window window = getWindow();
        window.setGravity(80);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = -2;
        attributes.width = -1;
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.widgets_dialog_animation_from_bottom);
        // Registration is skipped when no SkinManager instance exists, matching the null check in
        // onDetachedFromWindow.
        if (SkinManager.getInstance() != null) {
            SkinManager.getInstance().register(this, new e(21));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (SkinManager.getInstance() != null) {
            SkinManager.getInstance().unRegister(this);
        }
    }

    /**
     * Works straight after construction because the constructor has already set the layout.
     */
    public void setCancelText(String str) {
        ((Button) findViewById(R.id.btn_cancel)).setText(str);
    }

    private static void onWindowIgnored(Window window) {
    }

    /**
     * Boxes the int requestCode into an Integer returned as Object.
     */
    private static Object requestCodeValue(MsgDialogBtnBean msgDialogBtnBean) {
        return msgDialogBtnBean.requestCode;
    }

    public static Object requestCodeOf(MsgDialogBtnBean msgDialogBtnBean) {
        return requestCodeValue(msgDialogBtnBean);
    }

    /**
     * Delegates to onWindowIgnored, whose body is empty, so the call has no effect on the window.
     */
    public static void ignoreWindow(Window window) {
        onWindowIgnored(window);
    }
}
