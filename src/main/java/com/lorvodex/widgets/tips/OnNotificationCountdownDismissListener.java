/*
 * Callback taking a View, stored as a notification's countdown-dismiss listener and passed to the
 * tips view.
 */
package com.lorvodex.widgets.tips;

import android.view.View;

public interface OnNotificationCountdownDismissListener {
    void onCountdonwDismissListener(View view);
}
