/*
 * Carries a web view's content height and its own height as one value.
 */
package com.lorvodex.xywebview.scroll

internal data class XYWebViewHeightArg(
    val contentHeight: Int, val selfHeight: Int
) {
    override fun toString(): String {
        return "XYWebViewHeightArg(contentHeight=$contentHeight, selfHeight=$selfHeight)"
    }
}
