/*
 * Carries what one XYDialog shows; an icon of -1 means no icon.
 */
package com.lorvodex.widgets.dialog.custom

data class DialogInfo(
        val icon: Int = -1,
        val title: String? = "",
        val message: String? = "",
        val buttons: List<ButtonInfo> = emptyList()
)
