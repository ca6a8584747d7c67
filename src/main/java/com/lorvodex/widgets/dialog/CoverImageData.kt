/*
 * Cover image source, as a URL or resource id, with its display type.
 */
package com.lorvodex.widgets.dialog

data class CoverImageData(
    val url: String? = "",
    val resId: Int = -1,
    val type: CoverType? = CoverType.NORMAL
)
