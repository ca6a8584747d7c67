/*
 * Callback taking a View, stored as a notification's drag listener and passed to the tips view.
 */
package com.lorvodex.widgets.tips;

import android.view.View;

public interface OnNotificationDragListener {
    void onDragListener(View view);
}
