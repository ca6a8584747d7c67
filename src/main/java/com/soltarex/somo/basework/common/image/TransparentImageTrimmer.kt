/*
 * Crops a bitmap to the bounding box of its visible pixels. It reads all pixels once, tracks the
 * min and max x and y with alpha above the threshold, then cuts that rectangle out with
 * Bitmap.createBitmap.
 */
package com.soltarex.somo.basework.common.image

import android.graphics.Bitmap

/**
 * 裁剪图片四边的透明留白，按非透明像素包围盒裁剪。
 */
object TransparentImageTrimmer {
    private const val ALPHA_THRESHOLD = 1

    fun trim(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        if (width <= 0 || height <= 0) return source

        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        var minX = width
        var minY = height
        var maxX = -1
        var maxY = -1
        for (y in 0 until height) {
            val row = y * width
            for (x in 0 until width) {
                // Alpha is the top byte of each ARGB int. Only values above 1 count, so a 4x3
                // image visible only at (1,1) and (2,1) crops to 2x1 at (1,1).
                val alpha = (pixels[row + x] ushr 24) and 0xFF
                if (alpha > ALPHA_THRESHOLD) {
                    if (x < minX) minX = x
                    if (y < minY) minY = y
                    if (x > maxX) maxX = x
                    if (y > maxY) maxY = y
                }
            }
        }

        // No visible pixel left the bounds untouched, so a fully transparent image is returned as
        // is.
        if (maxX < minX || maxY < minY) return source

        val rectWidth = maxX - minX + 1
        val rectHeight = maxY - minY + 1
        // Visible pixels touch all four edges, so there is nothing to crop and no copy is made.
        if (rectWidth >= width && rectHeight >= height) return source

        return Bitmap.createBitmap(source, minX, minY, rectWidth, rectHeight)
    }
}
