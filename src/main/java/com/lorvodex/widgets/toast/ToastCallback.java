package com.lorvodex.widgets.toast;

import android.content.Context;

/**
 * Receives each shown toast's report from ToastUtils: its text, the stack that showed it, how long
 * it was on screen and the time since the previous toast (ms).
 */
public interface ToastCallback {
    void onReportToApm(String toastText, String stacktrace, Long displayDuration, Long intervalTime, Context context);
}
