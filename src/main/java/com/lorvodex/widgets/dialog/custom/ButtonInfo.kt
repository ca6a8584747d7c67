/*
 * Describes one dialog button: a string resource for its text, a click callback that does nothing
 * by default, and a color resource that defaults to -1. The companion builds the standard ok and
 * cancel buttons.
 */
package com.lorvodex.widgets.dialog.custom

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.lorvodex.widgets.R

data class ButtonInfo(
        @StringRes val text: Int,
        val clickListener: () -> Unit = { },
        @ColorRes val textColor: Int = -1
) {

    companion object {
        fun defaultButtonPair(
                positiveBtnListener: () -> Unit = { },
                negativeBtnListener: () -> Unit = { }): List<ButtonInfo> {
            // The order is fixed: positive (ok) first, negative (cancel) second.
            return listOf(
                    defaultPositive(positiveBtnListener),
                    defaultNegative(negativeBtnListener)
            )
        }

        fun defaultPositive(buttonListener: () -> Unit = { }): ButtonInfo {
            return ButtonInfo(R.string.widgets_dialog_btn_ok,
                    buttonListener
            )
        }

        fun defaultNegative(buttonListener: () -> Unit = { }): ButtonInfo {
            return ButtonInfo(R.string.widgets_dialog_btn_cancel,
                    buttonListener
            )
        }
    }
}
