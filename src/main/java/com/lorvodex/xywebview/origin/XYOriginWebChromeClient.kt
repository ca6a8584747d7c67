/*
 * Bridges the platform WebChromeClient to the library's IXYWebViewChromeClient by forwarding each
 * callback to the delegate. For callbacks that carry a WebView,
 * WebInterfaceConfig.enableInterfaceSmooth picks the argument. When the flag is true, the delegate
 * gets the IXYWebView wrapper given at construction, and otherwise it gets the platform WebView
 * the system supplied. JS dialog results, geolocation callbacks and permission requests are
 * converted with adapt() before forwarding. Boolean answers from the delegate go back to WebView
 * unchanged.
 */
package com.lorvodex.xywebview.origin

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.lorvodex.xywebview.IXYWebView
import com.lorvodex.xywebview.WebInterfaceConfig
import com.lorvodex.xywebview.client.IXYWebViewChromeClient
import com.lorvodex.xywebview.client.adapt

class XYOriginWebChromeClient(private val chromeClient: IXYWebViewChromeClient, private val webview: IXYWebView) : WebChromeClient() {

    /**
     * The base implementation runs first, then the delegate. The flag is read on every callback,
     * so toggling it at runtime affects the next call.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            chromeClient.onProgressChanged(webview, newProgress)
        } else {
            chromeClient.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Unlike onHideCustomView, the base implementation is not called here; the delegate alone
     * handles the view and its callback.
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        chromeClient.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        chromeClient.onHideCustomView()
    }

    /**
     * Returning true tells WebView that the delegate will finish the dialog through the adapted
     * result; a null result reaches the delegate as null.
     */
    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?,
                            result: JsPromptResult?): Boolean {
        return if (WebInterfaceConfig.enableInterfaceSmooth) {
            chromeClient.onJsPrompt(webview, url, message, defaultValue, result?.adapt())
        } else {
            chromeClient.onJsPrompt(view, url, message, defaultValue, result?.adapt())
        }
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return if (WebInterfaceConfig.enableInterfaceSmooth) {
            chromeClient.onJsAlert(webview, url, message, result?.adapt())
        } else {
            chromeClient.onJsAlert(view, url, message, result?.adapt())
        }
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?,
                             result: JsResult?): Boolean {
        return if (WebInterfaceConfig.enableInterfaceSmooth) {
            chromeClient.onJsConfirm(webview, url, message, result?.adapt())
        } else {
            chromeClient.onJsConfirm(view, url, message, result?.adapt())
        }
    }

    /**
     * No WebView is involved here, so this callback and the geolocation, permission and poster
     * callbacks forward the same way whatever the flag says.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return chromeClient.onConsoleMessage(consoleMessage)
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            chromeClient.onCloseWindow(webview)
        } else {
            chromeClient.onCloseWindow(window)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        if (WebInterfaceConfig.enableInterfaceSmooth) {
            chromeClient.onReceivedTitle(webview, title)
        } else {
            chromeClient.onReceivedTitle(view, title)
        }
    }

    /**
     * resultMsg is passed through untouched. When the delegate returns true, it must attach the
     * new WebView to resultMsg and send it.
     */
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean,
                                resultMsg: Message?): Boolean {
        return if (WebInterfaceConfig.enableInterfaceSmooth) {
            chromeClient.onCreateWindow(webview, isDialog, isUserGesture, resultMsg)
        } else {
            chromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }
    }

    /**
     * The platform callback is wrapped with adapt(), so the delegate answers the geolocation
     * prompt through the library's own callback type.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        chromeClient.onGeolocationPermissionsShowPrompt(origin, callback?.adapt())
    }

    override fun onGeolocationPermissionsHidePrompt() {
        chromeClient.onGeolocationPermissionsHidePrompt()
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        chromeClient.onPermissionRequest(request?.adapt())
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        return chromeClient.getDefaultVideoPoster()
    }

    /**
     * Only the WebView argument depends on the flag; filePathCallback and fileChooserParams reach
     * the delegate as the platform types, without adapt().
     */
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri?>?>?,
                                   fileChooserParams: FileChooserParams?): Boolean {
        return if (WebInterfaceConfig.enableInterfaceSmooth) {
            chromeClient.onShowFileChooser(webview, filePathCallback, fileChooserParams)
        } else {
            chromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }
}
