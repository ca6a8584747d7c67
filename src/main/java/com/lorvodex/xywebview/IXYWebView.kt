/*
 * Defines the abstract web view contract that each core-specific implementation fulfils, and wraps
 * it in a FrameLayout. Subclasses supply loading, navigation, JavaScript, settings and client
 * wiring. The base class itself forwards activity events such as create, resume, pause, destroy,
 * results, permissions and URL changes to webViewBridge and then to webViewBridgeV3, and it skips
 * whichever bridge is null. createWebView in the companion object picks a core, gets a view from
 * it and calls initWebView before returning it. It then records that a view has been made.
 */
package com.lorvodex.xywebview

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting

import com.xiaohongshu.web.sdk.R1SdkManager
import com.lorvodex.xywebview.client.IXYWebViewChromeClient
import com.lorvodex.xywebview.client.IXYWebViewClient
import com.lorvodex.xywebview.client.IXYWebViewRenderProcessClient
import com.lorvodex.xywebview.client.XYWebViewChromeClient
import com.lorvodex.xywebview.entities.HideScrollbarMode
import com.lorvodex.xywebview.entities.XYHitTestResult
import com.lorvodex.xywebview.entities.XYWebBackForwardList
import com.lorvodex.xywebview.entities.XYWebSettings
import com.lorvodex.xywebview.interfaces.IXYWebActView
import com.lorvodex.xywebview.interfaces.IXYWebViewBridge
import com.lorvodex.xywebview.interfaces.IXYWebViewFileChooser
import com.lorvodex.xywebview.interfaces.IXYWebViewTrack
import com.lorvodex.xywebview.interfaces.XYWebViewExtension
import com.lorvodex.xywebview.scroll.XYWebViewHeightArg
import com.lorvodex.xywebview.scroll.XYWebViewScrollListener
import com.lorvodex.xywebview.webview.BaseNativeWidget
import com.lorvodex.xywebview.webview.core.getDefaultWebViewCoreContext
import com.lorvodex.xywebview.webview.core.WebViewCoreContext

import java.util.HashMap
import java.util.concurrent.Executor

/**
 * webview的最外层协议
 */

abstract class IXYWebView : FrameLayout {

    /**
     * The three constructors mirror the standard View constructors, so the view can be built in
     * code or inflated from layout XML with attributes and a default style.
     */
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Both bridges are fetched from XYWebViewExtension while the view is being built, and either
     * may be null. Each forwarding method below uses a safe call, so a null bridge is simply
     * skipped.
     */
    var webViewBridge: IXYWebViewBridge? = XYWebViewExtension.getWebViewBridgeV2()
    var webViewBridgeV3: IXYWebViewBridge? = XYWebViewExtension.getWebViewBridgeV3()
    /**
     * In this class only onActivityResult reads this field, and it stays null until something
     * assigns it.
     */
    var chromeClient: XYWebViewChromeClient? = null

    /**
     * Only code in the same module can write this value, and scale exposes it read-only. The
     * default of 1.0 leaves the content unscaled.
     */
    var webviewScale = 1.0f
        internal set

    val scale: Float
        get() = webviewScale

    /**
     * Starts as false and can only be written from within the module.
     */
    var isFromCache: Boolean = false
        internal set

    /**
     * 设置自己的WebViewClient
     */
    abstract fun setWebViewClient(webViewClient: IXYWebViewClient)

    /**
     * 重置WebViewClient为基础类
     */
    abstract fun resetWebViewClient()

    /**
     * 设置自己的WebChromeClient
     */
    abstract fun setChromeClient(webViewClient: IXYWebViewChromeClient)

    /**
     * This overload wires the chrome client from the host view, a progress bar layout, an optional
     * file chooser and a tracking sink.
     */
    abstract fun setChromeClient(iBaseActivity: IXYWebActView, proBarLayout: LinearLayout,
                                 webviewFileChooser: IXYWebViewFileChooser?, monitorTrack: IXYWebViewTrack)

    /**
     * 隐藏滚动条
     */
    abstract fun hideScrollbar(hideType: HideScrollbarMode)

    /**
     * 设置背景
     */
    abstract fun setBackground(color: Int)

    /**
     * 使WebView获取焦点
     */
    abstract fun requestWebViewFocus()

    /**
     * 返回
     */
    abstract fun canGoBack(): Boolean?

    /**
     * 返回上一页
     */
    abstract fun goBack()

    abstract fun goBackOrForward(index: Int)

    abstract fun goForward()

    /**
     * 加载url
     * @param url url
     */
    abstract fun loadUrl(url: String)

    /**
     * 加载url
     * @param url               url
     * @param additionalHttpHeaders 新版本的url加载附加头
     */
    abstract fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>)

    abstract fun setHttpAuthUsernamePassword(host: String, realm: String?, username: String, password: String)

    abstract fun getHttpAuthUsernamePassword(host: String, realm: String?): Array<String>?

    /**
     * 加载HTML源码
     */
    abstract fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?)

    /**
     * 重新加载
     */

    abstract fun reload()

    /**
     * 停止加载
     */
    abstract fun stopLoading()

    /**
     * 获取Context
     *
     * @return Context
     */

    abstract fun getWebViewContext(): Context

    /**
     * 设置长按事件
     *
     * @param ll           长按事件
     */

    abstract fun setLongClickListener(ll: ((XYHitTestResult) -> Unit)?)

    /**
     * 是否WebView是空引用
     */

    abstract fun isWebViewNull(): Boolean

    /**
     * 设置WebView Over Scroll Mode
     */

    abstract fun setWebViewOverScrollMode(overScrollMode: Int)

    /**
     * 执行js代码
     *
     * @param javaScript javaScript
     */

    abstract fun evaluateJS(javaScript: String)

    /**
     * 执行js代码，并通过回调返回结果
     */

    @TargetApi(Build.VERSION_CODES.KITKAT)
    abstract fun evaluateJS(js: String, function: ((String) -> Unit)?)

    /**
     * 添加JavascriptInterface
     *
     * @param object            object
     * @param name              name name
     */
    abstract fun addJavascriptInterface(`object`: Any, name: String)

    /**
     * 移除JavascriptInterface
     */
    abstract fun removeJavaScriptInterface(name: String)

    /**
     * 添加UserAgent
     *
     * @param append 需要添加的UserAgent
     */
    abstract fun addUserAgentStr(append: String)

    abstract fun setUserAgent(userAgent: String)



    /**
     * 设置用户手指滚动WebView的监听
     */

    abstract fun setScrollListener(scrollListener: XYWebViewScrollListener?)

    /***
     * 允许绘制整个WebView的内容，需在WebView加载页面之前调用
     */
    abstract fun enableSlowWholeDocumentDraw()

    /***
     * 是否是X5(TBS)内核
     */
    abstract fun isTbsCore(): Boolean

    /**
     * This is the only core check with a default body, so it returns false unless a subclass
     * overrides it. createWebView uses it to choose its debug toast.
     */
    open fun isR1Core(): Boolean = false

    /**
     * 初始化webView
     */
    abstract fun initWebView()

    abstract fun setInitialScale(scaleInPercent: Int)

    abstract fun setExternalConfig()

    abstract fun getProgress(): Int

    abstract fun destroyView()

    abstract fun clearView()

    abstract fun dealWithExtendWeb(url: String)

    abstract fun setMediaAutoPlay(isAutoPlay: Boolean)

    /**
     * 调用WebView的内核监听函数
     */
    abstract fun callJsFunction(funtionName: String)

    abstract fun callJsFunctionV2(className: String, functionName: String)
    abstract fun callJsFunction(funtionName: String, params: String)

    abstract fun callJsFunctionV2(className: String, functionName: String, params: String)

    abstract fun callJsCallback(callbackId: String, json: String)

    abstract fun getWebViewUrl(): String

    abstract fun onPause()

    abstract fun onResume()

    abstract fun pauseTimers()

    /**
     * 启用JavaScript
     */
    abstract fun enableJavaScript()

    /**
     * 禁用JavaScript
     */
    abstract fun disableJavaScript()

    abstract fun setWebViewRenderProcessClient(executor: Executor, webViewRenderProcessClient: IXYWebViewRenderProcessClient)

    abstract fun disableSystemDarkMode()

    @CallSuper
    open fun setJsCodeCacheEnable(enable: Boolean, bridgeCodeCacheDir: String? = null) {
    }

    /**
     * The annotation on the getter marks it as visible more widely than it needs to be, so that
     * tests can read it.
     */
    @get:VisibleForTesting
    abstract val heightArg: XYWebViewHeightArg

    /**
     * Always reports a range of 0 whatever the content width. View uses this range for horizontal
     * scrollbar sizing and for canScrollHorizontally, which then returns false.
     */
    public override fun computeHorizontalScrollRange(): Int {
        return 0
    }

    /**
     * Both bridges receive the same activity, this view and the optional ext map, and the V2
     * bridge is called before the V3 bridge.
     */
    fun activityCreate(webViewActivity: Activity, ext: HashMap<String, Any>? = null) {
        webViewBridge?.activityCreate(webViewActivity, this, ext)
        webViewBridgeV3?.activityCreate(webViewActivity, this, ext)
    }

    /**
     * Only the V3 bridge is told to mount its methods. Subclasses may override this and add more.
     */
    open fun mountBridgeMethod(ext: Any?= null) {
        webViewBridgeV3?.onMountBridgeMethod(ext)
    }

    fun activityResume() {
        webViewBridge?.onResume()
        webViewBridgeV3?.onResume()
    }

    /**
     * The resumeType is passed unchanged to both bridges.
     */
    fun activityResume(resumeType: Int) {
        webViewBridge?.onResume(resumeType)
        webViewBridgeV3?.onResume(resumeType)
    }

    fun activityOnPause() {
        webViewBridge?.onPause()
        webViewBridgeV3?.onPause()
    }

    fun activityDestroy() {
        webViewBridge?.onDestroy()
        webViewBridgeV3?.onDestroy()
    }

    fun changeUrl(url: String) {
        webViewBridge?.changeUrl(url)
        webViewBridgeV3?.changeUrl(url)
    }

    /**
     * The V3 bridge has priority. If it returns true, the result is true and the V2 bridge is
     * never asked. If the V3 bridge is null or returns false, the V2 answer is returned. For
     * example, V3 false with V2 false gives false, and V3 false with no V2 bridge gives null.
     */
    fun interceptBackPressed(): Boolean? {
        val webViewNativeBridge = webViewBridgeV3?.interceptBackPressed() ?: false
        return if (webViewNativeBridge) {
            webViewNativeBridge
        } else {
            webViewBridge?.interceptBackPressed()
        }
    }


    fun navigationRightBtnHandle() {
        webViewBridge?.navigationRightBtnHandle()
        webViewBridgeV3?.navigationRightBtnHandle()
    }

    /**
     * The bridges receive this view, while the chrome client receives the activity, so the
     * activity parameter reaches only chromeClient. The calls run V2, then V3, then the chrome
     * client.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        webViewBridge?.onActivityResult(this, requestCode, resultCode, data)
        webViewBridgeV3?.onActivityResult(this, requestCode, resultCode, data)
        chromeClient?.onActivityResult(activity, requestCode, resultCode, data)
    }

    /**
     * The permission result is passed unchanged to both bridges, V2 first.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        webViewBridge?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        webViewBridgeV3?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Only the V2 bridge is asked, so this returns null when that bridge is absent.
     */
    fun enableBridge(): Boolean? {
        return webViewBridge?.enableBridge()
    }

    abstract fun setAcceptThirdPartyCookies(accept: Boolean)

    abstract fun clearHistory()

    abstract fun copyBackForwardList(): XYWebBackForwardList?

    abstract fun setOriginLayerType()

    abstract fun getHitTestResult(): XYHitTestResult?

    abstract fun updateWebSettings(webSettings: XYWebSettings)

    abstract fun resumeTimers()

    abstract fun addBridge(iBridge: IXYWebViewBridge, bridgeName: String)

    /**
     * The default registers nothing and returns false. Subclasses that support native widgets
     * override it.
     */
    open fun registerNativeWidgets(widgets: List<BaseNativeWidget>): Boolean {
        return false
    }

    /**
     * Only the V2 bridge may rewrite the URL. The result is null when that bridge is absent, and
     * otherwise it is whatever the bridge returns.
     */
    fun interceptUrlBeforeLoad(url: String): String? {
        return webViewBridge?.interceptUrlBeforeLoad(url)
    }

    /**
     * Unwraps one level of MutableContextWrapper to reach the underlying context. body runs on the
     * UI thread only when that context is an Activity that ActivityUtils reports as running;
     * otherwise it is dropped without notice. runOnUiThread runs body at once if the caller is
     * already on the UI thread.
     */
    fun <T> uiRun(context: Context, body: () -> Unit) {
        val realContext = if (context is MutableContextWrapper) context.baseContext else context
        if (realContext is Activity && ActivityUtils.checkActivityRunning(realContext)) {
            realContext.runOnUiThread { body() }
        }
    }

    companion object {

        /**
         * The two bridge names differ only in letter case.
         */
        const val BRIDGE_NAME = "xhsbridge"
        const val NEW_BRIDGE_NAME = "XHSBridge"
        /**
         * Shared by all instances through the companion object, and nothing in this class assigns
         * it.
         */
        var userAgent = ""
        /**
         * Set to true after the first createWebView call that completes, and never reset here. If
         * getting or initialising the view throws, it stays unchanged.
         */
        var webViewCreatedOnce = false

        /**
         * When isNeedSystemCore is true, the view comes from the default core context. Otherwise
         * it comes from whichever core WebViewCoreContext.core() currently returns. initWebView
         * runs before the toast check and before returning, so callers always get an initialised
         * view.
         */
        fun createWebView(context: Context, isNeedSystemCore: Boolean = false): IXYWebView {
            val webView = if (isNeedSystemCore) {
                //android进程默认采用x5内核的对象，初始化系统内核
                getDefaultWebViewCoreContext().core.obtainNewWebView(context)
            } else {
                WebViewCoreContext.core().obtainNewWebView(context)
            }
            webView.initWebView()
            // When the toastCore flag is on, a short toast names the core. isTbsCore is checked
            // first, then isR1Core, whose toast also shows the version from R1SdkManager, and any
            // other view falls back to the system-core message.
            if (WebViewCoreContext.toastCore) {
                if (webView.isTbsCore()) {
                    Toast.makeText(context, "X5内核", Toast.LENGTH_SHORT).show()
                } else if (webView.isR1Core()) {
                    Toast.makeText(context, "R1内核,版本号:${R1SdkManager.getUaVersion(context)}", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, "系统内核", Toast.LENGTH_SHORT).show()
                }
            }
            webViewCreatedOnce = true
            return webView
        }

        /**
         * Asks the current core from WebViewCoreContext.core(), not the default core context that
         * createWebView can use.
         */
        fun getDefaultUserAgent(context: Context): String {
            return WebViewCoreContext.core().getDefaultUserAgent(context)
        }

        /**
         * The flag goes only to the current core, so views built on a different core are not
         * covered by this call.
         */
        fun setWebContentsDebuggingEnabled(enabled: Boolean) {
            WebViewCoreContext.core().setWebContentsDebuggingEnabled(enabled)
        }
    }
}
