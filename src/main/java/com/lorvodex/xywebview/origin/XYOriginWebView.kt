/*
 * Wraps one OriginScrollWebView inside an IXYWebView container and forwards the container's API to
 * it. The init block builds the inner view and applies default settings, but the view becomes a
 * child of this container only when initWebView runs. destroyView tears the view down and nulls
 * the reference, after which the forwarding calls do nothing or return a default such as 0, false,
 * null or an empty hit result. Script calls are built as JavaScript source strings and all go
 * through one private helper that posts onto the view's queue. Client setters wrap the caller's
 * clients in adapter classes that also receive this container.
 */
package com.lorvodex.xywebview.origin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout

import com.lorvodex.xywebview.IXYWebView
import com.lorvodex.xywebview.client.IXYWebViewChromeClient
import com.lorvodex.xywebview.client.IXYWebViewClient
import com.lorvodex.xywebview.client.IXYWebViewRenderProcessClient
import com.lorvodex.xywebview.entities.HideScrollbarMode
import com.lorvodex.xywebview.entities.XYHitTestResult
import com.lorvodex.xywebview.entities.XYWebBackForwardList
import com.lorvodex.xywebview.entities.adapt
import com.lorvodex.xywebview.entities.XYWebSettings
import com.lorvodex.xywebview.interfaces.IXYWebActView
import com.lorvodex.xywebview.interfaces.IXYWebViewBridge
import com.lorvodex.xywebview.interfaces.IXYWebViewFileChooser
import com.lorvodex.xywebview.interfaces.IXYWebViewTrack
import com.lorvodex.xywebview.scroll.OriginScrollWebView
import com.lorvodex.xywebview.scroll.XYWebViewHeightArg
import com.lorvodex.xywebview.scroll.XYWebViewScrollListener
import com.lorvodex.xywebview.webview.core.WebViewCoreLog
import java.util.concurrent.Executor

class XYOriginWebView: IXYWebView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Nullable so that destroyView can drop the view; every member reaches it through safe calls
     * for that reason.
     */
    private var webview: OriginScrollWebView? = null

    /**
     * Runs after the superclass constructor, whichever of the three constructors is used, so the
     * inner view is created and configured exactly once per container.
     */
    init {
        webview = OriginScrollWebView(context)
        preloadWebView()
    }

    companion object {
        /**
         * Static helpers that need no instance, so they can be called before any container exists.
         */
        fun getDefaultUserAgent(context: Context): String {
            return WebSettings.getDefaultUserAgent(context)
        }

        fun setWebContentsDebuggingEnabled(enable: Boolean) {
            WebView.setWebContentsDebuggingEnabled(enable)
        }
    }

    /**
     * Sets the container and the inner view to fill their parents on a white background, then
     * applies the default settings that updateWebSettings and setExternalConfig may later
     * override.
     */
    private fun preloadWebView() {
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        this.layoutParams = params
        this.setBackgroundColor(Color.WHITE)
        webview?.settings?.builtInZoomControls = true
        webview?.settings?.displayZoomControls = false
        webview?.settings?.pluginState = WebSettings.PluginState.ON
        // Drops these three named JavaScript interfaces so page script cannot reach objects
        // registered under them.
        webview?.removeJavascriptInterface("searchBoxJavaBridge_")
        webview?.removeJavascriptInterface("accessibility")
        webview?.removeJavascriptInterface("accessibilityTraversal")
        webview?.settings?.setAppCacheEnabled(true)
        webview?.settings?.databaseEnabled = true
        webview?.settings?.domStorageEnabled = true
        webview?.settings?.useWideViewPort = true
        // Multiple windows and script-opened windows start enabled; setExternalConfig turns both
        // back off.
        webview?.settings?.setSupportMultipleWindows(true)
        webview?.settings?.javaScriptCanOpenWindowsAutomatically = true

        // Focus is requested on the container, not on the inner view; requestWebViewFocus targets
        // the inner view.
        this.requestFocusFromTouch()
        this.requestFocus()

        webview?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // JavaScript starts enabled because the callJs helpers below depend on it.
        this.enableJavaScript()

        WebView.enableSlowWholeDocumentDraw()
        webview?.layoutParams = params
    }

    /**
     * Each call installs a fresh adapter, so the previous client is replaced, not chained. A null
     * argument is still wrapped rather than clearing the client.
     */
    override fun setWebViewClient(webViewClient: IXYWebViewClient?) {
        webview?.webViewClient = XYWebViewClient(webViewClient, this)
    }

    override fun setChromeClient(webChromeClient: IXYWebViewChromeClient?) {
        webview?.webChromeClient = XYOriginWebChromeClient(webChromeClient, this)
    }

    override fun setScrollListener(listener: XYWebViewScrollListener?) {
        webview?.scrollListener = listener
    }

    /**
     * Loads the url with no extra headers, the same as the one-argument loadUrl.
     */
    override fun dealWithExtendWeb(url: String) {
        webview?.loadUrl(url)

    }


    /**
     * Order matters: loading stops and the view leaves its parent before destroy runs. Clearing
     * the client first keeps the adapter from receiving callbacks during teardown.
     */
    override fun destroyView() {
        webview?.visibility = View.GONE
        webview?.stopLoading()
        // The re-read parent is cast without a check, so this assumes the parent is a ViewGroup.
        if (webview?.parent != null) {
            (webview?.parent as ViewGroup).removeView(webview)
        }
        webview?.removeAllViews()
        webview?.webViewClient = null
        webview?.destroy()
        webview = null
    }

    /**
     * True only after destroyView; callers can use it to detect a torn-down view.
     */
    override fun isWebViewNull(): Boolean {
        return webview == null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun enableJavaScript() {
        webview?.settings?.javaScriptEnabled = true
    }


    override fun disableJavaScript() {
        webview?.settings?.javaScriptEnabled = false
    }

    override fun enableSlowWholeDocumentDraw() {
        WebView.enableSlowWholeDocumentDraw()
    }

    /**
     * Empty scripts and a destroyed view are skipped without running anything.
     */
    override fun evaluateJS(js: String) {
        if (!TextUtils.isEmpty(js)) {
            webview?.let {
                evaluateJavascript(js, it)
            }
        }
    }

    override fun callJsFunction(name: String) {
        if (!TextUtils.isEmpty(name)) {
            webview?.let {
                val function = "window.$name"
                // With name "onReady" this runs "javascript:if(window.onReady && typeof
                // window.onReady === 'function'){window.onReady()}", so a missing or non-function
                // property is skipped silently.
                evaluateJavascript("javascript:if($function && typeof $function === 'function'){${function}()}", it)
            }
        }
    }

    override fun callJsFunction(name: String, params: String) {
        if (!TextUtils.isEmpty(name)) {
            webview?.let {
                val function = "window.$name"
                // params is pasted into the call text unchanged, so it must already be valid
                // JavaScript argument syntax, for example "1, 'a'" or a JSON literal.
                evaluateJavascript("javascript:if($function && typeof $function === 'function'){${function}($params)}", it)
            }
        }
    }

    override fun callJsFunctionV2(className: String, functionName: String) {
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(functionName)) {
            webview?.let {
                // With className "App" and functionName "init" this first assigns App = {} when
                // App is falsy, then calls App.init() only if it is a function.
                evaluateJavascript("if(!$className){ $className = {}};if($className.$functionName && typeof $className.$functionName === 'function'){$className.${functionName}()}", it)
            }
        }
    }

    override fun callJsFunctionV2(className: String, functionName: String, params: String) {
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(functionName)) {
            webview?.let {
                evaluateJavascript("if(!$className){ $className = {}};if($className.$functionName && typeof $className.$functionName === 'function'){$className.${functionName}(${params})}", it)
            }
        }
    }

    override fun callJsCallback(name: String, params: String) {
        if (!TextUtils.isEmpty(name)) {
            webview?.let {
                // Unlike callJsFunction, the name is used as written, without a "window." prefix,
                // so it can be a dotted path or a local global.
                evaluateJavascript("if($name && typeof $name === 'function'){$name($params)}", it)
            }
        }
    }

    override fun setHttpAuthUsernamePassword(host: String, realm: String, username: String, password: String) {
        webview?.setHttpAuthUsernamePassword(host, realm, username, password)
    }

    override fun getHttpAuthUsernamePassword(host: String, realm: String): Array<String>? {
        return webview?.getHttpAuthUsernamePassword(host, realm)
    }

    override fun setInitialScale(scaleInPercent: Int) {
        webview?.setInitialScale(scaleInPercent)
    }

    override fun setUserAgent(ua: String) {
        webview?.settings?.userAgentString = ua
    }

    override fun getProgress(): Int {
        // Reports 0 once the view is destroyed.
        return webview?.progress ?: 0
    }

    override fun resumeTimers() {
        webview?.resumeTimers()
    }

    override fun stopLoading() {
        webview?.stopLoading()
    }

    override fun pauseTimers() {
        webview?.pauseTimers()
    }

    override fun canScrollVertically(direction: Int): Boolean {
        // Compares with true, so a destroyed view answers false instead of null.
        return webview?.canScrollVertically(direction) == true
    }

    override fun onPause() {
        webview?.onPause()
    }

    override fun onResume() {
        webview?.onResume()
    }

    override fun hideScrollbar(mode: HideScrollbarMode) {
        when (mode) {
            HideScrollbarMode.VERTICAL -> {//隐藏垂直滚动条
                webview?.isVerticalScrollBarEnabled = false
            }
            HideScrollbarMode.HORIZONTAL -> {//隐藏水平滚动条
                webview?.isHorizontalScrollBarEnabled = false
            }
            HideScrollbarMode.BOTH -> {//隐藏两个方向的滚动条
                webview?.isVerticalScrollBarEnabled = false
                webview?.isHorizontalScrollBarEnabled = false
            }
            else -> {

            }
        }
    }

    override fun requestWebViewFocus() {
        webview?.requestFocus()
    }

    override fun goBack() {
        webview?.goBack()
    }

    /**
     * Returns null rather than false once the view is destroyed.
     */
    override fun canGoBack(): Boolean? {
        return webview?.canGoBack()
    }

    override fun goForward() {
        webview?.goForward()
    }

    override fun loadUrl(url: String) {
        webview?.loadUrl(url)
    }

    override fun loadUrl(url: String, map: MutableMap<String, String>) {
        webview?.loadUrl(url, map)
    }

    override fun loadDataWithBaseURL(baseUrl: String, data: String, mimeType: String, encoding: String, historyUrl: String) {
        webview?.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun getHitTestResult(): XYHitTestResult {
        // A missing view or hit result falls back to type 0 and an empty extra.
        val type = webview?.hitTestResult?.type ?: 0
        val extra = webview?.hitTestResult?.extra ?: ""
        return XYHitTestResult(type, extra)
    }

    override fun copyBackForwardList(): XYWebBackForwardList? {
        // Converts the platform history snapshot into the library's own type through adapt; null
        // once destroyed.
        return webview?.copyBackForwardList()?.adapt()
    }

    override fun reload() {
        webview?.reload()
    }

    override fun getWebViewUrl(): String? {
        return webview?.url
    }

    @SuppressLint("JavascriptInterface")
    override fun addBridge(bridge: IXYWebViewBridge?, bridgeName: String) {
        if (bridge != null) {
            webview?.addJavascriptInterface(bridge, bridgeName)
        }
    }

    /**
     * Must be called after construction for the inner view to appear, since the init block only
     * configures it.
     */
    override fun initWebView() {
        addView(webview)
        WebViewCoreLog.d("add sys WebView to xyWebView finished")
    }

    override fun getHeightArg(): XYWebViewHeightArg {
        // Spec 0 is an unspecified measure, letting the view size itself before the content height
        // and the view height are read. Both values are 0 once the view is destroyed.
        webview?.measure(0, 0)
        return XYWebViewHeightArg(webview?.contentHeight ?: 0, webview?.height ?: 0)
    }

    override fun setBackground(color: Int) {
        // Both layers get the color so the container does not show through around the page.
        this.setBackgroundColor(color)
        webview?.setBackgroundColor(color)
    }

    override fun clearHistory() {
        webview?.clearHistory()
    }

    override fun goBackOrForward(steps: Int) {
        webview?.goBackOrForward(steps)
    }

    override fun getWebViewContext(): Context? {
        return webview?.context
    }

    override fun addJavascriptInterface(obj: Any, name: String) {
        webview?.addJavascriptInterface(obj, name)
    }

    override fun removeJavaScriptInterface(name: String) {
        webview?.removeJavascriptInterface(name)
    }

    override fun computeHorizontalScrollRange(): Int {
        return webview?.computeHorizontalScrollRange() ?: 0
    }

    override fun addUserAgentStr(str: String) {
        // The text is appended with no separator, so a caller adding "App/1" to "Mozilla/5.0 ..."
        // must supply the leading space. Repeated calls keep appending.
        val useragent = webview?.settings?.userAgentString ?: ""
        webview?.settings?.userAgentString = useragent + str
    }

    override fun resetWebViewClient() {
        // Clears only the platform client; the adapter from setWebViewClient is dropped with it.
        webview?.webViewClient = null
    }

    override fun setWebViewRenderProcessClient(executor: Executor, client: IXYWebViewRenderProcessClient?) {
        webview?.setWebViewRenderProcessClient(executor, XYOriginWebViewRenderProcessClient(client, this))
    }

    override fun setWebViewOverScrollMode(mode: Int) {
        webview?.overScrollMode = mode
    }

    override fun disableSystemDarkMode() {
        // forceDark exists only from API 29, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= 29) {
            webview?.settings?.forceDark = WebSettings.FORCE_DARK_OFF
        }
    }

    /**
     * Reverses the multiple-window defaults from preloadWebView and fixes text zoom at 100 percent
     * whatever the system font scale.
     */
    override fun setExternalConfig() {
        webview?.settings?.setSupportMultipleWindows(false)
        webview?.settings?.javaScriptCanOpenWindowsAutomatically = false
        webview?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webview?.settings?.loadWithOverviewMode = true
        webview?.settings?.textZoom = 100
    }

    override fun setMediaAutoPlay(autoPlay: Boolean) {
        // The flag is inverted: autoPlay true means playback no longer needs a user gesture.
        webview?.settings?.mediaPlaybackRequiresUserGesture = !autoPlay
    }

    override fun setLongClickListener(listener: (XYHitTestResult) -> Boolean) {
        // The listener's return value becomes the long-click result, so returning true consumes
        // the event.
        webview?.setOnLongClickListener {
            listener(getHitTestResult())
        }
    }

    /**
     * Intentionally does nothing for this core.
     */
    override fun setOriginLayerType() {
    }

    override fun setChromeClient(ixyWebActView: IXYWebActView, webview_contain: LinearLayout, webviewFileChooser: IXYWebViewFileChooser, webviewMonitorTrack: IXYWebViewTrack) {
        // The file chooser and the layout passed here go to the XYWebChromeClient, and the tracker
        // is attached before the client is installed.
        val xyWebChromeClient = XYWebChromeClient(ixyWebActView, this, webview_contain, webviewFileChooser)
        xyWebChromeClient.setTrack(webviewMonitorTrack)
        webview?.webChromeClient = xyWebChromeClient
        // The client assigned just above is replaced here, because the one-argument
        // setChromeClient installs an XYOriginWebChromeClient that wraps it.
        setChromeClient(xyWebChromeClient)
    }

    override fun isTbsCore(): Boolean {
        return false
    }

    /**
     * Each field falls back to the view's current value, so a null field in webSettings leaves
     * that setting unchanged.
     */
    override fun updateWebSettings(webSettings: XYWebSettings) {
        webview?.settings?.apply {
            javaScriptEnabled = webSettings.javaScriptEnabled ?: this.javaScriptEnabled
            allowFileAccess = webSettings.allowFileAccess ?: this.allowFileAccess
            allowFileAccessFromFileURLs = webSettings.allowFileAccessFromFileURLs ?: this.allowFileAccessFromFileURLs
            allowContentAccess = webSettings.allowContentAccess ?: this.allowContentAccess
            allowUniversalAccessFromFileURLs = webSettings.allowUniversalAccessFromFileURLs ?: this.allowUniversalAccessFromFileURLs
            domStorageEnabled = webSettings.domStorageEnabled ?: this.domStorageEnabled
            mediaPlaybackRequiresUserGesture = webSettings.mediaPlaybackRequiresUserGesture ?: this.mediaPlaybackRequiresUserGesture
            mixedContentMode = webSettings.mixedContentMode ?: this.mixedContentMode
            textZoom = webSettings.textZoom ?: this.textZoom

            // The user agent goes into the shared IXYWebView.userAgent value, not into this view's
            // settings.
            IXYWebView.userAgent = webSettings.userAgent ?: IXYWebView.userAgent

            builtInZoomControls = webSettings.builtInZoomControls ?: this.builtInZoomControls
            pluginState = webSettings.pluginState ?: this.pluginState
            databaseEnabled = webSettings.databaseEnabled ?: this.databaseEnabled
            useWideViewPort = webSettings.useWideViewPort ?: this.useWideViewPort
            setSupportMultipleWindows(webSettings.supportMultipleWindows ?: this.supportMultipleWindows())

            javaScriptCanOpenWindowsAutomatically = webSettings.javaScriptCanOpenWindowsAutomatically ?: this.javaScriptCanOpenWindowsAutomatically

            loadsImagesAutomatically = webSettings.loadsImagesAutomatically ?: this.loadsImagesAutomatically

            lightTouchEnabled = webSettings.lightTouchEnabled ?: this.lightTouchEnabled

            // Unlike the other fields, a null value here resets initial focus to true instead of
            // keeping the current setting.
            setNeedInitialFocus(webSettings.needInitialFocus ?: true)

            loadWithOverviewMode = webSettings.loadWithOverviewMode ?: this.loadWithOverviewMode

            setSupportZoom(webSettings.supportZoom ?: this.supportZoom())
        }
    }

    override fun setAcceptThirdPartyCookies(accept: Boolean) {
        // CookieManager is process-wide, but the third-party flag is stored for the given view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, accept)
    }

    // Runs the script on the view's thread; falls back to loadUrl if evaluateJavascript fails.
    private fun evaluateJavascript(js: String?, webview: WebView, callback: ((String) -> Unit)? = null) {
        // Posting defers the call to the view's message queue, so the script runs on that thread
        // after the caller returns.
        webview.post {
            if (js == null || TextUtils.isEmpty(js)) {
                return@post
            }
            try {
                // The callback is wrapped only when given; with no callback the result is
                // discarded.
                webview.evaluateJavascript(js, callback?.let { ValueCallback<String> { value -> it(value) } })
            } catch (e: Exception) {
                // loadUrl treats the text as a URL, so script without the "javascript:" scheme
                // gets it prefixed here.
                runJs(if (js.startsWith("javascript:")) js else "javascript:$js", webview)
            }
        }
    }

    /**
     * Any exception from loadUrl is printed and swallowed, so a failed fallback does not reach the
     * caller.
     */
    private fun runJs(js: String?, webview: WebView) {
        try {
            js?.let {
                webview.loadUrl(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * result is called with the script's value; it is never called if js is empty or the view is
     * destroyed.
     */
    override fun evaluateJS(js: String, result: (String) -> Unit) {
        if (!TextUtils.isEmpty(js)) {
            webview?.let {
                evaluateJavascript(js, it, result)
            }
        }
    }

    override fun clearView() {
        webview?.clearView()
    }
}
