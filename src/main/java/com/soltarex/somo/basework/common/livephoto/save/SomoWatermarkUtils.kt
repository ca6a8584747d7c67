/*
 * Draws a semi-transparent white text watermark near the bottom-left corner, with size and offsets
 * scaled from a 375-unit design width. compositeImage first normalises the source to a software
 * sRGB bitmap, draws it into a new mutable sRGB ARGB_8888 bitmap and then draws the text on top.
 * It returns that new bitmap and leaves the caller's bitmap alive. createWatermarkBitmap draws
 * only the text on a transparent bitmap, which per its log is used for video.
 */
package com.soltarex.somo.basework.common.livephoto.save

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorSpace
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.util.Log

/**
 * somo 品牌水印工具类
 *
 * 为图片添加 "somo AI 绘制" 水印文字。
 */
object SomoWatermarkUtils {

    private const val TAG = "SomoWatermarkUtils"
    private const val WATERMARK_TEXT = "somo AI 绘制"
    /**
     * Alpha 107 out of 255 gives about 42% opacity.
     */
    private const val TEXT_ALPHA = 107

    // 基于设计稿 375px 的缩放参考
    private const val BASE_WIDTH = 375f
    /**
     * These three are design units, multiplied by width / 375 in drawWatermarkText.
     */
    private const val BASE_FONT_SIZE = 10f
    private const val BASE_BOTTOM_PADDING = 23f
    private const val BASE_LEFT_MARGIN = 20f

    fun compositeImage(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        // Returns either the same bitmap or a new converted one, and the identity check further
        // down depends on that.
        val srcSoftware = ensureSoftwareSdrBitmap(bitmap)

        // From API 26 the result is explicitly sRGB with alpha. Older versions have no ColorSpace
        // overload.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888,
                true,
                ColorSpace.get(ColorSpace.Named.SRGB)
            )
        } else {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(result)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { isAntiAlias = true }
        canvas.drawBitmap(srcSoftware, 0f, 0f, paint)

        drawWatermarkText(canvas, width, height)

        // Only the intermediate conversion is recycled, never the caller's bitmap.
        if (srcSoftware !== bitmap) {
            srcSoftware.recycle()
        }

        // The config and gainmap logged here describe the original input, not the result.
        Log.d(TAG, "水印合成完成: ${width}x${height}, " +
            "srcConfig=${bitmap.config}, srcHasGainmap=${hasGainmap(bitmap)}")

        return result
    }

    fun createWatermarkBitmap(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Cleared to transparent so that only the text pixels cover whatever this is overlaid on.
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        drawWatermarkText(canvas, width, height)
        Log.d(TAG, "视频水印 Bitmap 生成完成: ${width}x${height}")
        return bitmap
    }

    private fun drawWatermarkText(canvas: Canvas, width: Int, height: Int) {
        // Only the width sets the scale. For example, width 1080 gives scale 2.88, font size 28.8,
        // bottom padding 66.24 and left margin 57.6.
        val scaleFactor = width / BASE_WIDTH
        val fontSize = BASE_FONT_SIZE * scaleFactor
        val bottomPadding = BASE_BOTTOM_PADDING * scaleFactor
        val leftMargin = BASE_LEFT_MARGIN * scaleFactor

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = fontSize
            typeface = Typeface.DEFAULT
            isSubpixelText = true
            alpha = TEXT_ALPHA
        }

        val fontMetrics = textPaint.fontMetrics
        // Descent is positive below the baseline, so subtracting it makes the lowest glyph parts
        // end exactly bottomPadding above the bottom edge.
        val baseline = height - bottomPadding - fontMetrics.descent

        canvas.drawText(WATERMARK_TEXT, leftMargin, baseline, textPaint)
    }

    /**
     * Returns src unchanged below API 26, and also when src is not HARDWARE, its colour space is
     * null or sRGB, and it has no gainmap. Otherwise src is redrawn into a new mutable sRGB
     * ARGB_8888 bitmap, which is created without a gainmap.
     */
    private fun ensureSoftwareSdrBitmap(src: Bitmap): Bitmap {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return src
        }

        val isHardware = src.config == Bitmap.Config.HARDWARE
        val isNonSrgbColorSpace = src.colorSpace != null && src.colorSpace != ColorSpace.get(ColorSpace.Named.SRGB)
        val hasGainmapValue = hasGainmap(src)

        if (!isHardware && !isNonSrgbColorSpace && !hasGainmapValue) {
            return src
        }

        val softwareSdr = Bitmap.createBitmap(
            src.width,
            src.height,
            Bitmap.Config.ARGB_8888,
            true,
            ColorSpace.get(ColorSpace.Named.SRGB)
        )
        val canvas = Canvas(softwareSdr)
        // A HARDWARE bitmap is first copied to ARGB_8888 before it is drawn on this software
        // canvas. The temporary copy is recycled right after drawing.
        val drawable = if (isHardware) src.copy(Bitmap.Config.ARGB_8888, false) else src
        canvas.drawBitmap(drawable, 0f, 0f, null)
        if (drawable !== src) {
            drawable.recycle()
        }
        return softwareSdr
    }

    /**
     * Bitmap.getGainmap exists only from API 34. Any Throwable from it is treated as having no
     * gainmap.
     */
    private fun hasGainmap(bitmap: Bitmap): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                bitmap.gainmap != null
            } catch (_: Throwable) {
                false
            }
        } else {
            false
        }
    }
}
