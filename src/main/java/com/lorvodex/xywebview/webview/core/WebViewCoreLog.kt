/*
 * Sends messages under one tag, to Android's Log when debug mode is on and otherwise to the
 * current core's injected API through onLogCreated.
 */
package com.lorvodex.xywebview.webview.core

import android.util.Log

// 传给 onLogCreated 的日志级别：1 为 debug，2 为 info，3 为 error
object WebViewCoreLog {

    private const val WEBVIEW_CORE_LOG = "WEBVIEW_CORE_LOG"

    fun e(message: String, t: Throwable?) {
        if (WebViewCoreContext.debugMode) {
            Log.e(WEBVIEW_CORE_LOG, message, t)
        } else {
            // core() may first create the default context; when the core or its injectAPI is null,
            // the message is dropped.
            WebViewCoreContext.core()?.injectAPI?.onLogCreated(WEBVIEW_CORE_LOG, 3, message, t)
        }
    }


    fun d(message: String) {
        if (WebViewCoreContext.debugMode) {
            Log.d(WEBVIEW_CORE_LOG, message)
        } else {
            WebViewCoreContext.core()?.injectAPI?.onLogCreated(WEBVIEW_CORE_LOG, 1, message, null)
        }
    }


    fun i(message: String) {
        if (WebViewCoreContext.debugMode) {
            Log.i(WEBVIEW_CORE_LOG, message)
        } else {
            WebViewCoreContext.core()?.injectAPI?.onLogCreated(WEBVIEW_CORE_LOG, 2, message, null)
        }
    }

}
