package com.lorvodex.widgets.dialog

/**
 * How a dialog's cover image is shown: as is, or clipped to a circle.
 */
enum class CoverType {
    NORMAL,
    CIRCLE
}
