package com.lorvodex.xhstheme.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The plain busy dialog of the theme's activities: a spinner on a clear, dimmed window that the
 * back key cannot cancel.
 */
public class ProgressNormalDialog extends Dialog {

    public ProgressNormalDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static ProgressNormalDialog createDialog(Context context) {
        return new ProgressNormalDialog(context);
    }
}
