/*
 * Adapts the platform WebViewClient callbacks to the library's own client interface. Each callback
 * is forwarded to the wrapped IXYWebViewClient. The global enableInterfaceSmooth flag decides
 * which view it receives: the wrapping IXYWebView when set, otherwise the raw platform WebView.
 * Client cert requests, auth handlers and HTTP error responses are adapted in both modes, while
 * SSL and WebResourceError objects are adapted only in the smooth mode. Interception results are
 * turned back into platform WebResourceResponse objects. Some callbacks call the superclass first,
 * and onScaleChanged updates the wrapper's scale before forwarding.
 */
package com.lorvodex.xywebview.origin

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lorvodex.xywebview.IXYWebView
import com.lorvodex.xywebview.WebInterfaceConfig
import com.lorvodex.xywebview.client.IXYWebViewClient
import com.lorvodex.xywebview.client.adapt

/**
 * 封装的原生Webview的[WebViewClient]，通过它的回调方法，通知到[IXYWebViewClient]上去处理一些UI的变化
 */
class XYWebViewClient(private val xyWebViewClient: IXYWebViewClient,
                      private val webview: IXYWebView) : WebViewClient() {

  /**
   * The flag is read on every call, so changing it changes the view type the client sees from the
   * next callback on.
   */
  override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
    if (WebInterfaceConfig.enableInterfaceSmooth) {
      xyWebViewClient.doUpdateVisitedHistory(webview, url, isReload)
    } else {
      xyWebViewClient.doUpdateVisitedHistory(view, url, isReload)
    }
  }

  /**
   * Both messages go to the client unchanged in either mode.
   */
  override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
    if (WebInterfaceConfig.enableInterfaceSmooth) {
      xyWebViewClient.onFormResubmission(webview, dontResend, resend)
    } else {
      xyWebViewClient.onFormResubmission(view, dontResend, resend)
    }
  }

  override fun onLoadResource(view: WebView?, url: String?) {
    if (WebInterfaceConfig.enableInterfaceSmooth) {
      xyWebViewClient.onLoadResource(webview, url)
    } else {
      xyWebViewClient.onLoadResource(view, url)
    }
  }

  /**
   * The superclass runs before forwarding in both modes; onPageStarted below keeps the same order.
   */
  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    if (WebInterfaceConfig.enableInterfaceSmooth) {
      xyWebViewClient.onPageFinished(webview, url)
    } else {
      xyWebViewClient.onPageFinished(view, url)
    }
  }

  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)
    if (WebInterfaceConfig.enableInterfaceSmooth) {
      xyWebViewClient.onPageStarted(webview, url, favicon)
    } else {
      xyWebViewClient.onPageStarted(view, url, favicon)
    }
  }

  /**
   * A null request stays null through the safe call; otherwise it is adapted in both modes.
   */
  override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
    if (WebInterfaceConfig.enableInterfaceSmooth) {
      xyWebViewClient.onReceivedClientCertRequest(webview, request?.adapt())
    } else {
      xyWebViewClient.onReceivedClientCertRequest(view, request?.adapt())
    }
  }

  /**
   * This is the older error callback with a code and description; the request-based variant is
   * further down.
   */
  override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
    super.onReceivedError(view, errorCode, description, failingUrl)
    if (WebInterfaceConfig.enableInterfaceSmooth) {
      xyWebViewClient.onReceivedError(webview, errorCode, description, failingUrl)
    } else {
      xyWebViewClient.onReceivedError(view, errorCode, description, failingUrl)
    }
  }

  /**
   * The auth handler is adapted in both modes, and host and realm pass through unchanged.
   */
  override fun onReceivedHttpAuthRequest(view: WebView?,
                                         handler: HttpAuthHandler?,
                                         host: String?,
                                         realm: String?) {
    if (WebInterfaceConfig.enableInterfaceSmooth) {
      xyWebViewClient.onReceivedHttpAuthRequest(webview, handler?.adapt(), host, realm)
    } else {
      xyWebViewClient.onReceivedHttpAuthRequest(view, handler?.adapt(), host, realm)
    }
  }

  /**
   * errorResponse is non-null here and is adapted in both modes.
   */
  override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse) {
    super.onReceivedHttpError(view, request, errorResponse)
    if (WebInterfaceConfig.enableInterfaceSmooth) {
      xyWebViewClient.onReceivedHttpError(webview, request, errorResponse.adapt())
    } else {
      xyWebViewClient.onReceivedHttpError(view, request, errorResponse.adapt())
    }
  }

  override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
    if (WebInterfaceConfig.enableInterfaceSmooth) {
      xyWebViewClient.onReceivedLoginRequest(webview, realm, account, args)
    } else {
      xyWebViewClient.onReceivedLoginRequest(view, realm, account, args)
    }
  }

  /**
   * Only the smooth mode adapts handler and error. The other mode passes the platform
   * SslErrorHandler and SslError as they are.
   */
  override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
    if (WebInterfaceConfig.enableInterfaceSmooth) {
      xyWebViewClient.onReceivedSslError(webview, handler?.adapt(), error?.adapt())
    } else {
      xyWebViewClient.onReceivedSslError(view, handler, error)
    }
  }

  /**
   * Returns the client's answer unchanged to the platform.
   */
  override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
    return if (WebInterfaceConfig.enableInterfaceSmooth){
      xyWebViewClient.onRenderProcessGone(webview, detail)
    }else{
      xyWebViewClient.onRenderProcessGone(view, detail)
    }
  }

  override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
    // The wrapper stores the new scale before forwarding, in both modes, so it tracks the page
    // even if the client ignores this callback.
    webview.setWebviewScale(newScale)
    if (WebInterfaceConfig.enableInterfaceSmooth){
      xyWebViewClient.onScaleChanged(webview, oldScale, newScale)
    }else{
      xyWebViewClient.onScaleChanged(view, oldScale, newScale)
    }
  }

  override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
    if (WebInterfaceConfig.enableInterfaceSmooth){
      xyWebViewClient.onUnhandledKeyEvent(webview, event)
    }else{
      xyWebViewClient.onUnhandledKeyEvent(view, event)
    }
  }

  /**
   * The client returns its own response type. A non-null one is rebuilt as a platform
   * WebResourceResponse, with a null reason phrase replaced by an empty string. Null lets the web
   * view load the request itself.
   */
  override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
    if (WebInterfaceConfig.enableInterfaceSmooth){
      val result = xyWebViewClient.shouldInterceptRequest(webview, request)
      return if (result != null){
        WebResourceResponse(result.mimeType, result.encoding, result.statusCode, result.reasonPhrase ?: "", result.responseHeaders, result.data)
      }else{
        null
      }
    }
    // Same conversion as the smooth branch, but the client receives the platform view.
    val result = xyWebViewClient.shouldInterceptRequest(view, request)
    return if (result != null){
      WebResourceResponse(result.mimeType, result.encoding, result.statusCode, result.reasonPhrase ?: "", result.responseHeaders, result.data)
    }else{
      null
    }
  }

  /**
   * True means the client has taken the key event and the web view skips it.
   */
  override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
    return if (WebInterfaceConfig.enableInterfaceSmooth){
      xyWebViewClient.shouldOverrideKeyEvent(webview, event)
    }else{
      xyWebViewClient.shouldOverrideKeyEvent(view, event)
    }
  }

  /**
   * True stops the web view from loading the URL itself; false lets it proceed.
   */
  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    return if (WebInterfaceConfig.enableInterfaceSmooth){
      xyWebViewClient.shouldOverrideUrlLoading(webview, request)
    }else{
      xyWebViewClient.shouldOverrideUrlLoading(view, request)
    }
  }

  /**
   * The WebResourceError is adapted only in the smooth mode; otherwise the platform object is
   * forwarded.
   */
  override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
    super.onReceivedError(view, request, error)
    if (WebInterfaceConfig.enableInterfaceSmooth){
      xyWebViewClient.onReceivedError(webview, request, error.adapt())
    }else{
      xyWebViewClient.onReceivedError(view, request, error)
    }
  }
}
