/*
 * Bridges the platform web view's chrome callbacks to the hosting screen: progress, title,
 * permission prompts, file choosers, new-window requests and full-screen custom views. A
 * permission request is kept in one field and exposed through a lazily built proxy. The screen
 * reads the needed native permissions from the proxy and later reports the granted ones back
 * through it. The file chooser helper is started from onShowFileChooser or openFileChooser and
 * finished through onActivityResult. A new-window request gets a throwaway web view whose first
 * navigation goes to the router rather than being shown.
 */
package com.lorvodex.xywebview.origin

import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lorvodex.spi.service.service
import com.lorvodex.xywebview.IXYWebView
import com.lorvodex.xywebview.RouterProxy
import com.lorvodex.xywebview.client.XYWebViewChromeClient
import com.lorvodex.xywebview.interfaces.IXYWebActView
import com.lorvodex.xywebview.interfaces.IXYWebPermissionRequestProxy
import com.lorvodex.xywebview.interfaces.IXYWebViewFileChooser
import com.lorvodex.xywebview.interfaces.IXYWebViewTrack
import com.lorvodex.xywebview.interfaces.toNativePermission
import com.lorvodex.xywebview.interfaces.toWebPermission

/**
 * 封装的原生Webview的[WebChromeClient]，通过它的回调方法，通知到[IXYWebActView]上去处理一些UI的变化
 * [originPermissionRequest]以及[webPermissionRequestProxy]是一个用于Proxy传递给[IXYWebActView]的权限请求回调
 */
class XYWebChromeClient(private val ixyWebActView: IXYWebActView?,
                        private var xywebview: IXYWebView?,
                        private val webview_contain: LinearLayout?,
                        private val webViewFileChooser: IXYWebViewFileChooser?) : WebChromeClient(),
        XYWebViewChromeClient {

  /**
   * Holds only the latest request; a new onPermissionRequest overwrites it, and the proxy answers
   * whichever request is stored when the result arrives.
   */
  private var originPermissionRequest: PermissionRequest? = null

  private val webPermissionRequestProxy: IXYWebPermissionRequestProxy by lazy {
    object : IXYWebPermissionRequestProxy {
      override fun getNativeRequestPermissions(): Array<String>? {
        // Maps each web resource id to a native permission and drops blank results, so unmapped
        // resources vanish; yields null when no request is stored.
        return originPermissionRequest?.resources?.let { webPermissions ->
          webPermissions.map { toNativePermission(it) }.filter { !it.isNullOrBlank() }.toTypedArray()
        }
      }

      override fun onPermissionRequestResult(permissions: Array<String>?) {
        // A null or empty result denies the whole request. Otherwise each native permission is
        // mapped back to a web resource, empty mappings are dropped, and the rest are granted.
        if (permissions == null || permissions.isEmpty()) {
          originPermissionRequest?.deny()
        } else {
          val webGrantResult = permissions
            .map { toWebPermission(it) }
            .filter { !it.isNullOrEmpty() }
          originPermissionRequest?.grant(webGrantResult.toTypedArray())
        }
      }
    }
  }

  override fun getDefaultVideoPoster(): Bitmap? {
    val default = super.getDefaultVideoPoster()
    // When the platform gives no poster, a 100×100 bitmap cleared to color 0 (fully transparent in
    // ARGB_8888) is returned instead of null.
    return default ?: Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(0) }
  }

  /**
   * Completes a chooser started by startFileChooser by handing the raw activity result to the
   * helper.
   */
  override fun onActivityResult(activity: Context, requestCode: Int, resultCode: Int, intent: Intent?) {
    webViewFileChooser?.endFileChooser(activity, requestCode, resultCode, intent)
  }

  var track: IXYWebViewTrack? = null
  /**
   * Closing a script-opened window finishes the whole hosting activity, if the screen exposes one.
   */
  override fun onCloseWindow(window: WebView) {
    super.onCloseWindow(window)
    ixyWebActView?.activity?.finish()
  }

  override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
    webViewFileChooser?.onCreateWindow()
    if (resultMsg != null) {
      // Unwraps a MutableContextWrapper so the new web view and the router get its base context.
      var context = view.context
      if (context is MutableContextWrapper) {
        context = context.baseContext
      }
      // 将多窗口作为新webview在本窗口直接打开，后续处理窗口关闭打开窗口结束后销毁新webview
      val newWebView = WebView(context)
      // 执行打开
      val transport = resultMsg.obj
      if (transport is WebView.WebViewTransport) {
        // The new view never shows content. Its first URL load is sent to the router service and
        // the view is destroyed; returning true stops it loading the URL.
        newWebView.webViewClient = object : WebViewClient() {
          override fun shouldOverrideUrlLoading(webview: WebView, redirectUrl: String): Boolean {
            val proxy = service(RouterProxy::class)
            proxy?.route(redirectUrl, context)
            // 打开之后销毁destroy
            newWebView.destroy()
            return true
          }
        }
        transport.webView = newWebView
        // Sending the message hands the new view to the platform, and returning true reports that
        // a window was created.
        resultMsg.sendToTarget()
        return true
      }
    }
    // Reached when there is no message or its obj is not a WebViewTransport.
    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
  }

  override fun onHideCustomView() {
    super.onHideCustomView()
  }

  override fun onPermissionRequest(request: PermissionRequest?) {
    // Stored before the screen is notified, so the proxy already sees this request when the screen
    // queries it.
    originPermissionRequest = request
    ixyWebActView?.onPermissionRequest(webPermissionRequestProxy)
  }

  override fun onProgressChanged(view: WebView, newProgress: Int) {
    super.onProgressChanged(view, newProgress)
    ixyWebActView?.progressChange(newProgress)
  }

  override fun onReceivedTitle(view: WebView, title: String?) {
    super.onReceivedTitle(view, title)
    // A null title becomes an empty string for both the screen and the tracker.
    val checkedTitle = title ?: ""
    ixyWebActView?.changeTitleIfNeed(checkedTitle)
    track?.firstReceivedTitle(checkedTitle, view)
  }

  /**
   * Fills the container in both directions; used when a full-screen custom view is added.
   */
  val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT)

  override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
    super.onShowCustomView(view, callback)
    // While xywebview is set, the full-screen request is dismissed at once through the callback.
    // Only when it is null is the custom view added and the container shown and brought to front.
    if (xywebview != null) {
      callback?.onCustomViewHidden()
    } else {
      webview_contain?.addView(view, COVER_SCREEN_PARAMS)
      // xywebview becomes the custom view only if it implements IXYWebView; once set, later
      // requests are refused.
      xywebview = view as? IXYWebView
      xywebview?.setVisibility(View.GONE)
      webview_contain?.visibility = View.VISIBLE
      webview_contain?.bringToFront()
    }
  }

  override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                                 fileChooserParams: FileChooserParams?): Boolean {
    Log.d("UPFILE", "file chooser params：$fileChooserParams")
    // afterLollipop always returns true, so capture follows isCaptureEnabled (false when params
    // are null). Gallery mode means multiple selection was asked for.
    val capture = afterLollipop() && fileChooserParams?.isCaptureEnabled ?: false
    val isGallery = afterLollipop() && fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE
    // Without an activity, false is returned and no chooser is started.
    val activity = ixyWebActView?.activity ?: return false
    webViewFileChooser?.startFileChooser(activity, filePathCallback, null, capture, isGallery,
            fileChooserParams?.acceptTypes)
    return true
  }

  override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) {
    super.onShowCustomView(view, requestedOrientation, callback)
  }

  /**
   * The single-Uri callback path runs with capture and gallery off and no accept types.
   */
  override fun openFileChooser(uploadFile: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
    val activity = ixyWebActView?.activity ?: return
    webViewFileChooser?.startFileChooser(activity, null, uploadFile, false, false, null)
  }

  private fun afterLollipop(): Boolean {
    return true
  }
}
