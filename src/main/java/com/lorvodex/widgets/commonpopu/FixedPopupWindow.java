/*
 * PopupWindow subclass that changes how drop-downs are placed. When the anchor resolves to an
 * Activity, it shows the popup at a fixed position below the anchor in the decor view. Otherwise
 * it falls back to the platform drop-down. Every other constructor only passes its arguments on.
 */
package com.lorvodex.widgets.commonpopu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.lorvodex.utils.core.CUtils;

public class FixedPopupWindow extends PopupWindow {

    public FixedPopupWindow() {
        super();
    }

    public FixedPopupWindow(Context context) {
        super(context);
    }

    public FixedPopupWindow(int width, int height) {
        super(width, height);
    }

    public FixedPopupWindow(View contentView) {
        super(contentView);
    }

    public FixedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public FixedPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public FixedPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixedPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        // Does nothing if already showing or if no content has been set.
        if (!isShowing() && getContentView() != null) {
            final int[] anchorLocInWindow = new int[2];
            anchor.getLocationInWindow(anchorLocInWindow);
            // CUtils.getActivityContext resolves the anchor's context; only an Activity result
            // takes the manual path.
            Context context = CUtils.getActivityContext(anchor.getContext());
            if (context instanceof Activity) {
                View parent = ((Activity) context).getWindow().getDecorView();
                int y = anchorLocInWindow[1] + yOff;
                // With NO_GRAVITY the offsets count from the decor view's top-left. An anchor at
                // window y 200, 48 high, with yOff 10 puts the popup top at 258. The horizontal
                // position is xOff alone, not the anchor's x.
                showAtLocation(parent, Gravity.NO_GRAVITY, xOff, y + anchor.getHeight());
            } else {
                super.showAsDropDown(anchor, xOff, yOff, gravity);
            }
        }

    }
}
