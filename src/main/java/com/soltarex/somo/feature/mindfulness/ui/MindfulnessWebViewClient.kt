/*
 * Routes WebView lifecycle events for one overlay binding into the shared MindfulnessOverlayHost
 * state. Every callback except request interception first checks that the host still holds this
 * exact binding and is not released, so a replaced or torn-down page cannot act on the host. The
 * first page start injects the pending fallback script, and any later start is treated as a
 * document reload that fails the load. Page commit or finish schedules a delayed start task, while
 * errors and renderer loss are recorded and may end loading. Background media matching the local
 * proxy is served from disk, and every other request goes to the asset loader.
 */
package com.soltarex.somo.feature.mindfulness.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5BackgroundAsset
import kotlin.jvm.internal.Ref
import mindfulness.MindfulnessOverlayHost
import mindfulness.OverlayTimeoutTask
import mindfulness.ScriptResultCallback
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

/**
 * injectState and bridgeRef are shared Ref holders, so values written here are seen by any other
 * code holding the same Ref objects.
 */
internal class MindfulnessWebViewClient(
    private val host: MindfulnessOverlayHost,
    private val localProxy: MindfulnessH5BackgroundAsset?,
    private val assetLoader: WebViewAssetLoader,
    private val binding: ActivityMindfulnessWebviewBinding,
    private val injectState: Ref.BooleanRef,
    private val bridgeRef: Ref.ObjectRef<MindfulnessBridge?>,
) : WebViewClientCompat() {

    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)
        // This is a reference comparison: events from a WebView whose binding has been replaced,
        // or that arrive after release, are dropped.
        if (host.binding !== binding || host.released) return
        SomoLog.i("MDF/OverlayHost", "onPageCommitVisible: $url")
        // Commit-visible and finished can both fire. The startTask null check lets whichever
        // arrives first schedule the task while the other skips it, and nothing is scheduled once
        // the enter animation has begun.
        if (!host.enterAnimationStarted && host.startTask == null) {
            host.binding?.let { b ->
                host.startTask = OverlayTimeoutTask(host, b, 10)
                // The task runs 600 ms later on the root layout's handler, and storing it on the
                // host also marks scheduling as done.
                b.rootLayout.postDelayed(host.startTask, 600L)
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (host.binding !== binding || host.released) return
        SomoLog.i("MDF/OverlayHost", "onPageFinished: $url")
        if (!host.enterAnimationStarted && host.startTask == null) {
            host.binding?.let { b ->
                host.startTask = OverlayTimeoutTask(host, b, 10)
                b.rootLayout.postDelayed(host.startTask, 600L)
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (host.binding !== binding || host.released) return
        // injectState is set true on the first start, so a second onPageStarted means the document
        // navigated or reloaded, and that is handled as a failure rather than a fresh load.
        if (injectState.element) {
            // Example: generation 2 becomes 3, and the bridge is given the same 3 so host and
            // bridge agree on the current document.
            host.documentGeneration += 1
            val generation = host.documentGeneration
            bridgeRef.element?.documentGeneration = generation
            // Pending work is cancelled before the failure is reported with code
            // MF_DOCUMENT_RELOADED.
            host.cancelPendingWork()
            host.handleLoadFailure(
                MindfulnessException.WebViewLoadFailed(
                    "mindfulness document reloaded",
                    "MF_DOCUMENT_RELOADED",
                )
            )
            return
        }
        injectState.element = true
        SomoLog.i("MDF/OverlayHost", "onPageStarted: $url (inject=${host.injectionMode})")
        // The fallback script is cleared before evaluation, so it runs at most once even if
        // evaluation throws.
        host.fallbackScript?.let { script ->
            host.fallbackScript = null
            // runCatching only sees exceptions thrown synchronously by evaluateJavascript. The
            // script's own result is delivered later to ScriptResultCallback.
            runCatching {
                view.evaluateJavascript(
                    script,
                    ScriptResultCallback(host, view, 0),
                )
            }.onFailure { e ->
                SomoLog.e("MDF/OverlayHost", "installRuntimeScripts fallback 也失败: ${e.message}")
                host.reportLoadFailure(
                    "MF_RUNTIME_INJECT_FAILED",
                    "runtime 脚本注入两条路径都失败: ${e.message}",
                )
            }
        }
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        if (host.binding !== binding || host.released) return
        // Every error on a current binding is recorded before the code decides whether it ends
        // loading.
        MindfulnessOverlayHost.recordError(
            host,
            "document error code=$errorCode source=${MindfulnessOverlayHost.trimUrl(host, failingUrl)} message=$description"
        )
        SomoLog.w(
            "MDF/OverlayHost",
            "onReceivedError: code=$errorCode, desc=$description, failingUrl=$failingUrl, currentUrl=${view.url}, embeddedVisualReady=${host.visualReady}"
        )
        // Only an error whose failing URL equals the WebView's current URL can end loading. For
        // example, a failed image URL differs from the page URL and is only logged.
        if (failingUrl == null || failingUrl != view.url) return
        // In embedded mode (embeddedContainer set), an error after visualReady is ignored. In
        // every other case loading fails.
        val visualReady = host.embeddedContainer != null && host.visualReady
        if (visualReady) {
            SomoLog.i("MDF/OverlayHost", "onReceivedError: embedded 模式 visualReady 后错误，静默处理")
        } else {
            host.handleLoadFailure(
                MindfulnessException.WebViewLoadFailed(
                    "onReceivedError code=$errorCode desc=$description",
                )
            )
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        // HTTP errors are only recorded here and never end loading directly.
        if (host.binding !== binding || host.released) return
        MindfulnessOverlayHost.recordError(
            host,
            "HTTP ${errorResponse.statusCode} mainFrame=${request.isForMainFrame} source=${MindfulnessOverlayHost.trimUrl(host, request.url.toString())}"
        )
        super.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * WebView 渲染进程意外消亡时触发（OOM / native crash）。
     * 返回 true 表示"已处理" → 不让系统 kill 宿主进程；不处理会沿用系统默认行为 kill。
     */
    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail?,
    ): Boolean {
        // This returns true on every path, including stale or released bindings, so the system
        // never kills the app for this WebView's renderer.
        if (host.binding !== binding || host.released) return true
        // didCrash is null when detail is missing or the call throws, and the log then shows null.
        val didCrash = detail?.let {
            runCatching { it.didCrash() }.getOrNull()
        }
        SomoLog.e(
            "MDF/OverlayHost",
            "onRenderProcessGone: didCrash=$didCrash, embeddedVisualReady=${host.visualReady}"
        )
        // Pending work is cancelled first, then loading fails with MF_RENDER_PROCESS_GONE.
        host.cancelPendingWork()
        host.handleLoadFailure(
            MindfulnessException.WebViewLoadFailed(
                "render_process_gone didCrash=$didCrash",
                "MF_RENDER_PROCESS_GONE",
            )
        )
        return true
    }

    // 背景媒体命中本地代理文件时直接返回，否则交给 assetLoader。
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest):
        WebResourceResponse? {
        val proxy = localProxy
        if (proxy != null) {
            // Fragments are dropped before comparing, so a request for bg.mp4#t=5 matches a proxy
            // URL of bg.mp4.
            val proxyUrl = proxy.sourceUrl.substringBefore('#')
            val requestUrl = request.url.toString().substringBefore('#')
            if (proxyUrl == requestUrl) {
                val file = File(proxy.filePath)
                // A missing or empty file is never served, and the request then falls through to
                // the asset loader.
                if (file.isFile && file.length() > 0) {
                    runCatching {
                        SomoLog.i(
                            "MDF/OverlayHost",
                            "WebView 背景命中本地代理 bytes=${file.length()} url=${proxy.sourceUrl}"
                        )
                        // The encoding is null, and the file stream is wrapped in an 8,192-byte
                        // buffer for the WebView to read.
                        WebResourceResponse(
                            proxy.mimeType,
                            null,
                            BufferedInputStream(FileInputStream(file), 8_192),
                        ).apply {
                            // Any origin may read the response, and caching is disabled.
                            responseHeaders = mapOf(
                                "Access-Control-Allow-Origin" to "*",
                                "Cache-Control" to "no-store",
                            )
                        }
                    }.onFailure { e ->
                        SomoLog.w(
                            "MDF/OverlayHost",
                            "WebView 背景本地代理失败 path=${proxy.filePath} err=$e"
                        )
                    }.getOrNull()?.let { return it }
                } else {
                    SomoLog.w("MDF/OverlayHost", "背景本地代理文件不可用 path=${proxy.filePath}")
                }
            }
        }
        // Requests not served by the proxy go to the asset loader, which returns null when no path
        // handler matches, so the WebView loads them itself.
        return assetLoader.shouldInterceptRequest(request.url)
    }

    @SuppressLint("RequiresFeature")
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceErrorCompat,
    ) {
        if (host.binding !== binding || host.released) return
        // Only subresource failures are recorded by this overload.
        if (!request.isForMainFrame) {
            // The code and description getters need WebView feature support, and where it is
            // missing the logged text is "unavailable".
            val code = if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE)) {
                errorResponse.errorCode.toString()
            } else {
                "unavailable"
            }
            val desc = if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)) {
                errorResponse.description.toString()
            } else {
                "unavailable"
            }
            MindfulnessOverlayHost.recordError(
                host,
                "resource error code=$code source=${MindfulnessOverlayHost.trimUrl(host, request.url.toString())} message=$desc"
            )
        }
        // super is called after recording, for main-frame and subresource errors alike.
        super.onReceivedError(view, request, errorResponse)
    }
}
