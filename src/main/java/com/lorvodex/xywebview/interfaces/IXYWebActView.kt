/*
 * Callbacks that a web page screen implements so that web view events can update it. The events
 * cover progress, title, URL, load start and finish, and error and SSL pages, along with actions
 * such as reload, copy URL and open in browser. Three members have empty default bodies and may be
 * left out; every other member must be implemented.
 */
package com.lorvodex.xywebview.interfaces

import android.app.Activity

/**
 * Description: webview base,主要用于通知页面去做对应的变更
 */
interface IXYWebActView {


    //webview 进度被改变
    fun progressChange(progress: Int)

    //标题被改变
    fun changeTitleIfNeed(title: String)

    //链接被改变
    fun changeUrl(url: String?)

    //页面加载完成
    fun onPageFinished()

    //页面发生请求
    fun onPageStarted()

    fun reloadUrl()

    fun copyUrl()

    fun openWithExplorer()

    /**
     * 权限请求
     */
    fun onPermissionRequest(request: IXYWebPermissionRequestProxy) {}

    /**
     * 显示404页面
     */
    fun show404Page(errMsg: String)

    fun hideErrorPage()

    /**
     * open in browser
     */
    fun openLink()

    /**
     * 打开新的页面
     */
    fun openNewPage(newUrl: String)

    fun interceptUrl(url: String): String

    /**
     * 白屏错误上报
     */
    fun trackWhiteScreenError(errorType: String, url: String, reason: String) {
    }

    /**
     * Declared non-null, so every implementer must be able to hand back its hosting Activity
     * whenever this is called.
     */
    fun getActivity(): Activity

    /**
     * 显示SSl错误页面
     */
    fun showSslErrorPage(returnBlock: () -> Unit) {
    }
}
