/*
 * Keeps one process-wide context in a volatile companion field and builds its web view core from
 * config.type: X5, RED_CORE, or the system core for any other type. obtainContextByConfig decides
 * whether a request reuses, replaces or rejects the stored context, while core() and context()
 * fall back to a default context when none was obtained. Instance methods forward their calls to
 * that core, and debugMode also steers WebViewCoreLog.
 */
package com.lorvodex.xywebview.webview.core

import android.app.Application
import com.lorvodex.xywebview.api.WebViewCoreType
import com.lorvodex.xywebview.webview.redcore.RedWebViewCore
import com.lorvodex.xywebview.webview.system.SysWebViewCore
import com.lorvodex.xywebview.webview.x5.X5WebViewCore
import java.io.IOException
import java.security.NoSuchAlgorithmException

class WebViewCoreContext constructor(
    private val app: Application,
    private val config: WebViewCoreConfig
) {

    companion object {
        @Volatile
        var toastCore: Boolean = false

        /**
         * Volatile so a flag set on one thread is seen by others; it is read by
         * obtainContextByConfig and WebViewCoreLog.
         */
        @Volatile
        var debugMode: Boolean = false

        @Volatile
        private var webViewCoreContext: WebViewCoreContext? = null

        fun debugMode(debugMode: Boolean) {
            this.debugMode = debugMode
        }

        fun toastCore(toastCore: Boolean) {
            this.toastCore = toastCore
        }

        /**
         * 通过application和WebViewCoreConfig来初始化上下文
         * 并且对相同的入参来说只会初始化一次全局单例
         * 如果同进程下第二次执行初始化动作的话，会抛错或者使用默认上下文
         */
        fun obtainContextByConfig(
            app: Application,
            config: WebViewCoreConfig
        ): WebViewCoreContext {
            // A stored system context gives way to any non-system request: stored SYSTEM plus
            // requested X5 builds, stores and returns a new X5 context.
            webViewCoreContext?.takeIf { it.config.type == WebViewCoreType.SYSTEM.type && config.type != WebViewCoreType.SYSTEM.type }?.let {
                return WebViewCoreContext(app, config).also {
                    webViewCoreContext = it
                }
            }

            // Same type returns the stored context; a different type throws in debug mode,
            // otherwise the stored context becomes the default one.
            webViewCoreContext?.let {
                if (it.config.type == config.type) {
                    return it
                } else if (debugMode) {
                    throw RuntimeException("cannot create more than 1 webView core in application!")
                } else {
                    webViewCoreContext = getDefaultWebViewCoreContext()
                    return getDefaultWebViewCoreContext()
                }
            }

            return WebViewCoreContext(app, config).also {
                webViewCoreContext = it
            }
        }

        /**
         * 还没有上下文时使用默认上下文
         */
        fun core(): BaseWebViewCore? {
            if (webViewCoreContext == null) {
                webViewCoreContext = getDefaultWebViewCoreContext()
            }
            return webViewCoreContext!!.core
        }

        fun context(): WebViewCoreContext {
            // Unlike core(), this does not store the default context it falls back to.
            return webViewCoreContext ?: getDefaultWebViewCoreContext()
        }

        /**
         * 使用系统内核
         */
        fun systemCore(): BaseWebViewCore {
            return SysWebViewCore(
                null,
                WebViewCoreConfig(WebViewCoreType.SYSTEM.type, "", 0, LinkedHashMap())
            )
        }
    }

    internal var downloader: CoreDownloader? = null
    internal lateinit var core: BaseWebViewCore

    /**
     * Runs at construction, so the lateinit core is set before any instance method reads it.
     */
    init {
        initCoreInstance()
    }

    private fun initCoreInstance() {
        core = when (config.type) {
            WebViewCoreType.X5.type -> {
                X5WebViewCore(app, config)
            }
            WebViewCoreType.RED_CORE.type -> {
                RedWebViewCore(app, config)
            }
            else -> {
                SysWebViewCore(null, config)
            }
        }
    }

    fun setDownloader(downloader: CoreDownloader) {
        this.downloader = downloader
    }

    fun downloadCoreFile(listener: WebViewCoreDownloadListener) {
        core.downloadCoreFile(listener)
    }

    // 状态 1 和 2 表示内核正在初始化或已初始化，不再重复初始化
    fun initCore(listener: WebViewCoreLoadListener) {
        if (core.state != 1 && core.state != 2) {
            // Set to 1 before core.initCore so a second call during initialization is skipped; any
            // other state lets the call run again.
            core.state = 1
            core.initCore(listener)
        }
    }

    fun installCore(listener: WebViewCoreInstallListener) {
        core.installCore(listener)
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun isCoreFileDownloaded(): Boolean {
        return core.isCoreFileDownloaded()
    }

    fun isCoreInstalled(): Boolean {
        return core.isCoreInstalled()
    }

    fun setInjectAPI(injectApi: CoreInjectAPI) {
        core.setInjectAPI(injectApi)
    }

}
