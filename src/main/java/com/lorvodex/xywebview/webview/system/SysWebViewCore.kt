/*
 * Provides an engine core backed by the platform's built-in WebView, so there is nothing to fetch.
 * Initialization reports success at once, the download and install steps do nothing, and both
 * status checks return true. Cookie calls look up the platform CookieManager each time. If that
 * lookup throws, the call does nothing and getCookie returns null.
 */
package com.lorvodex.xywebview.webview.system

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import com.lorvodex.xywebview.IXYWebView
import com.lorvodex.xywebview.api.CookieManagerValueCallback
import com.lorvodex.xywebview.origin.XYOriginWebView
import com.lorvodex.xywebview.origin.ValueCallbackAdapter
import com.lorvodex.xywebview.webview.core.BaseWebViewCore
import com.lorvodex.xywebview.webview.core.WebViewCoreConfig
import com.lorvodex.xywebview.webview.core.WebViewCoreDownloadListener
import com.lorvodex.xywebview.webview.core.WebViewCoreInstallListener
import com.lorvodex.xywebview.webview.core.WebViewCoreLoadListener

class SysWebViewCore(
    application: Application,
    config: WebViewCoreConfig) : BaseWebViewCore(application, config) {

    /**
     * Any Throwable from getInstance becomes null, so every cookie method below turns into a no-op
     * instead of crashing.
     */
    private fun getCookieManager(): CookieManager? = try {
        CookieManager.getInstance()
    } catch (e: Throwable) {
        null
    }

    /**
     * The listener is called synchronously on the caller's thread with 0L, since the built-in
     * engine needs no loading.
     */
    override fun initCore(listener: WebViewCoreLoadListener?) {
        setState(2)
        listener?.onCoreInitSuccess(0L)
    }

    override fun downloadCoreFile(listener: WebViewCoreDownloadListener?) {
        //just ignore
    }

    override fun installCore(listener: WebViewCoreInstallListener?) {
        //just ignore
    }

    /**
     * Both return true, so the download and install steps count as already done for this core.
     */
    override fun isCoreFileDownloaded(): Boolean = true
    override fun isCoreInstalled(): Boolean = true
    override fun obtainNewWebView(context: Context): IXYWebView = XYOriginWebView(context)
    override fun getDefaultUserAgent(context: Context): String {
        return WebSettings.getDefaultUserAgent(context)
    }

    /**
     * Below API 28 (P) the suffix is ignored without any error.
     */
    override fun setDataDirectorySuffix(suffix: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(suffix)
        }
    }

    override fun setWebContentsDebuggingEnabled(enable: Boolean) {
        WebView.setWebContentsDebuggingEnabled(enable)
    }

    override fun getCookie(url: String): String? = getCookieManager()?.getCookie(url)

    /**
     * A null callback passes null straight to the platform rather than an empty adapter. Otherwise
     * the platform's Boolean result is forwarded unchanged.
     */
    override fun setCookie(url: String, value: String, callback: CookieManagerValueCallback<Boolean>?) {
        getCookieManager()?.setCookie(
            url,
            value,
            if (callback == null) null else invokeSetCookieCallback {
                callback.onReceiveValue(it)
            }

        )
    }

    /**
     * The lambda is inline and crossinline so it can be captured inside the adapter's callback
     * body.
     */
    private inline fun invokeSetCookieCallback(crossinline callback: (Boolean) -> Unit) = ValueCallbackAdapter<Boolean>(1) {
        callback.invoke(it)
    }

    override fun removeAllCookies(callback: CookieManagerValueCallback<Boolean>?) {
        getCookieManager()?.removeAllCookies(
            if (callback == null) null else invokeRemoveAllCookiesCallback {
                callback.onReceiveValue(it)
            }
        )
    }

    private inline fun invokeRemoveAllCookiesCallback(crossinline callback: (Boolean) -> Unit) = ValueCallbackAdapter<Boolean>(2) {
        callback.invoke(it)
    }

    /**
     * Writes pending cookie changes to storage, and is skipped when no CookieManager is available.
     */
    override fun flush() {
        getCookieManager()?.flush()
    }

    override fun setAcceptCookie(accept: Boolean) {
        getCookieManager()?.setAcceptCookie(accept)
    }

}
