/*
 * Bridges the callbacks of the embedded engine's WebView into the app's IXYWebViewClient,
 * converting engine request, response, error and crash-detail objects into android.webkit or
 * project types on the way. Each callback that reaches the client reads
 * WebInterfaceConfig.enableInterfaceSmooth at call time. When the flag is true, the client
 * receives the wrapping IXYWebView given at construction; otherwise it receives the raw engine
 * WebView from the callback. Two nested adapters expose engine requests and render-crash details
 * through android.webkit types. Apart from the two constructor references, the only state touched
 * is the zoom scale written into webView.
 */
package com.lorvodex.xywebview.webview.redcore

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import com.xiaohongshu.web.sdk.webkit.ClientCertRequest
import com.xiaohongshu.web.sdk.webkit.RenderProcessGoneDetail
import com.xiaohongshu.web.sdk.webkit.SslErrorHandler
import com.xiaohongshu.web.sdk.webkit.WebResourceError
import com.xiaohongshu.web.sdk.webkit.WebResourceRequest
import com.xiaohongshu.web.sdk.webkit.WebResourceResponse
import com.xiaohongshu.web.sdk.webkit.WebView
import com.xiaohongshu.web.sdk.webkit.WebViewClient
import com.lorvodex.xywebview.IXYWebView
import com.lorvodex.xywebview.WebInterfaceConfig
import com.lorvodex.xywebview.client.IXYWebViewClient
import com.lorvodex.xywebview.client.adapt
import com.lorvodex.xywebview.entities.XYWebResourceResponse

class XYR1WebViewClient(
    private val xyWebViewClient: IXYWebViewClient,
    private val webView: IXYWebView
) : WebViewClient() {
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // The flag is read on every event rather than cached, so changing the config while a page
        // is open changes which view the client gets from the next callback on.
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.doUpdateVisitedHistory(webView, url, isReload)
        } else {
            xyWebViewClient.doUpdateVisitedHistory(view, url, isReload)
        }
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onFormResubmission(webView, dontResend, resend)
        } else {
            xyWebViewClient.onFormResubmission(view, dontResend, resend)
        }
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onLoadResource(webView, url)
        } else {
            xyWebViewClient.onLoadResource(view, url)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // super runs before the client is notified. The same order holds in onPageStarted and in
        // the error callbacks.
        super.onPageFinished(view, url)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onPageFinished(webView, url)
        } else {
            xyWebViewClient.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onPageStarted(webView, url, favicon)
        } else {
            xyWebViewClient.onPageStarted(view, url, favicon)
        }
    }

    override fun onReceivedClientCertRequest(view: WebView?, certRequest: ClientCertRequest?) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onReceivedClientCertRequest(webView, certRequest?.adapt())
        } else {
            xyWebViewClient.onReceivedClientCertRequest(view, certRequest?.adapt())
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onReceivedError(webView, errorCode, description, failingUrl)
        } else {
            xyWebViewClient.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // If either the request or the response is null, the client is not called at all, so
        // implementations never see a null here; super has already run.
        if (errorResponse == null || request == null) {
            return
        }
        val response = XYWebResourceResponse(
            mimeType = errorResponse.mimeType,
            encoding = errorResponse.encoding,
            data = errorResponse.data
        )
        // Only these six fields are carried over into the project response type.
        response.responseHeaders = errorResponse.responseHeaders
        response.statusCode = errorResponse.statusCode
        response.reasonPhrase = errorResponse.reasonPhrase

        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onReceivedHttpError(webView, WebResourceRequestAdapter(request), response)
        } else {
            xyWebViewClient.onReceivedHttpError(view, WebResourceRequestAdapter(request), response)
        }
    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onReceivedLoginRequest(webView, realm, account, args)
        } else {
            xyWebViewClient.onReceivedLoginRequest(view, realm, account, args)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            // The handler and error are adapted only in this branch; the other branch passes the
            // engine's SslErrorHandler and SslError as received, so the flag also decides which
            // client overload runs.
            xyWebViewClient.onReceivedSslError(webView, handler?.adapt(), error?.adapt())
        } else {
            xyWebViewClient.onReceivedSslError(view, handler, error)
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            // The adapter is built even when detail is null, in which case it reports didCrash
            // false and priority 0; the client's Boolean goes straight back to the engine.
            return xyWebViewClient.onRenderProcessGone(webView, RenderProcessGoneDetailAdapter(detail))
        } else {
            return xyWebViewClient.onRenderProcessGone(view, RenderProcessGoneDetailAdapter(detail))
        }
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        // The scale is stored before the client is called and in both branches, so a client
        // reading webviewScale inside onScaleChanged already sees newScale.
        webView.webviewScale = newScale
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onScaleChanged(webView, oldScale, newScale)
        } else {
            xyWebViewClient.onScaleChanged(view, oldScale, newScale)
        }
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onUnhandledKeyEvent(webView, event)
        } else {
            xyWebViewClient.onUnhandledKeyEvent(view, event)
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            val response = xyWebViewClient.shouldInterceptRequest(
                webView, WebResourceRequestAdapter(request)
            )
            // A null from the client is returned as null. Otherwise its fields become an engine
            // response, with a null reasonPhrase replaced by an empty string, e.g. status 404 with
            // reason null is passed on as 404 with an empty reason.
            return response?.let {
                WebResourceResponse(
                    it.mimeType,
                    it.encoding,
                    it.statusCode,
                    it.reasonPhrase ?: "",
                    it.responseHeaders,
                    it.data
                )
            }
        } else {
            val response = xyWebViewClient.shouldInterceptRequest(
                view, WebResourceRequestAdapter(request)
            )
            return response?.let {
                WebResourceResponse(
                    it.mimeType,
                    it.encoding,
                    it.statusCode,
                    it.reasonPhrase ?: "",
                    it.responseHeaders,
                    it.data
                )
            }
        }
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            return xyWebViewClient.shouldOverrideKeyEvent(webView, event)
        } else {
            return xyWebViewClient.shouldOverrideKeyEvent(view, event)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // This URL-string form never reaches the client; only the WebResourceRequest overload
        // below consults it.
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            // As with SSL errors, the request is adapted only when the flag is set; otherwise the
            // engine request is passed as is to another client overload.
            return xyWebViewClient.shouldOverrideUrlLoading(webView, request?.adapt())
        } else {
            return xyWebViewClient.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            // The error is non-null in this overload, so adapt() is called without a safe call;
            // the request is always wrapped, but the error is converted only in this branch.
            xyWebViewClient.onReceivedError(webView, WebResourceRequestAdapter(request), error.adapt())
        } else {
            xyWebViewClient.onReceivedError(view, WebResourceRequestAdapter(request), error)
        }
    }

    /**
     * Delegates each android.webkit.WebResourceRequest getter to the wrapped engine request on
     * every call; construction only stores the reference. Every getter uses !!, so the wrapped
     * request must be non-null before any getter runs, or that getter throws NullPointerException.
     */
    class WebResourceRequestAdapter(private val request: WebResourceRequest?) : android.webkit.WebResourceRequest {
        override fun getUrl(): Uri {
            return request!!.url
        }

        override fun hasGesture(): Boolean {
            return request!!.hasGesture()
        }

        override fun isForMainFrame(): Boolean {
            return request!!.isForMainFrame
        }

        override fun isRedirect(): Boolean {
            return request!!.isRedirect
        }

        override fun getMethod(): String {
            return request!!.method
        }

        override fun getRequestHeaders(): MutableMap<String, String> {
            return request!!.requestHeaders
        }
    }

    /**
     * Presents an engine crash detail as the android.webkit type; a null detail reads as not
     * crashed with priority 0.
     */
    class RenderProcessGoneDetailAdapter(private val detail: RenderProcessGoneDetail?) : android.webkit.RenderProcessGoneDetail() {
        override fun didCrash(): Boolean {
            return detail?.didCrash() ?: false
        }

        override fun rendererPriorityAtExit(): Int {
            return detail?.rendererPriorityAtExit() ?: 0
        }
    }
}
