/*
 * Adapts Tencent X5 WebViewClient callbacks to an IXYWebViewClient. Each override reads
 * WebInterfaceConfig.enableInterfaceSmooth at call time. When it is set, the override passes the
 * wrapping IXYWebView and, where types differ, the adapt() forms of the X5 arguments. When it is
 * clear, it passes the X5 view as a plain View. Some callbacks run the X5 super first, and
 * shouldInterceptRequest converts the returned response back into an X5 WebResourceResponse.
 */
package com.lorvodex.xywebview.webview.x5

import android.graphics.Bitmap
import android.os.Message
import android.view.KeyEvent
import android.view.View
import com.tencent.smtt.export.external.interfaces.ClientCertRequest
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.lorvodex.xywebview.IXYWebView
import com.lorvodex.xywebview.WebInterfaceConfig
import com.lorvodex.xywebview.client.IXYWebViewClient
import com.lorvodex.xywebview.client.adapt

/**
 * xyWebViewClient receives every forwarded callback. webView is the object handed to it on the
 * smooth path, and it also receives scale changes.
 */
internal class XYX5WebViewClient(private val xyWebViewClient: IXYWebViewClient, private val webView: IXYWebView): WebViewClient() {
    /**
     * url and isReload pass through unchanged on both paths, and super is not called.
     */
    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.doUpdateVisitedHistory(webView, url, isReload)
        } else {
            xyWebViewClient.doUpdateVisitedHistory(view as View, url, isReload)
        }
    }

    /**
     * Both Message objects are forwarded as they are; no adapt() is applied on either path.
     */
    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onFormResubmission(webView, dontResend, resend)
        } else {
            xyWebViewClient.onFormResubmission(view as View, dontResend, resend)
        }
    }

    /**
     * Forwards without calling super, so only the receiver handles resource loads.
     */
    override fun onLoadResource(view: WebView, url: String?) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onLoadResource(webView, url)
        } else {
            xyWebViewClient.onLoadResource(view as View, url)
        }
    }

    /**
     * super runs before forwarding, so X5's own handling finishes before the receiver is told.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onPageFinished(webView, url)
        } else {
            xyWebViewClient.onPageFinished(view as View, url)
        }
    }

    /**
     * view is nullable here, unlike in onPageFinished. super still runs first.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onPageStarted(webView, url, favicon)
        } else {
            xyWebViewClient.onPageStarted(view as View, url, favicon)
        }
    }

    /**
     * request is adapted on both paths, and a null request stays null through the safe call.
     */
    override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest?) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onReceivedClientCertRequest(webView, request?.adapt())
        } else {
            xyWebViewClient.onReceivedClientCertRequest(view as View, request?.adapt())
        }
    }

    /**
     * The code-and-description form of the error callback. The request-and-error form is the last
     * override in the class.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onReceivedError(webView, errorCode, description, failingUrl)
        } else {
            xyWebViewClient.onReceivedError(view as View, errorCode, description, failingUrl)
        }
    }

    /**
     * handler is adapted on both paths, while host and realm pass through unchanged.
     */
    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onReceivedHttpAuthRequest(webView, handler?.adapt(), host, realm)
        } else {
            xyWebViewClient.onReceivedHttpAuthRequest(view as View, handler?.adapt(), host, realm)
        }
    }

    /**
     * request and errorResponse are non-null here, so adapt() is called without a safe call, after
     * super.
     */
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onReceivedHttpError(webView, request.adapt(), errorResponse.adapt())
        } else {
            xyWebViewClient.onReceivedHttpError(view as View, request.adapt(), errorResponse.adapt())
        }
    }

    /**
     * All string arguments pass through unchanged, and super is not called.
     */
    override fun onReceivedLoginRequest(
        view: WebView?,
        realm: String?,
        account: String?,
        args: String?
    ) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onReceivedLoginRequest(webView, realm, account, args)
        } else {
            xyWebViewClient.onReceivedLoginRequest(view as View, realm, account, args)
        }
    }

    /**
     * Only the smooth path adapts handler and error. The other path passes the raw X5
     * SslErrorHandler and SslError, so it reaches an IXYWebViewClient overload that takes those
     * types.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onReceivedSslError(webView, handler?.adapt(), error?.adapt())
        } else {
            xyWebViewClient.onReceivedSslError(view as View, handler, error)
        }
    }

    /**
     * The receiver's Boolean goes back to X5 as it is. detail is adapted on both paths, and null
     * stays null.
     */
    override fun onRenderProcessGone(
        view: WebView?,
        detail: WebViewClient.RenderProcessGoneDetail?
    ): Boolean {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            return xyWebViewClient.onRenderProcessGone(webView, detail?.adapt())
        } else {
            return xyWebViewClient.onRenderProcessGone(view as View, detail?.adapt())
        }
    }

    /**
     * The new scale is stored on webView before forwarding, whatever the flag, so the wrapper
     * tracks zoom even when the receiver gets the raw view.
     */
    override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
        webView.setWebviewScale(newScale)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onScaleChanged(webView, oldScale, newScale)
        } else {
            xyWebViewClient.onScaleChanged(view as View, oldScale, newScale)
        }
    }

    /**
     * The key event passes through unadapted, and super is not called.
     */
    override fun onUnhandledKeyEvent(view: WebView, event: KeyEvent) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onUnhandledKeyEvent(webView, event)
        } else {
            xyWebViewClient.onUnhandledKeyEvent(view as View, event)
        }
    }

    /**
     * Returning null lets the X5 view load the request itself. Otherwise the receiver's response
     * is served.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            val response = xyWebViewClient.shouldInterceptRequest(webView, request.adapt())
            if (response != null) {
                // Rebuilt field by field as an X5 WebResourceResponse. A null reasonPhrase becomes
                // an empty string; for example, status 200 with no phrase gives "".
                return WebResourceResponse(
                    response.mimeType,
                    response.encoding,
                    response.statusCode,
                    response.reasonPhrase ?: "",
                    response.responseHeaders,
                    response.data
                )
            } else {
                return null
            }
        } else {
            val response = xyWebViewClient.shouldInterceptRequest(view as View, request.adapt())
            if (response != null) {
                // Same conversion as on the smooth path; only the view argument differs.
                return WebResourceResponse(
                    response.mimeType,
                    response.encoding,
                    response.statusCode,
                    response.reasonPhrase ?: "",
                    response.responseHeaders,
                    response.data
                )
            } else {
                return null
            }
        }
    }

    /**
     * The receiver's answer is returned to X5, so true marks the key event as handled.
     */
    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent): Boolean {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            return xyWebViewClient.shouldOverrideKeyEvent(webView, event)
        } else {
            return xyWebViewClient.shouldOverrideKeyEvent(view as View, event)
        }
    }

    /**
     * The non-smooth path passes view without a cast and the raw X5 request, so it reaches an
     * overload that takes the X5 types. Only the smooth path adapts the request.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            return xyWebViewClient.shouldOverrideUrlLoading(webView, request?.adapt())
        } else {
            return xyWebViewClient.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * super runs first. The smooth path adapts both request and error, while the other path adapts
     * request and passes the X5 WebResourceError as it is.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            xyWebViewClient.onReceivedError(webView, request.adapt(), error.adapt())
        } else {
            xyWebViewClient.onReceivedError(view as View, request.adapt(), error)
        }
    }

}
