/*
 * Forwards the X5 web view's scroll, touch, performance and misc callbacks from the proxy
 * extension to an optional TbsWebViewCallbackClient. Each override hands its arguments on
 * unchanged. With no client, the void callbacks do nothing and the boolean ones return false.
 */
package com.lorvodex.xywebview.scroll

import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension

/**
 * TbsX5 scroll callback Extension
 */
class XYTbsWebViewClientExtension(private val tbsCallbackClient: TbsWebViewCallbackClient?) :
    ProxyWebViewClientExtension() {
    /**
     * The client is told about the call, but its result is dropped, so the caller always gets
     * null.
     */
    override fun onMiscCallBack(p0: String?, p1: Bundle?): Any? {
        tbsCallbackClient?.onMiscCall(p0, p1)
        return null
    }

    /**
     * Gives back the client's answer, or false when no client is set.
     */
    override fun dispatchTouchEvent(p0: MotionEvent?, p1: View?): Boolean {
        if (tbsCallbackClient != null) {
            return tbsCallbackClient.dispatchTouchEvent(p0, p1)
        }
        return false
    }

    override fun onPagePerformanceRecord(p0: HashMap<String, String>?) {
        tbsCallbackClient?.onPerformanceRecord(p0)
    }

    override fun computeScroll(view: View?) {
        tbsCallbackClient?.computeScroll(view)
    }

    override fun onScrollChanged(
        scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int, view: View?
    ) {
        tbsCallbackClient?.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY, view)
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean,
        view: View?
    ): Boolean {
        // Comparing with true turns a missing client into false, so the Boolean contract holds
        // without a null check.
        return tbsCallbackClient?.overScrollBy(
            deltaX,
            deltaY,
            scrollX,
            scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScrollY,
            isTouchEvent,
            view
        ) == true
    }

    override fun onInterceptTouchEvent(p0: MotionEvent?, p1: View?): Boolean {
        // Same null-to-false pattern as overScrollBy; onTouchEvent below works the same way.
        return tbsCallbackClient?.onInterceptTouchEvent(p0, p1) == true
    }

    override fun onOverScrolled(
        scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean, view: View?
    ) {
        tbsCallbackClient?.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view)
    }

    override fun onTouchEvent(p0: MotionEvent?, p1: View?): Boolean {
        return tbsCallbackClient?.onTouchEvent(p0, p1) == true
    }
}
