/*
 * Shows a fixed two-button alert with an icon, title and description, all passed in at
 * construction. The init block sets up the window, inflates the layout and fills in the text, then
 * attaches click handlers. Each button notifies mListener, which may be null, and then dismisses
 * the dialog.
 */
package com.lorvodex.widgets.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager

import functions.ValueAcceptor

import com.lorvodex.utils.ext.throttleFirstClick
import com.lorvodex.widgets.R
import kotlinx.android.synthetic.main.widgets_view_arc_alert_dialog.*

class ArcAlertDialog(val ctx: Context,
                     val iconRes: Int,
                     val title: String,
                     val desc: String,
                     val negativeBtnDesc: String,
                     val positiveBtnDesc: String
)
    : Dialog(ctx) {

    var mListener: ArcAlertDialogListener? = null

    // initViews must run first: the synthetic view fields used in initListener resolve only after
    // setContentView.
    init {
        initViews()
        initListener()
    }

    private fun initListener() {
        // Negative button reports a skip; if no listener is set, the tap still closes the dialog.
        mNegativeTextView.throttleFirstClick(ValueAcceptor {
            mListener?.onSkipClick()
            dismiss()
        })
        mPositiveTextView.throttleFirstClick(ValueAcceptor {
            mListener?.onUploadClick()
            dismiss()
        })
    }

    private fun initViews() {
        // Must come before setContentView, because Android rejects window features requested after
        // the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background leaves only the layout's own shape visible, while the
        // flag and 0.5 dim shade the screen behind it.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(0.5f)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setContentView(R.layout.widgets_view_arc_alert_dialog)

        setData()
    }

    private fun setData() {
        mTitleIconImageView.setImageResource(iconRes)
        mTitleTextView.text = title
        mDescTextView.text = desc
        mNegativeTextView.text = negativeBtnDesc
        mPositiveTextView.text = positiveBtnDesc
    }

    interface ArcAlertDialogListener {
        fun onSkipClick()

        fun onUploadClick()
    }
}
