/*
 * Description text with how it is shown, centered by default.
 */
package com.lorvodex.widgets.dialog

data class DescArea(
    val desc: CharSequence? = "",
    val type: DescShowType? = DescShowType.CENTER
)
