/*
 * Abstract base for one web view core, which also serves the core and cookie APIs. Subclasses
 * supply install, download, load and file checks. The base keeps the config's type and switch, an
 * optional inject hook, and a volatile state visible across threads. Only state 2 counts as
 * loaded.
 */
package com.lorvodex.xywebview.webview.core

import android.app.Application

import com.lorvodex.xywebview.api.CookieManagerAPI
import com.lorvodex.xywebview.api.WebViewCoreAPI

import java.io.IOException
import java.security.NoSuchAlgorithmException

abstract class BaseWebViewCore(private val app: Application, private val config: WebViewCoreConfig) :
    WebViewCoreAPI, CookieManagerAPI {
    val type:String = config.type

    var injectAPI:CoreInjectAPI? = null
    // -1 before initialization, 2 once the core has loaded successfully
    @Volatile var state = -1
    /**
     * Subclasses override this; the base reports 0.
     */
    open val coreVersion: Int
        get() = 0

    /**
     * Exact, case-sensitive match, so "TRUE" or any other value leaves the core disabled.
     */
    fun isCoreEnabled() = config.switchKey == "true"
    fun isCoreInitSuccess() = state == 2

    abstract fun isCoreInstalled(): Boolean

    abstract fun installCore(listener: WebViewCoreInstallListener)

    abstract fun initCore(listener: WebViewCoreLoadListener?)

    abstract fun downloadCoreFile(listener: WebViewCoreDownloadListener?)

    /**
     * Callers must handle both checked exceptions declared here.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    abstract fun isCoreFileDownloaded(): Boolean
}
