/*
 * Computes the bytes a bitmap of the given size needs under the options' preferred config.
 */
package com.lorvodex.xhs.xyreif.fresco.decoder.utils

import android.annotation.TargetApi
import android.graphics.BitmapFactory
import com.facebook.imageutils.BitmapUtil

@TargetApi(21)
object ArtUtils {
    /**
     * For example, 100x50 with ARGB_8888 at 4 bytes per pixel gives 20000.
     */
    fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
        return width * height * BitmapUtil.getPixelSizeForBitmapConfig(options.inPreferredConfig)
    }
}
