/*
 * Adapts the X5 (TBS) SDK to BaseWebViewCore. Per-ABI entries in config.extra supply a version,
 * download URL and MD5, and these drive the download check, installation from a file named after
 * the version, and startup through QbSdk.preInit. The code needs the core file downloaded before
 * installCore can install it, and the core installed before initCore will start it. initCore also
 * fails early if the core is switched off or no license is given. After a successful init, cookie,
 * user-agent, debugging and WebView calls go to the X5 SDK; before that, each one is forwarded to
 * the default core. x5CoreVersion is shared by the install check, a background refresh and
 * getCoreVersion.
 */
package com.lorvodex.xywebview.webview.x5

import android.app.Application
import android.content.Context

import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.MultiProcessHelper
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsFramework
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.core.MD5Util
import com.lorvodex.xywebview.AbiUtil
import com.lorvodex.xywebview.IXYWebView
import com.lorvodex.xywebview.api.CookieManagerValueCallback
import com.lorvodex.xywebview.webview.core.BaseWebViewCore
import com.lorvodex.xywebview.webview.core.WebViewCoreConfig
import com.lorvodex.xywebview.webview.core.WebViewCoreContext
import com.lorvodex.xywebview.webview.core.WebViewCoreDownloadListener
import com.lorvodex.xywebview.webview.core.WebViewCoreInstallListener
import com.lorvodex.xywebview.webview.core.WebViewCoreLoadListener
import com.lorvodex.xywebview.webview.core.WebViewCoreLog
import com.lorvodex.xywebview.webview.core.WebViewCoreUtil
import com.lorvodex.xywebview.webview.core.defaultWebViewCoreContext

import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException

/**
 * X5Core
 */
class X5WebViewCore(private val app: Application, private val config: WebViewCoreConfig) : BaseWebViewCore(app, config) {

    /**
     * Volatile because isCoreInstalled writes it on the caller's thread, a background task started
     * in initCore also writes it, and getCoreVersion may read it from any thread.
     */
    @Volatile
    private var x5CoreVersion = 0

    private var x5CoreArg: X5WebViewArg? = null

    /**
     * Fetched again on every access. Any Throwable from the SDK becomes null, and then the cookie
     * calls below do nothing and never invoke their callbacks.
     */
    private val x5CookieManager: CookieManager?
        get() {
            return try {
                CookieManager.getInstance()
            } catch (e: Throwable) {
                null
            }
        }

    /**
     * 64-bit devices read the "64_" keys and all others read the "32_" keys. The core file is
     * named after the version inside the external directory for this core type, so a version of
     * "12" gives <dir>/12. A missing or non-numeric version gives 0.
     */
    private fun getX5WebViewArg(app: Application): X5WebViewArg {
        if (x5CoreArg != null) {
            return x5CoreArg!!
        }
        val is64Bit = AbiUtil.is64Bit(app)
        var version = 0
        try {
            if (is64Bit) {
                (config.extra["64_version"] as String?)?.let { version = it.toInt() }
            } else {
                (config.extra["32_version"] as String?)?.let { version = it.toInt() }
            }
        } catch (ex: java.lang.NumberFormatException) {
            // version stays 0 when the configured value is not a number
        }
        val targetX5Dir = WebViewCoreUtil.getExternalFileDir(app, config.type)
        val targetX5File = File(targetX5Dir, "$version")
        // A missing key becomes the string "null" through toString, not an empty value.
        val downloadUrl = config.extra[if (is64Bit) "64_url" else "32_url"].toString()
        val md5 = config.extra[if (is64Bit) "64_md5" else "32_md5"].toString()
        return X5WebViewArg(targetX5File, targetX5Dir, version, downloadUrl, md5)
    }

    /**
     * Hashes the whole file. The result is true only when the file exists and its MD5 string
     * equals the configured one; the two are compared as plain strings, so letter case matters.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    override fun isCoreFileDownloaded(): Boolean {
        val x5Arg = getX5WebViewArg(app)
        if (x5Arg.coreFile.exists()) {
            val fileMD5 = MD5Util.getFileMD5(x5Arg.coreFile)
            return fileMD5 == x5Arg.downloadMd5
        }
        return false
    }

    /**
     * Also refreshes x5CoreVersion as a side effect. The core counts as installed only when the
     * SDK reports exactly the configured version, so any other installed version returns false.
     */
    override fun isCoreInstalled(): Boolean {
        x5CoreVersion = QbSdk.getTbsVersion(app)
        return x5CoreVersion == getX5WebViewArg(app).version
    }

    override fun downloadCoreFile(listener: WebViewCoreDownloadListener) {
        val x5Arg = getX5WebViewArg(app)
        val downloader = WebViewCoreContext.context().downloader
        if (downloader == null) {
            WebViewCoreLog.d("please set downloader before download core file")
            listener.onCoreDownloadFailed(RuntimeException("please set downloader before download core file"))
        } else {
            downloader.download(x5Arg.downloadUrl, x5Arg.downloadMd5, x5Arg.coreFile, listener)
        }
    }

    /**
     * An already-installed core is reported at once. Otherwise the file for the configured version
     * must already be on disk, and X5CoreDownloader installs it and is told the target version.
     */
    override fun installCore(listener: WebViewCoreInstallListener) {
        if (isCoreInstalled()) {
            listener.onCoreInstalled()
            return
        }
        val x5Arg = getX5WebViewArg(app)
        val targetX5Dir = WebViewCoreUtil.getExternalFileDir(app, config.type)
        val targetX5File = File(targetX5Dir, "${x5Arg.version}")
        if (targetX5File.exists()) {
            QbSdk.usePrivateCDN(QbSdk.PrivateCDNMode.STANDARD_IMPL)
            val installCoreDownloader = X5CoreDownloader(listener, app)
            installCoreDownloader.setTargetX5Version(x5Arg.version)
            WebViewCoreLog.d("start install x5 core")
            installCoreDownloader.installX5(targetX5File)
        } else {
            // When that version's file is absent, the whole directory is deleted if it holds
            // anything, which removes files left by other versions. Failure is then reported so
            // the caller can download first.
            val list = targetX5Dir.listFiles()
            if (list != null && list.isNotEmpty()) {
                targetX5Dir.deleteRecursively()
            }
            WebViewCoreLog.d("x5 core need downloaded")
            listener.onCoreInstalledFailed(java.lang.Exception("x5 core need downloaded"))
        }
    }

    /**
     * Each early exit below sets the core state to 3 and reports onCoreInitFailed before
     * returning. The listener may be null.
     */
    override fun initCore(listener: WebViewCoreLoadListener?) {
        WebViewCoreLog.d("initCore is called!")
        if (!isCoreEnabled()) {
            WebViewCoreLog.d("x5 switch is closed")
            WebViewCoreContext.core().state = 3
            listener?.onCoreInitFailed(java.lang.RuntimeException("x5 switch is closed"))
            return
        }
        if (!isCoreInstalled()) {
            WebViewCoreLog.d("x5 core is not installed when called initCore")
            WebViewCoreContext.core().state = 3
            listener?.onCoreInitFailed(RuntimeException("x5 core is not installed!"))
            return
        }
        WebViewCoreLog.d("start init x5 core")
        // The elapsed time passed to onCoreInitSuccess is measured from here to
        // onViewInitFinished.
        val startTime = System.currentTimeMillis()

        val licenseKey = config.extra[X5_CORE_LICENSE] as String?
        if (licenseKey.isNullOrEmpty()) {
            val e = RuntimeException("x5 license is not passed!")
            WebViewCoreLog.e("x5 license is not passed!", e)
            WebViewCoreContext.core().state = 3
            listener?.onCoreInitFailed(e)
            return
        }

        // An absent or empty value counts as "true", so auto-creation is disabled unless some
        // other value, such as "false", is given.
        val disableAutoCreate = config.extra[DISABLE_AUTO_CREATE_X5_WEBVIEW] as String?
        if (disableAutoCreate.isNullOrEmpty() || disableAutoCreate == "true") {
            QbSdk.disableAutoCreateX5Webview()
        }
        // licenseKey is known to be non-empty here because of the check above.
        TbsFramework.setUp(app, licenseKey)
        // Core loading settings: private class loader on, oat and class loader optimizations off
        val map: MutableMap<String, Any> = HashMap()
        map["use_private_classloader"] = true
        map["oat_opt"] = false
        map["opt_class_loader"] = false

        // Multi-process mode is turned on only by the exact string "true".
        val enableMultiProcess = config.extra[ENABLE_MULTI_PROCESS] as String?
        if (!enableMultiProcess.isNullOrEmpty() && enableMultiProcess == "true") {
            // Multi-process mode
            map["multi_process_type_default"] = 1
        }
        QbSdk.initTbsSettings(map) // Applied before enableX5WithoutRestart and preInit
        QbSdk.enableX5WithoutRestart()
        WebViewCoreLog.d("start call x5 preInit")
        QbSdk.preInit(app, object : QbSdk.PreInitCallback {

            override fun onCoreInitFinished() {}

            // This callback alone decides the outcome. Success sets state 2 and reports the
            // elapsed milliseconds. Failure sets state 3 but passes a null exception, unlike the
            // earlier failure paths.
            override fun onViewInitFinished(isX5LoadSuccess: Boolean) {
                val multiProcessType = MultiProcessHelper.getMultiProcessType()
                val multiProcessChoseTypeReason = MultiProcessHelper.getMultiProcessChoseTypeReason()
                WebViewCoreLog.d("init x5 result : $isX5LoadSuccess multiProcessType: $multiProcessType reason: $multiProcessChoseTypeReason")
                if (isX5LoadSuccess) {
                    WebViewCoreContext.core().state = 2
                    listener?.onCoreInitSuccess(System.currentTimeMillis() - startTime)
                    // 异步获取 X5 内核版本号
                    LightExecutor.executeShortIO("get_core_version") {
                        // Runs on a background executor, so getCoreVersion keeps the value read by
                        // isCoreInstalled until this task finishes. Errors are only logged.
                        try {
                            x5CoreVersion = QbSdk.getTbsVersion(app)
                            WebViewCoreLog.i( "getCoreVersion $x5CoreVersion")
                        } catch (t: Throwable) {
                            WebViewCoreLog.e("getCoreVersion error", t)
                        }
                    }
                } else {
                    WebViewCoreContext.core().state = 3
                    listener?.onCoreInitFailed(null)
                }
            }
        })
    }

    /**
     * The methods from here on use the X5 SDK only after a successful init and otherwise delegate
     * to the default core.
     */
    override fun flush() {
        if (isCoreInitSuccess()) {
            x5CookieManager?.flush()
        } else {
            defaultWebViewCoreContext.core.flush()
        }
    }

    override fun getDefaultUserAgent(context: Context): String {
        return if (isCoreInitSuccess()) {
            WebSettings.getDefaultUserAgent(context)
        } else {
            defaultWebViewCoreContext.core.getDefaultUserAgent(context)
        }
    }

    override fun setWebContentsDebuggingEnabled(enable: Boolean) {
        if (isCoreInitSuccess()) {
            WebView.setWebContentsDebuggingEnabled(enable)
        } else {
            defaultWebViewCoreContext.core.setWebContentsDebuggingEnabled(enable)
        }
    }

    /**
     * Unlike its neighbours, this always calls the X5 WebView, whatever the init state.
     */
    override fun setDataDirectorySuffix(suffix: String) {
        WebView.setDataDirectorySuffix(suffix)
    }

    /**
     * XYTbsWebView is created only once X5 has initialized; before that, the default core supplies
     * the view.
     */
    override fun obtainNewWebView(context: Context): IXYWebView? {
        return if (isCoreInitSuccess()) {
            XYTbsWebView(context)
        } else {
            defaultWebViewCoreContext.core.obtainNewWebView(context)
        }
    }

    override fun setAcceptCookie(accept: Boolean) {
        if (isCoreInitSuccess()) {
            x5CookieManager?.setAcceptCookie(accept)
        } else {
            defaultWebViewCoreContext.core.setAcceptCookie(accept)
        }
    }

    override fun getCookie(url: String): String? {
        return if (isCoreInitSuccess()) {
            x5CookieManager?.getCookie(url)
        } else {
            defaultWebViewCoreContext.core.getCookie(url)
        }
    }

    override fun setCookie(url: String, value: String, callback: CookieManagerValueCallback<Boolean>?) {
        if (isCoreInitSuccess()) {
            // The caller's callback is wrapped in the SDK's ValueCallback, which passes the value
            // through; a null callback stays null.
            x5CookieManager?.setCookie(url, value, callback?.let { cb ->
                ValueCallback<Boolean> {
                    cb.onReceiveValue(it)
                }
            })
        } else {
            defaultWebViewCoreContext.core.setCookie(url, value, callback)
        }
    }

    override fun removeAllCookies(callback: CookieManagerValueCallback<Boolean>?) {
        if (isCoreInitSuccess()) {
            x5CookieManager?.removeAllCookies(callback?.let { cb ->
                ValueCallback<Boolean> {
                    cb.onReceiveValue(it)
                }
            })
        } else {
            defaultWebViewCoreContext.core.removeAllCookies(callback)
        }
    }

    /**
     * Returns the last version read from the SDK, or 0 if none has been read yet.
     */
    override fun getCoreVersion(): Int {
        return x5CoreVersion
    }

    /**
     * Keys looked up in config.extra by initCore.
     */
    companion object {
        const val X5_CORE_LICENSE = "x5_license"
        const val DISABLE_AUTO_CREATE_X5_WEBVIEW = "disable_auto_create_x5_webview"
        const val ENABLE_MULTI_PROCESS = "enable_multi_process"
    }
}
