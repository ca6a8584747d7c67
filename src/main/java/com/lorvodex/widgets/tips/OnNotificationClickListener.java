/*
 * Callback taking a View, used as the notification's click, positive, negative and reply listener.
 */
package com.lorvodex.widgets.tips;

import android.view.View;

public interface OnNotificationClickListener {
    void onClickListener(View view);
}
