/*
 * Bridges the embedded engine's WebChromeClient callbacks into the app's IXYWebViewChromeClient,
 * using adapt() to turn engine callback, result and parameter objects into the types the client
 * expects. Callbacks that carry a WebView pick, from WebInterfaceConfig.enableInterfaceSmooth at
 * call time, either the wrapping IXYWebView or the raw engine view. Callbacks without a view
 * argument forward regardless of the flag. Values returned by the client go back to the engine
 * unchanged.
 */
package com.lorvodex.xywebview.webview.redcore

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import com.xiaohongshu.web.sdk.webkit.ConsoleMessage
import com.xiaohongshu.web.sdk.webkit.GeolocationPermissions
import com.xiaohongshu.web.sdk.webkit.JsPromptResult
import com.xiaohongshu.web.sdk.webkit.JsResult
import com.xiaohongshu.web.sdk.webkit.PermissionRequest
import com.xiaohongshu.web.sdk.webkit.ValueCallback
import com.xiaohongshu.web.sdk.webkit.WebChromeClient
import com.xiaohongshu.web.sdk.webkit.WebView
import com.lorvodex.xywebview.IXYWebView
import com.lorvodex.xywebview.WebInterfaceConfig
import com.lorvodex.xywebview.client.IXYWebViewChromeClient
import com.lorvodex.xywebview.client.adapt

class XYRedCoreWebChromeClient(
    private val chromeClient: IXYWebViewChromeClient,
    private val webView: IXYWebView
) : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap? {
        // This reads the client's property on each call, so the client can supply a different
        // poster each time.
        return chromeClient.defaultVideoPoster
    }

    override fun onCloseWindow(window: WebView?) {
        // super runs first, then the client; onHideCustomView, onProgressChanged and
        // onShowCustomView keep the same order.
        super.onCloseWindow(window)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            chromeClient.onCloseWindow(webView)
        } else {
            chromeClient.onCloseWindow(window)
        }
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // No flag check is needed, because no view is passed; a null message reaches the client as
        // null.
        return chromeClient.onConsoleMessage(consoleMessage?.adapt())
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            // resultMsg is passed through without adaptation in both branches, unlike most engine
            // objects in this class.
            return chromeClient.onCreateWindow(webView, isDialog, isUserGesture, resultMsg)
        } else {
            return chromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }
    }

    override fun onGeolocationPermissionsHidePrompt() {
        chromeClient.onGeolocationPermissionsHidePrompt()
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        chromeClient.onGeolocationPermissionsShowPrompt(origin, callback?.adapt())
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        chromeClient.onHideCustomView()
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            // Unlike the SSL and URL-loading callbacks of the view client, the JsResult is adapted
            // in both branches, so only the view argument depends on the flag. The same holds for
            // onJsConfirm and onJsPrompt.
            return chromeClient.onJsAlert(webView, url, message, result?.adapt())
        } else {
            return chromeClient.onJsAlert(view, url, message, result?.adapt())
        }
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            return chromeClient.onJsConfirm(webView, url, message, result?.adapt())
        } else {
            return chromeClient.onJsConfirm(view, url, message, result?.adapt())
        }
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        jsResult: JsPromptResult?
    ): Boolean {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            return chromeClient.onJsPrompt(webView, url, message, defaultValue, jsResult?.adapt())
        } else {
            return chromeClient.onJsPrompt(view, url, message, defaultValue, jsResult?.adapt())
        }
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        chromeClient.onPermissionRequest(request?.adapt())
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            chromeClient.onProgressChanged(webView, newProgress)
        } else {
            chromeClient.onProgressChanged(view, newProgress)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            chromeClient.onReceivedTitle(webView, title)
        } else {
            chromeClient.onReceivedTitle(view, title)
        }
    }

    override fun onShowCustomView(view: View?, callBack: CustomViewCallback) {
        super.onShowCustomView(view, callBack)
        // callBack is non-null, so adapt() is called directly, while the custom view itself is
        // handed to the client unconverted.
        chromeClient.onShowCustomView(view, callBack.adapt())
    }

    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            // filePathCallback is non-null and always adapted, while a null fileChooserParams
            // stays null; the client's Boolean decides what the engine is told.
            return chromeClient.onShowFileChooser(webView, filePathCallback.adapt(), fileChooserParams?.adapt())
        } else {
            return chromeClient.onShowFileChooser(view, filePathCallback.adapt(), fileChooserParams?.adapt())
        }
    }
}
