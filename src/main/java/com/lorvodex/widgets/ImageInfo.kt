/*
 * Holds the settings for showing one image (URL, size, style, corners, placeholder, margin,
 * border); url and both placeholders stay mutable, the rest is fixed.
 */
package com.lorvodex.widgets

import android.graphics.Rect
import android.graphics.drawable.Drawable

class ImageInfo @JvmOverloads constructor(
        var url: String?,
        val width: Int = 0,
        val height: Int = 0,
        val imageStyle: ImageStyle = ImageStyle.DEFAULT,
        val cornerRadius: Int = 0,
        var placeHolder: Int = 0,
        val margin: Rect? = null,
        val borderColor: Int = 0,
        val borderWidth: Float = 0f,
        var placeHolderDrawable: Drawable? = null
) {

    companion object {
        /**
         * Builds a square request whose width and height are both size.
         */
        fun circleSized(url: String?, size: Int) = ImageInfo(url = url, width = size, height = size, imageStyle = ImageStyle.CIRCLE)

        fun sized(url: String?, size: Int) = ImageInfo(url = url, width = size, height = size)
    }

    fun sizeValid(): Boolean {
        // Width and height default to 0, so sized(url, 0) fails this check.
        return width > 0 && height > 0
    }
}
