/*
 * Renders the activity's decor view into a half-size ARGB_8888 bitmap to use as a blur backdrop.
 * It returns null when the view has no size yet or when drawing throws.
 */
package com.soltarex.somo.basework.common.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * 背景捕获的下采样倍数。
 */
private const val BLUR_BACKDROP_DOWNSCALE = 2

/**
 * 捕获当前界面内容并下采样为模糊处理所需的中间缓冲位图。
 *
 * 视图尚未布局或捕获失败时返回 null。
 */
fun captureBlurBackdrop(activity: Activity): Bitmap? = try {
    val decorView = activity.window.decorView
    if (decorView.width > 0 && decorView.height > 0) {
        // For example, 1080x2340 becomes 540x1170. coerceAtLeast(1) keeps a 1-pixel side from
        // becoming 0, which createBitmap rejects.
        val w = (decorView.width / BLUR_BACKDROP_DOWNSCALE).coerceAtLeast(1)
        val h = (decorView.height / BLUR_BACKDROP_DOWNSCALE).coerceAtLeast(1)
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { bmp ->
            val canvas = Canvas(bmp)
            // The canvas is scaled before drawing, so the full-size view drawing fits the smaller
            // bitmap.
            canvas.scale(
                1f / BLUR_BACKDROP_DOWNSCALE,
                1f / BLUR_BACKDROP_DOWNSCALE
            )
            decorView.draw(canvas)
        }
    } else {
        null
    }
} catch (_: Throwable) {
    null
}
