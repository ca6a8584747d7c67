/*
 * Builds a dialog from one DialogInfo: an optional icon, a title, a message and a vertical stack
 * of buttons. The constructor stores the info before calling initViews, because initViews reads it
 * while filling the layout. Each ButtonInfo becomes a TextView that runs its listener and then
 * dismisses the dialog. NOT_SET marks the icon or a button colour as absent.
 */
package com.lorvodex.widgets.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.CommonUtils
import com.lorvodex.utils.ext.hideIf
import com.lorvodex.utils.ext.setTextOrHide
import com.lorvodex.widgets.R
import com.lorvodex.xhstheme.utils.SkinResourcesUtils

class XYDialog : Dialog {

    constructor(context: Context, dialogInfo: DialogInfo) : super(context) {
        this.dialogInfo = dialogInfo
        initViews()
    }

    /**
     * Assigned in the constructor before initViews runs.
     */
    val dialogInfo: DialogInfo

    companion object {
        /**
         * This marks both the icon and textColor as unset.
         */
        const val NOT_SET = -1
    }

    private fun createButton(buttonInfo: ButtonInfo): TextView {
        val button = TextView(context)
        button.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The padding is 16dp converted to pixels and applied to all four sides.
        val padding = CommonUtils.applyDimension(16f, TypedValue.COMPLEX_UNIT_DIP).toInt()
        button.setPadding(padding, padding, padding, padding)
        button.text = button.context.getString(buttonInfo.text)
        // Sets the default colour first, then replaces it below only when the ButtonInfo carries
        // its own colour.
        button.setTextColor(SkinResourcesUtils.getColor(R.color.xhsTheme_colorNaviBlue))
        button.gravity = Gravity.CENTER
        if (buttonInfo.textColor != NOT_SET) {
            button.setTextColor(SkinResourcesUtils.getColor(buttonInfo.textColor))
        }
        // The listener runs before dismiss, so it can still use the dialog.
        button.setOnClickListener {
            buttonInfo.clickListener()
            this@XYDialog.dismiss()
        }
        return button
    }

    private fun initViews() {
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)// 设置为无标题样式

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))// 设置窗口背景色
        window?.setDimAmount(0.5f)// 设置窗口背景灰度：数值越低，背景越浅
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)// 设置窗口背景变暗
        setContentView(R.layout.widgets_vertical_button_dialog)

        if (dialogInfo.icon != NOT_SET) {
            findViewById<ImageView>(R.id.xyDialogIconView).setImageResource(dialogInfo.icon)
        } else {
            findViewById<ImageView>(R.id.xyDialogIconView).visibility = View.GONE
        }

        // Both dividers are shown or hidden together with the icon, so a dialog without an icon
        // has no divider lines.
        findViewById<View>(R.id.xyDialogIconDivider).hideIf(dialogInfo.icon == NOT_SET)
        findViewById<View>(R.id.xyDialogButtonDivider).hideIf(dialogInfo.icon == NOT_SET)
        (findViewById<TextView>(R.id.xyDialogTitleView)).setTypeface((findViewById<TextView>(R.id.xyDialogTitleView)).typeface, Typeface.BOLD)

        findViewById<TextView>(R.id.xyDialogTitleView).setTextOrHide(dialogInfo.title)
        findViewById<TextView>(R.id.xyDialogMessageView).setTextOrHide(dialogInfo.message)

        // Buttons are added in list order, one under another; an empty list adds none.
        for (button in dialogInfo.buttons.map(this@XYDialog::createButton)) {
            this.findViewById<LinearLayout>(R.id.xyDialogButtonLayout).addView(button)
        }
    }

}
