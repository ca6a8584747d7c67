/*
 * Reads display and window heights and system brightness, and sets or clears system UI visibility
 * flags on a window's decor view. The height reads return 0 for a null context and fall back to
 * UIUtil when the WindowManager query throws. The flag helpers do nothing for a null activity or
 * window, and write only when the bits would change.
 */
package com.soltarex.somo.basework.common.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import com.lorvodex.utils.core.UIUtil

/**
 * SystemUI 工具类
 *
 */
object SystemUIUtil {
    @TargetApi(17)
    fun getRealDisplayHeight(context: Context?): Int {
        if (context == null) {
            return 0
        }
        val metrics = DisplayMetrics()
        // getRealMetrics reports the full display size, while getMetrics below may leave out
        // system decorations.
        return try {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
            metrics.heightPixels
        } catch (e: Exception) {
            UIUtil.getScreenRealHeight(context)
        }
    }

    @TargetApi(17)
    fun getDisplayHeight(context: Context?): Int {
        if (context == null) {
            return 0
        }
        val metrics = DisplayMetrics()
        return try {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
            metrics.heightPixels
        } catch (e: Exception) {
            UIUtil.getScreenHeight(context)
        }
    }

    fun getActivityHeight(activity: Activity?): Int {
        val rect = Rect()
        var decorView: View? = null
        if (activity != null) {
            decorView = activity.findViewById<ViewGroup>(android.R.id.content)
        }
        decorView?.getWindowVisibleDisplayFrame(rect)
        // An empty frame means there was no decor view or no layout yet, so this falls back to the
        // display height. A null activity therefore yields getDisplayHeight(null), which is 0.
        return if (rect.bottom - rect.top > 0) {
            rect.bottom - rect.top
        } else getDisplayHeight(activity)// 获取手机屏幕高度
    }

    fun getSystemBrightness(context: Context): Int {
        var brightness = 0
        // The result stays 0 if the setting cannot be read.
        try {
            brightness = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Throwable) {
        }

        return brightness
    }

    fun hasFlag(activity: Activity, targetFlag: Int): Boolean {
        // True only when every bit of targetFlag is set; for example, visibility 0b0110 with flag
        // 0b0010 gives true.
        return activity.window.decorView.systemUiVisibility and targetFlag == targetFlag
    }

    /**
     * 新增flags
     */
    fun appendSystemUiFlags(activity: Activity?, flags: Int) {
        appendSystemUiFlags(activity?.window, flags)
    }

    fun appendSystemUiFlags(window: Window?, flags: Int) {
        val decorView = window?.decorView ?: return
        val cacheFlags = decorView.systemUiVisibility
        // Skips the write when all requested bits are already present.
        if ((cacheFlags and flags) != flags) {
            decorView.systemUiVisibility = cacheFlags or flags
        }
    }

    /**
     * 清除某flags
     */
    fun clearSystemUiFlags(activity: Activity?, flags: Int): Unit? =
        activity?.window?.let { clearSystemUiFlags(it, flags) }

    fun clearSystemUiFlags(window: Window?, flags: Int) {
        val decorView = window?.decorView ?: return
        val cacheFlags = decorView.systemUiVisibility
        // Writes only if some requested bit is set; for example, 0b0111 and inv(0b0101) gives
        // 0b0010, clearing just those bits.
        if ((cacheFlags and flags) != 0) {
            decorView.systemUiVisibility = cacheFlags and flags.inv()
        }
    }
}
