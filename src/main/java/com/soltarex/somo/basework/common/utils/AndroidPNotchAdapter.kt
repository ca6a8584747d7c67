/*
 * Detects a display cutout on Android 9 and later by reading the root window insets of an
 * Activity's decor view, and reports the cutout's size. hasNotch and notchRect each read the
 * insets on their own, and notchSize builds on notchRect. A context that is not an Activity yields
 * false, an empty list or [0, 0].
 */
package com.soltarex.somo.basework.common.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build

/**
 * 安卓9.0刘海屏适配类
 *
 * 功能：
 * 1. 检测安卓9.0及以上系统是否存在刘海屏
 * 2. 获取刘海屏矩形区域信息
 * 3. 计算刘海屏尺寸参数
 *
 * 适配要求：
 * - Android 9.0 (API 28) 及以上系统
 */
object AndroidPNotchAdapter : NotchAdapter {

    /**
     * 检测是否存在刘海屏
     *
     * 该方法通过检查系统级刘海屏信息来判断：
     * 1. 首先验证上下文是否来自Activity
     * 2. 然后获取窗口的根布局并检查是否存在刘海屏区域
     * 3. 如果存在则返回true，否则返回false
     *
     * @param context 应用上下文，非Activity类型时返回false
     * @return 如果存在刘海屏返回true，否则返回false
     */
    @TargetApi(Build.VERSION_CODES.P)
    override fun hasNotch(context: Context): Boolean {
        // 只有在Activity上下文中才能获取到窗口信息
        if (context is Activity) {
            // rootWindowInsets stays null until the decor view is attached to a window, so an
            // earlier call finds no cutout.
            val rootWindowInsets = context.window?.decorView?.rootWindowInsets
            val displayCutout = rootWindowInsets?.displayCutout
            return displayCutout != null && displayCutout.boundingRects.isNotEmpty()
        }
        return false
    }

    /**
     * 获取刘海屏矩形区域信息
     *
     * @param context 应用上下文，非Activity类型时返回空列表
     * @return 返回刘海屏区域的矩形列表，如果没有刘海屏返回空列表
     */
    @TargetApi(Build.VERSION_CODES.P)
    fun notchRect(context: Context): List<Rect> {
        if (context is Activity) {
            val rootWindowInsets = context.window?.decorView?.rootWindowInsets
            val displayCutout = rootWindowInsets?.displayCutout
            return displayCutout?.boundingRects ?: emptyList()
        }
        return emptyList()
    }

    /**
     * 获取刘海屏尺寸信息
     *
     * @param context 应用上下文
     * @return 返回一个包含宽度和高度的数组 [width, height]，如果没有刘海屏则返回[0,0]
     */
    @TargetApi(Build.VERSION_CODES.P)
    override fun notchSize(context: Context): IntArray {
        val notchRectangles = notchRect(context)
        return if (notchRectangles.isNotEmpty()) {
            // Only the first bounding rectangle is measured and any others are ignored, e.g.
            // Rect(400, 0, 680, 90) gives [280, 90].
            val rect = notchRectangles[0]
            intArrayOf(rect.right - rect.left, rect.bottom - rect.top)
        } else {
            intArrayOf(0, 0)
        }
    }
}
