/*
 * Wraps an R1 engine `RedScrollWebView` inside the `IXYWebView` container and puts the project's
 * web-view interface on top of it. Nearly every method forwards to the inner view and does nothing
 * once `destroyView` has set it to null. Construction creates the inner view and applies default
 * settings, but `initWebView` must still be called to attach it as a child. The JS code cache
 * setting is only stored when set, and each `loadUrl` pushes it to the engine extension. The
 * script helpers build JavaScript strings that call a function only if it exists, then run them
 * through the view's message queue.
 */
package com.lorvodex.xywebview.webview.redcore

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.xiaohongshu.web.sdk.R1SdkManager
import com.xiaohongshu.web.sdk.webkit.CookieManager
import com.xiaohongshu.web.sdk.webkit.WebSettings
import com.xiaohongshu.web.sdk.webkit.WebView
import com.xiaohongshu.web.sdk.webkit.WebViewClient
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
import com.lorvodex.xywebview.scroll.RedScrollWebView
import com.lorvodex.xywebview.scroll.XYWebViewHeightArg
import com.lorvodex.xywebview.scroll.XYWebViewScrollListener
import com.lorvodex.xywebview.webview.BaseNativeWidget
import com.lorvodex.xywebview.webview.core.WebViewCoreLog
import java.util.concurrent.Executor

@SuppressLint("SetJavaScriptEnabled")
class XYR1WebView : IXYWebView {

    /**
     * Resolved on first read, which happens only when `setJsCodeCacheEnable` gets a null or empty
     * directory. It takes the context from the inner view at that moment, so after `destroyView`
     * the context passed is null.
     */
    private val mDefaultCodeCacheDir: String by lazy {
        R1SdkManager.getCodeCacheDir(webview?.context)
    }
    /**
     * Stored by `setJsCodeCacheEnable` and passed to the engine extension by each `loadUrl`
     * overload.
     */
    private var mEnableCodeCache: Boolean = false

    private var mCodeCacheDir: String? = null

    /**
     * Turns true on the first `setJsCodeCacheEnable` call and is never reset here. Until then, the
     * `loadUrl` calls leave the engine's code cache setting alone.
     */
    private var mIsSetCodeCache = false

    /**
     * The inner engine view. It is non-null from construction until `destroyView` sets it to null,
     * after which the `?.` calls below do nothing and the getters return their fallbacks.
     */
    var webview: RedScrollWebView? = null

    /**
     * All three constructors follow the same steps: create the inner view with the same context,
     * then apply the defaults.
     */
    constructor(context: Context) : super(context) {
        webview = RedScrollWebView(context)
        preloadWebView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        webview = RedScrollWebView(context)
        preloadWebView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        webview = RedScrollWebView(context)
        preloadWebView()
    }

    /**
     * preload red webview
     */
    private fun preloadWebView() {
        // The same MATCH_PARENT params go to both this container and the inner view, so the web
        // content fills the container once `initWebView` adds it.
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams = params
        setBackgroundColor(Color.WHITE)

        webview?.settings?.builtInZoomControls = true
        webview?.settings?.setDisplayZoomControls(false)
        webview?.settings?.setPluginState(WebSettings.PluginState.ON)
        // Three named JavaScript interfaces are removed from the inner view before any page loads.
        webview?.removeJavascriptInterface("searchBoxJavaBridge_")
        webview?.removeJavascriptInterface("accessibility")
        webview?.removeJavascriptInterface("accessibilityTraversal")
        webview?.settings?.setAppCacheEnabled(true)
        webview?.settings?.setDatabaseEnabled(true)
        webview?.settings?.setDomStorageEnabled(true)
        webview?.settings?.setUseWideViewPort(true)
        webview?.settings?.setSupportMultipleWindows(true)
        webview?.settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        // Focus is requested on this container, not on the inner view; `requestWebViewFocus` does
        // the latter.
        this.requestFocusFromTouch()
        this.requestFocus()
        webview?.settings?.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        enableJavaScript()
        // A static call on the engine's `WebView` class, made from each constructor and again from
        // `enableSlowWholeDocumentDraw`.
        WebView.enableSlowWholeDocumentDraw()

        webview?.layoutParams = params
    }

    /**
     * 执行JS代码
     */
    private fun evaluateJavascript(
            js: String,
            webview: WebView,
            callback: ((String?) -> Unit)? = null
    ) {
        // Posting to the view's message queue means the script runs on the view's thread after
        // this call returns, so the callback result arrives asynchronously.
        webview.post {
            try {
                if (js != null && !TextUtils.isEmpty(js)) {
                    // With no Kotlin callback, null goes to the engine and the script's result is
                    // dropped.
                    webview.evaluateJavascript(js, if (callback != null) WebView.ValueCallback {
                        callback.invoke(it)
                    } else {
                        null
                    })
                }
            } catch (e: Exception) {
                // If evaluation throws, the script is loaded as a URL instead, with the scheme
                // added when missing. For example, `f()` becomes `javascript:f()`, while
                // `javascript:f()` is kept as it is. On this path no callback is invoked.
                runJs(if (js.startsWith("javascript:")) js else "javascript:$js", webview)

            }

        }
    }

    @Suppress("DEPRECATION")
    private fun runJs(js: String?, webView: WebView) {
        // Empty or null scripts are ignored, and load failures are only printed, so callers never
        // see an exception.
        if (TextUtils.isEmpty(js)) {
            return
        }
        try {
            webView.loadUrl(js)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getWebViewContext(): Context? {
        return this.webview?.context
    }

    override fun getWebViewUrl(): String? {
        return this.webview?.url
    }

    override fun isWebViewNull(): Boolean {
        return webview == null
    }

    override fun getHeightArg(): XYWebViewHeightArg {
        // The view is measured with UNSPECIFIED specs before reading the heights. Both values
        // become 0 when the inner view is gone.
        webview?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return XYWebViewHeightArg(webview?.contentHeight ?: 0, webview?.height ?: 0)
    }

    override fun getHitTestResult(): XYHitTestResult {
        // `hitTestResult` is read twice, once for the type and once for the extra. The type falls
        // back to UNKNOWN_TYPE and the extra to an empty string.
        return XYHitTestResult(
                webview?.hitTestResult?.type ?: WebView.HitTestResult.UNKNOWN_TYPE,
                webview?.hitTestResult?.extra ?: ""
        )
    }

    override fun getProgress(): Int {
        return webview?.progress ?: 0
    }

    override fun isR1Core(): Boolean {
        return webview?.isR1Core() ?: false
    }

    override fun isTbsCore(): Boolean {
        return false
    }

    override fun requestWebViewFocus() {
        if (webview != null) {
            webview?.requestFocus()
        }
    }

    override fun computeHorizontalScrollRange(): Int {
        return webview?.computeHorizontalScrollRange() ?: 0
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return webview?.canScrollVertically(direction) ?: false
    }

    override fun setMediaAutoPlay(autoPlay: Boolean) {
        // The flag is inverted: autoPlay true sets requires-gesture to false.
        webview?.settings?.mediaPlaybackRequiresUserGesture = !autoPlay
    }

    override fun stopLoading() {
        if (webview != null) {
            webview?.stopLoading()
        }
    }

    override fun initWebView() {
        // Must come after construction; until it is called the inner view is configured but not a
        // child of this container.
        addView(webview)
        WebViewCoreLog.d("add R1 WebView to xyWebView finished")
    }

    override fun updateWebSettings(webSettings: XYWebSettings) {
        // Each nullable field in `webSettings` overrides the engine value only when set; null
        // keeps the current value. The exceptions are the file-URL access flags, which fall back
        // to false, and `needInitialFocus`, which falls back to true.
        val ws = webview?.settings ?: return
        ws.javaScriptEnabled = webSettings.javaScriptEnabled ?: ws.javaScriptEnabled
        ws.allowFileAccess = webSettings.allowFileAccess ?: ws.allowFileAccess
        ws.allowFileAccessFromFileURLs = webSettings.allowFileAccessFromFileURLs ?: false
        ws.allowContentAccess = webSettings.allowContentAccess ?: ws.allowContentAccess
        ws.setAllowUniversalAccessFromFileURLs(webSettings.allowUniversalAccessFromFileURLs ?: false)
        ws.domStorageEnabled = webSettings.domStorageEnabled ?: ws.domStorageEnabled
        ws.mediaPlaybackRequiresUserGesture =
                webSettings.mediaPlaybackRequiresUserGesture ?: ws.mediaPlaybackRequiresUserGesture
        ws.mixedContentMode = webSettings.mixedContentMode ?: ws.mixedContentMode
        ws.textZoom = webSettings.textZoom ?: ws.textZoom
        // The user agent goes into the shared `IXYWebView.userAgent` value, not into this view's
        // settings.
        IXYWebView.userAgent = webSettings.userAgent ?: IXYWebView.userAgent
        ws.builtInZoomControls = webSettings.builtInZoomControls ?: ws.builtInZoomControls
        ws.pluginState = webSettings.pluginState?.adapt() ?: ws.pluginState
        ws.databaseEnabled = webSettings.databaseEnabled ?: ws.databaseEnabled
        ws.useWideViewPort = webSettings.useWideViewPort ?: ws.useWideViewPort
        ws.setSupportMultipleWindows(webSettings.supportMultipleWindows ?: ws.supportMultipleWindows())
        ws.javaScriptCanOpenWindowsAutomatically =
                webSettings.javaScriptCanOpenWindowsAutomatically ?: ws.javaScriptCanOpenWindowsAutomatically
        ws.loadsImagesAutomatically = webSettings.loadsImagesAutomatically ?: ws.loadsImagesAutomatically
        ws.setLightTouchEnabled(webSettings.lightTouchEnabled ?: ws.lightTouchEnabled)
        ws.setNeedInitialFocus(webSettings.needInitialFocus ?: true)
        ws.loadWithOverviewMode = webSettings.loadWithOverviewMode ?: ws.loadWithOverviewMode
        ws.setSupportZoom(webSettings.supportZoom ?: ws.supportZoom())
    }

    override fun hideScrollbar(mode: HideScrollbarMode) {
        when (mode) {
            HideScrollbarMode.BOTH -> {
                webview?.isVerticalScrollBarEnabled = false
                webview?.isHorizontalScrollBarEnabled = false
            }
            HideScrollbarMode.VERTICAL -> {
                webview?.isVerticalScrollBarEnabled = false
            }
            HideScrollbarMode.HORIZONTAL -> {
                webview?.isHorizontalScrollBarEnabled = false
            }
            else -> {
            }
        }
    }

    override fun removeJavaScriptInterface(interfaceName: String) {
        webview?.removeJavascriptInterface(interfaceName)
    }

    override fun addJavascriptInterface(`object`: Any, name: String) {
        webview?.addJavascriptInterface(`object`, name)
    }

    override fun clearHistory() {
        webview?.clearHistory()
    }

    override fun setChromeClient(
        activity: IXYWebActView?,
        webContainer: LinearLayout?,
        fileChooser: IXYWebViewFileChooser?,
        track: IXYWebViewTrack?
    ) {
        // The chrome client gets this wrapper as its owner. It is installed on the inner view and
        // then also passed to the `setChromeClient` overload that takes a single client.
        val xyRedCoreWebChromeClient =
            XYR1WebChromeClient(
                    activity,
                    this,
                    webContainer,
                    fileChooser
            )
        xyRedCoreWebChromeClient.setTrack(track)
        webview?.webChromeClient = xyRedCoreWebChromeClient
        setChromeClient(xyRedCoreWebChromeClient)
    }

    override fun setBackground(color: Int) {
        // The container and the inner view both get the color, so no other color shows around the
        // page.
        setBackgroundColor(color)
        webview?.setBackgroundColor(color)
    }

    override fun enableJavaScript() {
        webview?.settings?.javaScriptEnabled = true
    }

    override fun disableJavaScript() {
        webview?.settings?.javaScriptEnabled = false
    }

    override fun disableSystemDarkMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The value 0 is passed to `setForceDark`. Below Android Q nothing changes.
            webview?.settings?.setForceDark(0)
        }
    }

    override fun goBackOrForward(steps: Int) {
        webview?.goBackOrForward(steps)
    }

    override fun loadDataWithBaseURL(
            baseUrl: String?,
            data: String?,
            mimeType: String?,
            encoding: String?,
            historyUrl: String?
    ) {
        // Null data becomes an empty string; the other arguments pass through unchanged, nulls
        // included.
        webview?.loadDataWithBaseURL(baseUrl, data ?: "", mimeType, encoding, historyUrl)
    }

    override fun setExternalConfig() {
        // Applies a fixed set: no multiple windows or script-opened windows, single-column layout,
        // overview mode, and a text zoom of 100.
        webview?.settings?.apply {
            setSupportMultipleWindows(false)
            javaScriptCanOpenWindowsAutomatically = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            textZoom = 100

        }

    }

    override fun setLongClickListener(listener: (XYHitTestResult) -> Boolean) {
        webview?.setOnLongClickListener(
                setLongClickListener@{
                    // The hit test is read when the long click happens. The listener's boolean
                    // becomes the long-click result, so true consumes the event.
                    return@setLongClickListener listener.invoke(getHitTestResult())
                }
        )
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        // Pushes the stored code cache choice to the engine before each load, so a setting made
        // after an earlier load still takes effect on the next one.
        if (mIsSetCodeCache) {
            webview?.r1WebViewExtension?.setJsCodeCacheEnable(mCodeCacheDir, mEnableCodeCache)
        }
        webview?.loadUrl(url, additionalHttpHeaders)
    }

    override fun clearView() {
        webview?.clearView()
    }

    override fun setHttpAuthUsernamePassword(host: String, realm: String, username: String, password: String) {
        webview?.setHttpAuthUsernamePassword(host, realm, username, password)
    }

    override fun evaluateJS(javascript: String) {
        // Blank scripts and a destroyed view are skipped silently.
        if (javascript != null && !TextUtils.isEmpty(javascript)) {
            if (webview != null) {
                evaluateJavascript(javascript, webview!!)
            }
        }
    }

    override fun evaluateJS(javascript: String, callback: ((String?) -> Unit)?) {
        if (javascript != null && !TextUtils.isEmpty(javascript)) {
            if (webview != null) {
                evaluateJavascript(javascript, webview!!, callback)
            }
        }
    }

    override fun setScrollListener(listener: XYWebViewScrollListener) {
        webview?.setScrollListener(listener)
    }

    override fun canGoBack(): Boolean? {
        // Returns null rather than false once the view is destroyed.
        return webview?.canGoBack()
    }

    override fun loadUrl(url: String) {
        if (mIsSetCodeCache) {
            webview?.r1WebViewExtension?.setJsCodeCacheEnable(mCodeCacheDir, mEnableCodeCache)
        }
        webview?.loadUrl(url)
    }

    override fun goBack() {
        webview?.goBack()
    }

    override fun goForward() {
        webview?.goForward()
    }

    fun pruneMemoryCache() {
    }

    override fun pauseTimers() {
        webview?.pauseTimers()
    }

    override fun resumeTimers() {
        webview?.resumeTimers()
    }

    override fun destroyView() {
        // Teardown order: hide the view, stop loading, remove its children, and swap in a plain
        // WebViewClient so the old client gets no further callbacks. Then detach it from any
        // ViewGroup parent, destroy it, and clear the reference so later calls do nothing.
        webview?.visibility = View.GONE
        webview?.stopLoading()
        webview?.removeAllViewsInLayout()
        webview?.removeAllViews()
        webview?.webViewClient = WebViewClient()
        val parent = webview?.parent
        if (parent is ViewGroup) {
            parent.removeView(webview)
        }
        webview?.destroy()
        webview = null
    }

    override fun onPause() {
        webview?.onPause()
    }

    override fun onResume() {
        webview?.onResume()
    }

    override fun registerNativeWidgets(widgets: List<BaseNativeWidget>): Boolean {
        // Each widget's `htmlTagName` is registered, in list order, with one factory that holds
        // the whole list. Returns false when the view or its R1 extension is null.
        return webview?.r1WebViewExtension?.registerEmbeddedWidget(
                widgets.map { it.htmlTagName }.toTypedArray(),
                R1WidgetClientFactory(widgets)
        ) ?: false
    }

    override fun setInitialScale(scaleInPercent: Int) {
        webview?.setInitialScale(scaleInPercent)
    }

    override fun setWebViewRenderProcessClient(
            executor: Executor,
            client: IXYWebViewRenderProcessClient
    ) {
        // The caller's client is wrapped with this view as its owner, and engine callbacks run on
        // the given executor.
        webview?.setWebViewRenderProcessClient(
                executor,
                XYR1WebViewRenderProcessClient(
                        client,
                        this
                )
        )
    }

    override fun reload() {
        webview?.reload()
    }

    override fun resetWebViewClient() {
        webview?.webViewClient = WebViewClient()
    }

    override fun setJsCodeCacheEnable(enable: Boolean, codeCacheDir: String?) {
        mIsSetCodeCache = true
        mEnableCodeCache = enable
        // Both null and empty directories fall back to the SDK default directory.
        mCodeCacheDir = if (codeCacheDir == null || codeCacheDir.isEmpty()) {
            mDefaultCodeCacheDir
        } else {
            codeCacheDir
        }
    }

    override fun addUserAgentStr(userAgent: String) {
        // Appends without a separator: "UA" plus " App/1" gives "UA App/1", so the caller supplies
        // any leading space.
        val ua = webview?.settings?.userAgentString ?: ""
        webview?.settings?.userAgentString = ua + userAgent
    }

    override fun enableSlowWholeDocumentDraw() {
        WebView.enableSlowWholeDocumentDraw()
    }

    override fun setUserAgent(ua: String) {
        webview?.settings?.userAgentString = ua
    }

    override fun setWebViewClient(webViewClient: IXYWebViewClient) {
        // The project client is wrapped with this view as its owner before installation, replacing
        // any earlier client.
        val osWebViewClient = XYR1WebViewClient(webViewClient, this)
        webview?.webViewClient = osWebViewClient
    }

    override fun setWebViewOverScrollMode(mode: Int) {
        webview?.overScrollMode = mode
    }

    override fun setChromeClient(webViewClient: IXYWebViewChromeClient) {
        webview?.webChromeClient = XYRedCoreWebChromeClient(webViewClient, this)
    }

    override fun setAcceptThirdPartyCookies(accept: Boolean) {
        // Goes through the engine's process-wide `CookieManager`, keyed by this inner view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, accept)
    }

    override fun getHttpAuthUsernamePassword(host: String, realm: String): Array<String>? {
        return webview?.getHttpAuthUsernamePassword(host, realm)
    }

    @SuppressLint("JavascriptInterface")
    override fun addBridge(bridge: IXYWebViewBridge?, bridgeName: String?) {
        if (bridge != null) {
            // A null bridge is ignored; the name is passed through as given.
            webview?.addJavascriptInterface(bridge, bridgeName)
        }
    }

    override fun callJsFunctionV2(
            bridgeName: String,
            methodName: String,
            params: String
    ) {
        // Builds a guard that creates the bridge object when it is missing and calls the method
        // only if it is a function. For bridge `b`, method `m` and params `1`, the script is
        // `if(!b){ b = {}};if(b.m && typeof b.m === 'function'){b.m(1)}`. The params are inserted
        // as raw JavaScript source.
        if (TextUtils.isEmpty(bridgeName) || TextUtils.isEmpty(methodName)) {
            return
        }
        if (webview != null) {
            evaluateJavascript("if(!" + bridgeName + "){ " + bridgeName + " = {}};" +
                    "if(" + bridgeName + "." + methodName + " && typeof " + bridgeName + "." + methodName + " === 'function'){" + bridgeName + "." + methodName + "(" + params + ")" +
                    "}", webview!!)
        }
    }

    override fun dealWithExtendWeb(url: String) {
        // Loads the URL straight away, without the code cache step that `loadUrl` performs.
        webview?.loadUrl(url)
    }

    override fun callJsFunctionV2(bridgeName: String, methodName: String) {
        if (TextUtils.isEmpty(bridgeName) || TextUtils.isEmpty(methodName)) {
            return
        }
        if (webview != null) {
            evaluateJavascript("if(!" + bridgeName + "){ " + bridgeName + " = {}};" +
                    "if(" + bridgeName + "." + methodName + " && typeof " + bridgeName + "." + methodName + " === 'function'){" + bridgeName + "." + methodName + "()" +
                    "}", webview!!)
        }
    }

    override fun callJsFunction(methodName: String, params: String) {
        if (TextUtils.isEmpty(methodName)) {
            return
        }
        // Looks the function up on `window`. For method `m` and params `1`, the call inside the
        // guard is `window.m(1)`, and it runs only if `window.m` is a function.
        val scriptMethodName = "window.$methodName"
        if (webview != null) {
            evaluateJavascript("javascript:if($scriptMethodName" + " && typeof " + scriptMethodName + " === 'function'){" + scriptMethodName + "(" + params + ")" +
                    "}", webview!!)
        }
    }

    override fun callJsFunction(methodName: String) {
        if (TextUtils.isEmpty(methodName)) {
            return
        }
        val scriptMethodName = "window.$methodName"
        if (webview != null) {
            evaluateJavascript("javascript:if($scriptMethodName && typeof " + scriptMethodName + " === 'function'){" + scriptMethodName + "()" +
                    "}", webview!!)
        }
    }

    override fun callJsCallback(callback: String, params: String) {
        if (TextUtils.isEmpty(callback)) {
            return
        }
        if (webview != null) {
            // The callback string is used as a JavaScript expression both in the guard and in the
            // call. `cb` with params `x` runs `cb(x)` only when `cb` is a function.
            evaluateJavascript("if(" + callback + " && typeof " + callback + " === 'function'){" + callback + "(" + params + ")" +
                    "}", webview!!)
        }
    }

    override fun copyBackForwardList(): XYWebBackForwardList? {
        // The engine's history list is converted to the project type, and null is returned when
        // the view is gone.
        return webview?.copyBackForwardList()?.adapt()
    }

    override fun setOriginLayerType() {
        // Switches to a software layer only when that extension config flag is true; it defaults
        // to false, and otherwise the layer type is left unchanged.
        if (XYWebViewExtension.getConfig("android_enable_x5_layer_type", false)) {
            webview?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    companion object {
        /**
         * Static helpers that go straight to the engine classes and need no instance.
         */
        fun setWebContentsDebuggingEnabled(enable: Boolean) {
            WebView.setWebContentsDebuggingEnabled(enable)
        }

        fun getDefaultUserAgent(context: Context): String =
                WebSettings.getDefaultUserAgent(context) ?: ""

    }
}

/**
 * Maps each platform plugin state to the SDK state with the same name. The when has no else
 * branch.
 */
fun android.webkit.WebSettings.PluginState.adapt(): WebSettings.PluginState {
    // The SDK's enum constants have the same names as the platform's, so each case is a direct
    // name match.
    return when(this) {
        android.webkit.WebSettings.PluginState.ON -> WebSettings.PluginState.ON
        android.webkit.WebSettings.PluginState.OFF -> WebSettings.PluginState.OFF
        android.webkit.WebSettings.PluginState.ON_DEMAND -> WebSettings.PluginState.ON_DEMAND
    }
}
