package com.lorvodex.widgets.dialog

/**
 * How a dialog's description is laid out: centered, left-aligned, or left-aligned in a scrolling
 * area.
 */
enum class DescShowType {
    CENTER,
    LEFT,
    LEFT_SCROLL
}
