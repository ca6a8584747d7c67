package com.lorvodex.xhs.log;

import android.util.Log;

/**
 * The app-wide logger: every line goes to android.util.Log, tagged, with its business as prefix
 * when one is given. Lines below {@link #getMinLevel()} are dropped.
 */
public final class XHSLog {

    private static volatile int minLevel = Log.VERBOSE;

    private XHSLog() {
    }

    public static void setMinLevel(int level) {
        minLevel = level;
    }

    public static int getMinLevel() {
        return minLevel;
    }

    // ---- tag, message

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, null, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, null, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, null, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, null, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, null, tag, msg, null);
    }

    // ---- tag, message, throwable

    public static void v(String tag, String msg, Throwable tr) {
        log(Log.VERBOSE, null, tag, msg, tr);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, null, tag, msg, tr);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(Log.INFO, null, tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, null, tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, null, tag, msg, tr);
    }

    // ---- tag, throwable

    public static void w(String tag, Throwable tr) {
        log(Log.WARN, null, tag, null, tr);
    }

    public static void e(String tag, Throwable tr) {
        log(Log.ERROR, null, tag, null, tr);
    }

    // ---- business, tag, message

    public static void v(BusinessType business, String tag, String msg) {
        log(Log.VERBOSE, business, tag, msg, null);
    }

    public static void d(BusinessType business, String tag, String msg) {
        log(Log.DEBUG, business, tag, msg, null);
    }

    public static void i(BusinessType business, String tag, String msg) {
        log(Log.INFO, business, tag, msg, null);
    }

    public static void w(BusinessType business, String tag, String msg) {
        log(Log.WARN, business, tag, msg, null);
    }

    public static void e(BusinessType business, String tag, String msg) {
        log(Log.ERROR, business, tag, msg, null);
    }

    // ---- business, tag, message, throwable

    public static void v(BusinessType business, String tag, String msg, Throwable tr) {
        log(Log.VERBOSE, business, tag, msg, tr);
    }

    public static void d(BusinessType business, String tag, String msg, Throwable tr) {
        log(Log.DEBUG, business, tag, msg, tr);
    }

    public static void i(BusinessType business, String tag, String msg, Throwable tr) {
        log(Log.INFO, business, tag, msg, tr);
    }

    public static void w(BusinessType business, String tag, String msg, Throwable tr) {
        log(Log.WARN, business, tag, msg, tr);
    }

    public static void e(BusinessType business, String tag, String msg, Throwable tr) {
        log(Log.ERROR, business, tag, msg, tr);
    }

    // ---- business, tag, throwable

    public static void w(BusinessType business, String tag, Throwable tr) {
        log(Log.WARN, business, tag, null, tr);
    }

    public static void e(BusinessType business, String tag, Throwable tr) {
        log(Log.ERROR, business, tag, null, tr);
    }

    private static void log(int level, BusinessType business, String tag, String msg, Throwable tr) {
        if (level < minLevel) {
            return;
        }
        String t = tag == null ? "XHSLog" : tag;
        StringBuilder sb = new StringBuilder();
        if (business != null) {
            sb.append('[').append(business.businessType).append("] ");
        }
        sb.append(msg == null ? "" : msg);
        if (tr != null) {
            sb.append('\n').append(Log.getStackTraceString(tr));
        }
        Log.println(level, t, sb.toString());
    }
}
