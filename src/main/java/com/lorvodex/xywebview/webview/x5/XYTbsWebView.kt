/*
 * Wraps one scroll-aware X5 WebView child inside an IXYWebView container and forwards the
 * container's navigation, settings, script and lifecycle calls to that child. Each constructor
 * runs preloadWebView, which configures the child's settings, extensions and client extension. The
 * child is attached to the container only when initWebView is called. The child lives in the
 * nullable webview field, and most methods use safe calls, so once destroyView clears it they do
 * nothing or return defaults such as 0, false or null. Script calls are built as guarded strings
 * and sent through the private evaluateJavascript, which posts work to the child's message queue.
 */
package com.lorvodex.xywebview.webview.x5

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.lorvodex.xywebview.IXYWebView
import com.lorvodex.xywebview.client.IXYWebViewChromeClient
import com.lorvodex.xywebview.client.IXYWebViewClient
import com.lorvodex.xywebview.client.IXYWebViewRenderProcessClient
import com.lorvodex.xywebview.entities.HideScrollbarMode
import com.lorvodex.xywebview.entities.XYHitTestResult
import com.lorvodex.xywebview.entities.XYWebBackForwardList
import com.lorvodex.xywebview.entities.XYWebSettings
import com.lorvodex.xywebview.entities.adapt
import com.lorvodex.xywebview.interfaces.IXYWebActView
import com.lorvodex.xywebview.interfaces.IXYWebViewBridge
import com.lorvodex.xywebview.interfaces.IXYWebViewFileChooser
import com.lorvodex.xywebview.interfaces.IXYWebViewTrack
import com.lorvodex.xywebview.interfaces.XYWebViewExtension
import com.lorvodex.xywebview.scroll.TbsScrollWebView
import com.lorvodex.xywebview.scroll.XYTbsWebViewClientExtension
import com.lorvodex.xywebview.scroll.XYWebViewHeightArg
import com.lorvodex.xywebview.scroll.XYWebViewScrollListener
import com.lorvodex.xywebview.webview.BaseNativeWidget
import com.lorvodex.xywebview.webview.core.WebViewCoreLog
import java.util.concurrent.Executor

class XYTbsWebView : IXYWebView {
    constructor(context: Context) : super(context) {
        preloadWebView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        preloadWebView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        preloadWebView()
    }

    /**
     * Property initializers run after the super constructor call and before each constructor body,
     * so this instance already exists when preloadWebView runs. Only destroyView sets it back to
     * null.
     */
    var webview: TbsScrollWebView? = TbsScrollWebView(context)

    /**
     * Returns the same object as webview, typed as the SDK WebView, so it is null after
     * destroyView.
     */
    val x5WebView: WebView?
        get() = webview

    /**
     * The webview parameter is captured by the posted block, so the script still runs on that
     * instance if the field is cleared after posting. Null or empty scripts are dropped inside the
     * posted block. If evaluation throws, the script is loaded as a URL instead: "a()" becomes
     * "javascript:a()", while "javascript:a()" is left unchanged. In that fallback path the
     * callback is never invoked.
     */
    private fun evaluateJavascript(js: String?, webview: WebView, callback: ((String) -> Unit)? = null) {
        webview.post {
            if (js == null || TextUtils.isEmpty(js)) {
                return@post
            }
            try {
                webview.evaluateJavascript(js, if (callback != null) ValueCallback<String> { value -> callback(value) } else null)
            } catch (e: Exception) {
                runJs(if (js.startsWith("javascript:")) js else "javascript:$js", webview)
            }
        }

    }

    /**
     * Called from every constructor before the child is attached. The defaults set here are
     * JavaScript, DOM storage, database, app cache, wide viewport, multiple windows, autoplay
     * without a gesture and compatibility mixed content. updateWebSettings or setExternalConfig
     * can override them later.
     */
    private fun preloadWebView() {
        val layout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // The container fills its parent, and the same LayoutParams object is reused for the child
        // at the end of this method.
        layoutParams = layout
        setBackgroundColor(Color.WHITE)

        webview?.settings?.apply {
            builtInZoomControls = true
            setDisplayZoomControls(false)
            pluginState = WebSettings.PluginState.ON
        }
        // Remove interfaces the system may inject into the page
        webview?.removeJavascriptInterface("searchBoxJavaBridge_")
        webview?.removeJavascriptInterface("accessibility")
        webview?.removeJavascriptInterface("accessibilityTraversal")
        webview?.settings?.apply {
            setAppCacheEnabled(true)
            databaseEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            mediaPlaybackRequiresUserGesture = false
        }
        webview?.x5WebViewExtension?.setVerticalTrackDrawable(null)
        webview?.settings?.apply {
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true
        }
        // The bundle is passed untouched to the extension's misc-method hook under the name
        // "setVideoParams". The call is skipped when the extension is null.
        val videoParams = Bundle()
        videoParams.putBoolean("standardFullScreen", true)
        webview?.x5WebViewExtension?.invokeMiscMethod("setVideoParams", videoParams)
        // Focus is requested on the container itself, not on the child. requestWebViewFocus
        // targets the child.
        requestFocusFromTouch()
        requestFocus()
        webview?.settings?.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // JavaScript is switched on after the other settings. disableJavaScript or
        // updateWebSettings can turn it off again.
        enableJavaScript()
        // The client extension is built around this child's own callback client.
        // setExtensionCallback later installs its callback on that same callback client.
        webview?.setWebViewClientExtension(
            XYTbsWebViewClientExtension(
                webview?.tbsWebViewCallbackClient
            ) as IX5WebViewClientExtension
        )
        webview?.layoutParams = layout
    }

    /**
     * Fallback used only by evaluateJavascript. The string is loaded as a URL, and any exception
     * is printed and swallowed, so failures never reach the caller.
     */
    private fun runJs(js: String?, webview: WebView) {
        try {
            webview.loadUrl(js)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("JavascriptInterface")
    override fun addBridge(bridge: IXYWebViewBridge?, bridgeName: String?) {
        // A null bridge is ignored. The name is passed through as given.
        bridge ?: return
        webview?.addJavascriptInterface(bridge, bridgeName)
    }

    override fun addJavascriptInterface(obj: Any?, interfaceName: String?) = webview?.addJavascriptInterface(obj, interfaceName) ?: Unit

    override fun addUserAgentStr(s: String?) {
        // The suffix is appended with no separator, so callers must include their own leading
        // space. For example, "Mozilla/5.0" plus " App/1" gives "Mozilla/5.0 App/1".
        val userAgent = webview?.settings?.userAgentString ?: ""
        webview?.settings?.userAgentString = userAgent + s
    }

    /**
     * Builds a guarded call without a "javascript:" prefix. For cb and 'ok' the script is if(cb &&
     * typeof cb === 'function'){cb('ok')}. arg is inserted verbatim, so it must already be a valid
     * JS expression. Empty names are skipped.
     */
    override fun callJsCallback(callbackName: String?, arg: String?) {
        if (!TextUtils.isEmpty(callbackName)) {
            val sb = StringBuilder().apply {
                append("if(")
                append(callbackName)
                append(" && typeof ")
                append(callbackName)
                append(" === '")
                append("function')")
                append("{")
                append(callbackName)
                append("(")
                append(arg)
                append(")")
                append("}")
            }
            webview?.apply {
                this@XYTbsWebView.evaluateJavascript(sb.toString(), this)
            }
        }
    }

    /**
     * Looks the name up on window, so only globals are reached. For "init" the script is
     * javascript:if(window.init && typeof window.init === 'function'){window.init()}. Nothing runs
     * when the function is missing.
     */
    override fun callJsFunction(funcName: String?) {
        if (!TextUtils.isEmpty(funcName)) {
            val jsFunc = "window." + funcName
            val sb = StringBuilder()
            sb.append("javascript:")
            sb.append("if(")
            sb.append(jsFunc)
            sb.append(" && typeof ")
            sb.append(jsFunc)
            sb.append(" === '")
            sb.append("function')")
            sb.append("{")
            sb.append(jsFunc)
            sb.append("()")
            sb.append("}")
            webview?.apply {
                this@XYTbsWebView.evaluateJavascript(sb.toString(), this)
            }
        }
    }

    /**
     * Same guard as the no-argument overload, with params inserted verbatim between the
     * parentheses. For "show" and "1,'a'" the call becomes window.show(1,'a').
     */
    override fun callJsFunction(funcName: String?, params: String?) {
        if (!TextUtils.isEmpty(funcName)) {
            val jsFunc = "window." + funcName
            val sb = StringBuilder()
            sb.append("javascript:")
            sb.append("if(")
            sb.append(jsFunc)
            sb.append(" && typeof ")
            sb.append(jsFunc)
            sb.append(" === '")
            sb.append("function')")
            sb.append("{")
            sb.append(jsFunc)
            sb.append("(")
            sb.append(params)
            sb.append(")")
            sb.append("}")
            webview?.apply {
                this@XYTbsWebView.evaluateJavascript(sb.toString(), this)
            }
        }
    }

    /**
     * Runs only when both names are non-empty. A missing obj is first created as an empty global
     * object, and the method is called only if it is a function. With "app" and "ready": if(!app){
     * app = {}};if(app.ready && typeof app.ready === 'function'){app.ready()}
     */
    override fun callJsFunctionV2(obj: String?, method: String?) {
        if (!TextUtils.isEmpty(obj) && !TextUtils.isEmpty(method)) {
            val sb = StringBuilder()
            sb.append("if(!").append(obj).append(")").append("{").append(" ").append(obj).append(" = {}}")
            sb.append(";")
            sb.append("if(").append(obj).append(".").append(method).append(" && typeof ").append(obj).append(".").append(method)
                .append(" === '").append("function')").append("{").append(obj).append(".").append(method).append("()").append("}")
            webview?.apply {
                this@XYTbsWebView.evaluateJavascript(sb.toString(), this)
            }
        }
    }

    /**
     * Same as the two-argument form, but params is placed verbatim inside the call's parentheses.
     */
    override fun callJsFunctionV2(obj: String?, method: String?, params: String?) {
        if (!TextUtils.isEmpty(obj) && !TextUtils.isEmpty(method)) {
            val sb = StringBuilder()
            sb.append("if(!").append(obj).append(")").append("{").append(" ").append(obj).append(" = {}}")
            sb.append(";")
            sb.append("if(").append(obj).append(".").append(method).append(" && typeof ").append(obj).append(".").append(method)
                .append(" === '").append("function')").append("{").append(obj).append(".").append(method).append("(")
                .append(params).append(")").append("}")
            webview?.apply {
                this@XYTbsWebView.evaluateJavascript(sb.toString(), this)
            }
        }
    }

    /**
     * Returns null rather than false once the child is destroyed, so callers must handle three
     * states.
     */
    override fun canGoBack(): Boolean? {
        return webview?.canGoBack()
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return webview?.canScrollVertically(direction) ?: false
    }

    override fun clearHistory() = webview?.clearHistory() ?: Unit

    override fun clearView() = webview?.clearView() ?: Unit

    override fun computeHorizontalScrollRange(): Int {
        return webview?.computeHorizontalScrollRange() ?: 0
    }

    override fun copyBackForwardList(): XYWebBackForwardList? {
        return webview?.copyBackForwardList()?.adapt()
    }

    override fun dealWithExtendWeb(url: String?) = webview?.loadUrl(url) ?: Unit

    /**
     * Teardown order is hide, stop loading, drop child views, detach the client, destroy, then
     * clear the field. After this isWebViewNull returns true and most other calls do nothing.
     */
    override fun destroyView() {
        webview?.visibility = View.GONE
        webview?.stopLoading()
        webview?.removeAllViewsInLayout()
        webview?.removeAllViews()
        webview?.setWebViewClient(null)
        webview?.destroy()
        webview = null
    }

    override fun disableJavaScript() {
        webview?.settings?.javaScriptEnabled = false
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun enableJavaScript() {
        webview?.settings?.javaScriptEnabled = true
    }

    /**
     * Empty scripts are skipped here and again inside the posted block.
     */
    override fun evaluateJS(js: String?) {
        if (!TextUtils.isEmpty(js)) {
            webview?.apply {
                this@XYTbsWebView.evaluateJavascript(js, this)
            }
        }
    }

    /**
     * The callback receives the SDK's result string. It is not called when the script is empty or
     * the child is gone.
     */
    override fun evaluateJS(js: String?, callback: ((String) -> Unit)?) {
        if (!TextUtils.isEmpty(js)) {
            webview?.apply {
                this@XYTbsWebView.evaluateJavascript(js, this, callback)
            }
        }
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs for both axes before the heights are read. The result
     * holds the page content height first and the view height second, and both are 0 after
     * destroyView.
     */
    override fun getHeightArg(): XYWebViewHeightArg {
        webview?.measure(0, 0)
        val contentHeight = webview?.contentHeight ?: 0
        val h = webview?.height ?: 0
        return XYWebViewHeightArg(contentHeight, h)
    }

    /**
     * The hit test result is read twice. A missing child or result gives UNKNOWN_TYPE with an
     * empty extra string.
     */
    override fun getHitTestResult(): XYHitTestResult {
        val t = webview?.hitTestResult?.type ?: WebView.HitTestResult.UNKNOWN_TYPE
        val extra = webview?.hitTestResult?.extra ?: ""
        return XYHitTestResult(t, extra)
    }

    override fun getHttpAuthUsernamePassword(host: String?, realm: String?): Array<String>? {
        return webview?.getHttpAuthUsernamePassword(host, realm)
    }

    override fun getProgress(): Int {
        return webview?.progress ?: 0
    }

    override fun getWebViewContext(): Context? = webview?.context

    override fun getWebViewUrl(): String? = webview?.url

    override fun goBack() = webview?.goBack() ?: Unit

    override fun goBackOrForward(steps: Int) = (webview?.goBackOrForward(steps) ?: Unit)

    override fun goForward() = webview?.goForward() ?: Unit

    /**
     * Scrollbars are only disabled here, never re-enabled. Each call is skipped when the X5
     * extension is null.
     */
    override fun hideScrollbar(hideScrollbarMode: HideScrollbarMode) {
        when (hideScrollbarMode) {
            HideScrollbarMode.VERTICAL -> {
                webview?.x5WebViewExtension?.setVerticalScrollBarEnabled(false)
            }

            HideScrollbarMode.HORIZONTAL -> {
                webview?.x5WebViewExtension?.setHorizontalScrollBarEnabled(false)
            }

            HideScrollbarMode.BOTH -> {
                webview?.x5WebViewExtension?.setVerticalScrollBarEnabled(false)
                webview?.x5WebViewExtension?.setHorizontalScrollBarEnabled(false)
            }
        }
    }

    /**
     * Attaches the child prepared in the constructor. Call it once, before destroyView, because
     * the child can have only one parent.
     */
    override fun initWebView() {
        addView(webview)
        WebViewCoreLog.d("add x5 WebView to xyWebView finished")
    }

    override fun isTbsCore(): Boolean {
        return webview?.isX5Core ?: false
    }

    override fun isWebViewNull(): Boolean {
        return webview == null
    }

    /**
     * Null data is replaced with an empty string. The other arguments are passed through
     * unchanged.
     */
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) =
        webview?.loadDataWithBaseURL(baseUrl, data ?: "", mimeType, encoding, historyUrl) ?: Unit

    override fun loadUrl(url: String?) = webview?.loadUrl(url) ?: Unit

    override fun loadUrl(url: String?, additionalHttpHeaders: MutableMap<String, String>?) = webview?.loadUrl(url, additionalHttpHeaders) ?: Unit

    override fun onPause() = webview?.onPause() ?: Unit

    override fun onResume() = webview?.onResume() ?: Unit

    override fun pauseTimers() = webview?.pauseTimers() ?: Unit

    fun pruneMemoryCache() {
        webview?.x5WebViewExtension?.pruneMemoryCache()
    }

    /**
     * Tag names are collected in list order, and a null list gives an empty tag array. The factory
     * still receives the original, possibly null, list. Returns false when the child or its
     * extension is missing.
     */
    override fun registerNativeWidgets(widgets: List<BaseNativeWidget>?): Boolean {
        val list = widgets ?: emptyList()
        val tags = list.map { it.htmlTagName }.toTypedArray()
        return webview?.x5WebViewExtension?.registerEmbeddedWidget(tags, X5WidgetClientFactory(widgets)) ?: false
    }

    override fun reload() = webview?.reload() ?: Unit

    override fun removeJavaScriptInterface(searchBoxJavaBridgeX: String?) = webview?.removeJavascriptInterface(searchBoxJavaBridgeX) ?: Unit

    override fun requestWebViewFocus() {
        webview?.requestFocus()
    }

    override fun resetWebViewClient() = webview?.setWebViewClient(null) ?: Unit

    override fun resumeTimers() = webview?.resumeTimers() ?: Unit

    override fun setAcceptThirdPartyCookies(accept: Boolean) {
        // The current child is passed as is, even when destroyView has already set it to null.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, accept)
    }

    /**
     * The color is applied to both the container and the child, so it shows in any area the child
     * does not cover.
     */
    override fun setBackground(color: Int) {
        setBackgroundColor(color)
        webview?.setBackgroundColor(color)
    }

    override fun setChromeClient(chromeClient: IXYWebViewChromeClient?) {
        // The caller's client is wrapped together with this container. Passing null still installs
        // a wrapper.
        webview?.webChromeClient = XYTbsWebChromeClient(chromeClient, this)
    }

    /**
     * Reaches the same callback client that preloadWebView handed to the client extension.
     */
    fun setExtensionCallback(extensionCallback: X5ExtensionCallback?) = webview?.tbsWebViewCallbackClient?.setExtensionCallback(extensionCallback) ?: Unit

    /**
     * Reverses the multiple-window defaults from preloadWebView. It also forces single-column
     * layout, overview mode and 100 percent text zoom.
     */
    override fun setExternalConfig() {
        webview?.settings?.setSupportMultipleWindows(false)
        webview?.settings?.javaScriptCanOpenWindowsAutomatically = false
        webview?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webview?.settings?.loadWithOverviewMode = true
        webview?.settings?.textZoom = 100
    }

    override fun setHttpAuthUsernamePassword(host: String?, realm: String?, username: String?, password: String?) {
        webview?.setHttpAuthUsernamePassword(host, realm, username, password)
    }

    override fun setInitialScale(scaleInPercent: Int) {
        webview?.setInitialScale(scaleInPercent)
    }

    override fun setLongClickListener(callback: ((XYHitTestResult) -> Boolean)?) {
        // The listener returns the callback's result. With no callback it returns false, so the
        // view's default long-press handling still runs.
        webview?.setOnLongClickListener { _ ->
            val hitTestResult = this@XYTbsWebView.getHitTestResult()
            callback?.invoke(hitTestResult) ?: false
        }
    }

    override fun setMediaAutoPlay(autoPlay: Boolean) {
        // The flag is inverted: autoPlay true sets "requires user gesture" to false.
        webview?.settings?.mediaPlaybackRequiresUserGesture = !autoPlay
    }

    override fun setOriginLayerType() {
        // Software layering is applied only when the config flag is true. With the default of
        // false, the layer type is left as it is.
        val enable = XYWebViewExtension.getConfig("android_enable_x5_layer_type", false)
        if (enable) {
            webview?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun setScrollListener(listener: XYWebViewScrollListener?) {
        webview?.setScrollListener(listener)
    }

    override fun setUserAgent(ua: String?) {
        webview?.settings?.userAgentString = ua
    }

    override fun setWebViewClient(webviewClient: IXYWebViewClient?) {
        webview?.webViewClient = XYX5WebViewClient(webviewClient, this)
    }

    override fun setWebViewOverScrollMode(overScrollMode: Int) {
        webview?.overScrollMode = overScrollMode
    }

    override fun stopLoading() = webview?.stopLoading() ?: Unit

    /**
     * For most fields a null value, or a null webSettings, keeps the current setting. Three fields
     * are written anyway: file-URL access and universal access fall back to false, and initial
     * focus falls back to true. As a result, even a null argument resets those three.
     */
    override fun updateWebSettings(webSettings: XYWebSettings?) {
        webview?.settings?.apply {
            javaScriptEnabled = webSettings?.javaScriptEnabled ?: javaScriptEnabled
            allowFileAccess = webSettings?.allowFileAccess ?: allowFileAccess
            setAllowFileAccessFromFileURLs(webSettings?.allowFileAccessFromFileURLs ?: false)
            allowContentAccess = webSettings?.allowContentAccess ?: allowContentAccess
            setAllowUniversalAccessFromFileURLs(webSettings?.allowUniversalAccessFromFileURLs ?: false)
            domStorageEnabled = webSettings?.domStorageEnabled ?: domStorageEnabled
            mediaPlaybackRequiresUserGesture = webSettings?.mediaPlaybackRequiresUserGesture ?: mediaPlaybackRequiresUserGesture
            mixedContentMode = webSettings?.mixedContentMode ?: mixedContentMode
            textZoom = webSettings?.textZoom ?: textZoom
            // Updates the shared IXYWebView.userAgent value, not this child's userAgentString.
            IXYWebView.userAgent = webSettings?.userAgent ?: IXYWebView.userAgent
            builtInZoomControls = webSettings?.builtInZoomControls ?: builtInZoomControls
            pluginState = webSettings?.pluginState?.adapt() ?: pluginState
            databaseEnabled = webSettings?.databaseEnabled ?: databaseEnabled
            useWideViewPort = webSettings?.useWideViewPort ?: useWideViewPort
            setSupportMultipleWindows(webSettings?.supportMultipleWindows ?: supportMultipleWindows())
            javaScriptCanOpenWindowsAutomatically = webSettings?.javaScriptCanOpenWindowsAutomatically ?: javaScriptCanOpenWindowsAutomatically
            loadsImagesAutomatically = webSettings?.loadsImagesAutomatically ?: loadsImagesAutomatically
            lightTouchEnabled = webSettings?.lightTouchEnabled ?: lightTouchEnabled
            setNeedInitialFocus(webSettings?.needInitialFocus ?: true)
            loadWithOverviewMode = webSettings?.loadWithOverviewMode ?: loadWithOverviewMode
            setSupportZoom(webSettings?.supportZoom ?: supportZoom())
        }

    }

    override fun setChromeClient(
        webActView: IXYWebActView?,
        parentView: LinearLayout?,
        fileChooser: IXYWebViewFileChooser?,
        iXYWebViewTrack: IXYWebViewTrack?
    ) {
        // The tracker is set before the client is installed on the child. The new client is then
        // also passed to the one-argument setChromeClient.
        val inyChromeClient = XYX5WebChromeClient(webActView, this, parentView, fileChooser)
        inyChromeClient.setTrack(iXYWebViewTrack)
        webview?.webChromeClient = inyChromeClient
        setChromeClient(inyChromeClient)
    }

    override fun disableSystemDarkMode() {}

    override fun enableSlowWholeDocumentDraw() {}

    override fun setWebViewRenderProcessClient(
        executor: Executor?,
        webViewRenderProcessClient: IXYWebViewRenderProcessClient?
    ) {

    }

    companion object {
        /**
         * Static helper that needs no instance. It returns the SDK's default user agent for the
         * context.
         */
        fun getDefaultUserAgent(context: Context?): String {
            return WebSettings.getDefaultUserAgent(context)
        }

        fun setWebContentsDebuggingEnabled(enabled: Boolean) {
            WebView.setWebContentsDebuggingEnabled(enabled)
        }
    }
}
