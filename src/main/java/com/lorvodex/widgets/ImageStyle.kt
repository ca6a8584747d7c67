package com.lorvodex.widgets

/**
 * How an ImageInfo's image is clipped: as is, to a circle, or to a rounded rectangle
 * (ImageInfo.cornerRadius).
 */
enum class ImageStyle {
    DEFAULT,
    CIRCLE,
    ROUNDED_RECT
}
