/*
 * Holds the description text and the drawable resource id that FootEmptyView displays.
 */
package com.lorvodex.widgets.recyclerviewwidget

class FootEmptyViewConfig(
    val text: String,
    val drawableRes: Int
) {
}
