/*
 * Names the six button looks that ThemeTokenButton maps to style resources.
 */
package com.lorvodex.xhstheme.view.texttoken.view

enum class ThemeStyle(val style: String) {
    GHOST("ghost"),
    BLACK_TEXT("black_text"),
    RED_TEXT("red_text"),
    GRAY_OUTLINE("gray_outline"),
    RED_OUTLINE("red_outline"),
    RED_FILL("red_fill")
} //类型：幽灵、黑字、红字、灰色描边、红色描边、红色填充
