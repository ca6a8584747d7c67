package com.lorvodex.widgets.dialog.custom

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes

import com.lorvodex.widgets.R

object DialogFactory {

    /**
     * dialog with the default ok/cancel buttons, only the positive listener given
     * @param context activity context
     * @param msgResId dialog message text res id
     * @param positiveBtnListener positive button other listener
     * @return [XYDialog]
     */
    @JvmStatic
    fun confirm(context: Context, @StringRes msgResId: Int, positiveBtnListener: () -> Unit): XYDialog {
        // Only the positive listener is passed, so the cancel button gets the empty default
        // listener.
        val dialog = XYDialog(context,
                DialogInfo(message = context.getString(msgResId),
                        buttons = ButtonInfo.defaultButtonPair(positiveBtnListener)

                        )
        )
        // The dialog is shown only for an Activity that is not finishing, because a window shown
        // there may have no valid token. In every other case it is returned unshown and the caller
        // decides.
        if (context is Activity && !context.isFinishing) dialog.show()
        return dialog
    }

    /**
     * dialog with 2 button
     * @param context activity context
     * @param titleResId dialog title text res id
     * @param msgResId dialog message text res id
     * @param positiveBtnTextResId positive button text res id
     * @param positiveBtnListener positive button other listener
     * @param negativeBtnTextResId negative button text res id
     * @param negativeBtnListener negative button other listener
     * @return [XYDialog]
     */
    @JvmStatic
    fun confirm(context: Context,
                @StringRes titleResId: Int = 0,
                @StringRes msgResId: Int = 0,
                @StringRes positiveBtnTextResId: Int = R.string.widgets_dialog_btn_ok,
                positiveBtnListener: () -> Unit = { },
                @StringRes negativeBtnTextResId: Int = R.string.widgets_dialog_btn_cancel,
                negativeBtnListener: () -> Unit = { }): XYDialog {
        // A res id of 0 or less counts as "not given" and becomes an empty title or message. With
        // the defaults, this gives an OK/Cancel dialog that has no text.
        val dialog = XYDialog(context,
                DialogInfo(title = if (titleResId > 0) context.getString(titleResId) else "",
                        message = if (msgResId > 0) context.getString(msgResId) else "",
                        buttons = listOf(
                                ButtonInfo(positiveBtnTextResId,
                                        positiveBtnListener),
                                ButtonInfo(negativeBtnTextResId,
                                        negativeBtnListener)
                        )
                )
        )
        if (context is Activity && !context.isFinishing) dialog.show()
        return dialog
    }
}
