/*
 * Forwards widget log lines to XHSLog at debug or error level; the one-argument forms use the
 * fixed "Widgets" tag, the others use the caller's tag.
 */
package com.lorvodex.widgets;

import com.lorvodex.xhs.log.XHSLog;

/**
 * Log of the widgets SDK, over XHSLog.
 */
public final class WidgetsLog {

    private static final String TAG = "Widgets";

    private WidgetsLog() {
    }

    public static void d(String msg) {
        XHSLog.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        XHSLog.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        XHSLog.e(tag, msg);
    }

    public static void logError(Throwable e) {
        XHSLog.e(TAG, e);
    }
}
