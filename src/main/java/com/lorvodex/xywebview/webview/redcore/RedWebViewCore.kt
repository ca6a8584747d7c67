/*
 * Adapts the R1 SDK to the app's web-view core interface, covering core download, install, init,
 * web view creation and cookies. Download sends the SDK's fetch through the downloader held in
 * WebViewCoreContext. Install reads the file that download left at the SDK's default path, so
 * downloadCoreFile must finish first. initCore records the result in the shared core state and
 * then fetches the core version in the background. Until init succeeds, most web view and cookie
 * calls fall through to the default core.
 */
package com.lorvodex.xywebview.webview.redcore

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.xiaohongshu.web.sdk.R1CoreListener
import com.xiaohongshu.web.sdk.R1SdkManager
import com.xiaohongshu.web.sdk.core_updater.IDownloader
import com.xiaohongshu.web.sdk.webkit.CookieManager
import com.xiaohongshu.web.sdk.webkit.WebSettings
import com.xiaohongshu.web.sdk.webkit.WebView
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.xywebview.IXYWebView
import com.lorvodex.xywebview.api.CookieManagerValueCallback
import com.lorvodex.xywebview.webview.core.BaseWebViewCore
import com.lorvodex.xywebview.webview.core.WebViewCoreConfig
import com.lorvodex.xywebview.webview.core.WebViewCoreContext
import com.lorvodex.xywebview.webview.core.WebViewCoreDownloadListener
import com.lorvodex.xywebview.webview.core.WebViewCoreInstallListener
import com.lorvodex.xywebview.webview.core.WebViewCoreLoadListener
import com.lorvodex.xywebview.webview.core.WebViewCoreLog
import com.lorvodex.xywebview.webview.core.defaultWebViewCoreContext
import java.io.File

class RedWebViewCore(val app: Application, config: WebViewCoreConfig) : BaseWebViewCore(app, config) {

    /**
     * Written by the background lookup in initCore and read by getCoreVersion; stays 0 until that
     * lookup succeeds.
     */
    @Volatile
    internal var r1CoreVersion = 0

    init {
        // A non-String value under either key throws ClassCastException here, while a missing key
        // passes null.
        R1SdkManager.updateConfig(config.extra["config"] as String?, config.extra["controller"] as String?)
    }

    /**
     * Returns null instead of throwing when the SDK cookie manager can't be obtained, so the
     * cookie methods below then do nothing.
     */
    private fun getR1CookieManager(): CookieManager? {
        return try {
            CookieManager.getInstance()
        } catch (e: Throwable) {
            null
        }
    }

    override fun isCoreInstalled(): Boolean {
        return !R1SdkManager.isR1CoreNeedDownload(app)
    }

    override fun downloadCoreFile(listener: WebViewCoreDownloadListener) {
        // Fails at once when no downloader is configured, before anything is handed to the SDK.
        if (WebViewCoreContext.context().downloader == null) {
            WebViewCoreLog.d("please set downloader before download core file")
            listener.onCoreDownloadFailed(RuntimeException("please set downloader before download core file"))
            return
        }
        // Route the SDK's core download through the app's configured downloader
        R1SdkManager.setDownloader(object : IDownloader {
            override fun download(url: String, checkMd5: String, downloadDir: String, callback: IDownloader.DownloadCallback) {
                // An empty URL finishes with a null path without calling the downloader; a null
                // file from the downloader is also passed on as null.
                if (!TextUtils.isEmpty(url)) {
                    WebViewCoreContext.context().downloader?.download(url, checkMd5, File(downloadDir)) { file ->
                        callback.onDownloadFinish(file?.absolutePath)
                    }
                } else {
                    callback.onDownloadFinish(null)
                }
            }
        })
        R1SdkManager.downloadR1Core(app, object : R1CoreListener {
            override fun onDownloadFinish(statusCode: Int) {
                // Only status 100 or 114 counts as success; the file reported is the SDK's default
                // download location, which installCore later reads.
                if (statusCode == 100 || statusCode == 114) {
                    R1SdkManager.getDefaultDownloadFile(app)?.let { listener.onCoreDownloadSuccess(it) }
                } else {
                    val exception = RuntimeException("Install R1 core failed! error:$statusCode")
                    listener.onCoreDownloadFailed(exception)
                }
            }

            override fun onInstallFinish(statusCode: Int) {
                //no callback
            }

            override fun onDownloadProgress(progress: Int) {
                //no callback
            }
        })
    }

    override fun installCore(listener: WebViewCoreInstallListener) {
        // An installed core reports success at once without touching the downloaded file.
        if (isCoreInstalled()) {
            listener.onCoreInstalled()
            return
        }
        if (!isCoreFileDownloaded()) {
            listener.onCoreInstalledFailed(RuntimeException("R1 core file not downloaded"))
            return
        }
        R1SdkManager.getDefaultDownloadFile(app)?.let { file ->
            if (file.exists()) {
                R1SdkManager.installR1Core(app, file, object : R1CoreListener {
                    override fun onInstallFinish(statusCode: Int) {
                        // Only status 200 reports success; any other code is carried in the
                        // failure exception's message.
                        if (statusCode == 200) {
                            listener.onCoreInstalled()
                        } else {
                            val exception = RuntimeException("install R1 core failed! error: $statusCode")
                            listener.onCoreInstalledFailed(exception)
                        }
                    }

                    override fun onDownloadFinish(statusCode: Int) {
                        //no callback
                    }

                    override fun onDownloadProgress(progress: Int) {
                        //no callback
                    }
                })
            }
        }
    }

    override fun isCoreFileDownloaded(): Boolean {
        // False both when the SDK gives no default path and when the file is absent.
        return R1SdkManager.getDefaultDownloadFile(app)?.exists() ?: false
    }

    override fun initCore(listener: WebViewCoreLoadListener?) {
        val start = System.currentTimeMillis()
        R1SdkManager.initR1Environment(app) { success ->
            if (success) {
                // The shared state is set to 2 before the listener is told, and the elapsed time
                // is measured from the start of initCore.
                WebViewCoreContext.core().state = 2
                listener?.onCoreInitSuccess(System.currentTimeMillis() - start)
                // The version is fetched on a short IO task so the init callback isn't held up;
                // errors are logged and leave r1CoreVersion unchanged.
                LightExecutor.executeShortIO("get_core_version") {
                    try {
                        r1CoreVersion = R1SdkManager.getCoreVersion(app)
                        WebViewCoreLog.i("getCoreVersion $r1CoreVersion")
                    } catch (e: Throwable) {
                        WebViewCoreLog.e("getCoreVersion error", e)
                    }
                }
            } else {
                // Failure sets the shared state to 3 and reports a generic exception.
                WebViewCoreContext.core().state = 3
                listener?.onCoreInitFailed(RuntimeException("init R1 core failed!"))
            }
        }
    }

    /**
     * Returns 0 if read before the background lookup has stored a value.
     */
    override fun getCoreVersion(): Int {
        return r1CoreVersion
    }

    override fun obtainNewWebView(context: Context): IXYWebView {
        // Falls back to a web view from the default core while R1 init has not succeeded.
        return if (isCoreInitSuccess()) {
            XYR1WebView(context)
        } else {
            defaultWebViewCoreContext.core.obtainNewWebView(context)
        }
    }

    override fun getCookie(url: String): String? {
        return if (isCoreInitSuccess()) {
            getR1CookieManager()?.getCookie(url)
        } else {
            defaultWebViewCoreContext.core.getCookie(url)
        }
    }

    override fun flush() {
        if (isCoreInitSuccess()) {
            getR1CookieManager()?.flush()
        } else {
            defaultWebViewCoreContext.core.flush()
        }
    }

    override fun setAcceptCookie(accept: Boolean) {
        if (isCoreInitSuccess()) {
            getR1CookieManager()?.setAcceptCookie(accept)
        } else {
            defaultWebViewCoreContext.core.setAcceptCookie(accept)
        }
    }

    override fun setCookie(url: String, value: String, callback: CookieManagerValueCallback<Boolean>?) {
        if (isCoreInitSuccess()) {
            // Wraps the app callback in a Kotlin lambda, and with no callback the SDK gets null;
            // if the cookie manager is unavailable, the method returns without calling the
            // callback.
            val cb = callback?.let { v -> { content: Boolean -> v.onReceiveValue(content) } }
            val manager = getR1CookieManager() ?: return
            if (cb != null) manager.setCookie(url, value) { cb(it) } else manager.setCookie(url, value, null)
        } else {
            defaultWebViewCoreContext.core.setCookie(url, value, callback)
        }
    }

    override fun removeAllCookies(callback: CookieManagerValueCallback<Boolean>?) {
        if (isCoreInitSuccess()) {
            // Same handling as setCookie: a null callback passes null to the SDK, and a missing
            // cookie manager returns without calling the callback.
            val cb = callback?.let { v -> { res: Boolean -> v.onReceiveValue(res) } }
            val manager = getR1CookieManager() ?: return
            if (cb != null) manager.removeAllCookies { cb(it) } else manager.removeAllCookies(null)
        } else {
            defaultWebViewCoreContext.core.removeAllCookies(callback)
        }
    }

    override fun getDefaultUserAgent(context: Context): String {
        // A null user agent from the SDK becomes an empty string; this method and
        // setDataDirectorySuffix call the R1 SDK without checking init state.
        return WebSettings.getDefaultUserAgent(context) ?: ""
    }

    override fun setDataDirectorySuffix(suffix: String) {
        WebView.setDataDirectorySuffix(suffix)
    }

    override fun setWebContentsDebuggingEnabled(enable: Boolean) {
        // Sent to whichever core is active, using the same init check as the cookie methods.
        if (isCoreInitSuccess()) {
            WebView.setWebContentsDebuggingEnabled(enable)
        } else {
            defaultWebViewCoreContext.core.setWebContentsDebuggingEnabled(enable)
        }
    }
}
