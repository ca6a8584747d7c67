/*
 * Builds a titleless dialog over a dimmed background that shows one image, a description and two
 * text buttons, all filled from constructor arguments. The constructor stores the arguments, then
 * initViews sets up the window and layout and fills the views through setData, and only then does
 * initListener attach the click handlers. Each button calls its callback on mListener, if there is
 * one, and then dismisses the dialog. The get methods return the layout's views so callers can
 * restyle them.
 */
package com.lorvodex.widgets.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import bg.ValueAcceptor
import com.lorvodex.utils.ext.throttleFirstClick
import com.lorvodex.widgets.R

/**
 *
 *
 * 自定义dialog+图片+更换按钮
 *
 */
class ImageWithoutTitleDialog : Dialog {

    val ctx: Context

    /**
     * Read at click time, so assigning it after construction still takes effect; when null, the
     * buttons only dismiss.
     */
    var mListener: ImageWithoutTitleDialogListener? = null
    val iconRes: Int
    val desc: String
    val negativeBtnDesc: String
    val positiveBtnDesc: String
    /**
     * setData copies this into mListener only when non-null, so null leaves mListener unchanged.
     */
    val lstener: ImageWithoutTitleDialogListener?


    constructor(ctx: Context, iconRes: Int, desc: String
                , negativeBtnDesc: String, positiveBtnDesc: String, lstener: ImageWithoutTitleDialogListener? = null) : super(ctx) {
        this.ctx = ctx
        this.iconRes = iconRes
        this.desc = desc
        this.negativeBtnDesc = negativeBtnDesc
        this.positiveBtnDesc = positiveBtnDesc
        this.lstener = lstener

        // initViews must run first: initListener looks up views that exist only after
        // setContentView.
        this.initViews()
        this.initListener()
    }

    interface ImageWithoutTitleDialogListener {
        fun onSkipClick()
        fun onUploadClick()
    }


    /**
     * 初始化Listener
     */
    private fun initListener() {

        // The callback is called before dismiss, and the same order holds for the positive button.
        findViewById<TextView>(R.id.mNegativeTextView).throttleFirstClick(ValueAcceptor {
            mListener?.onSkipClick()
            dismiss()
        })
        findViewById<TextView>(R.id.mPositiveTextView).throttleFirstClick(ValueAcceptor {
            mListener?.onUploadClick()
            dismiss()
        })
    }

    /**
     * 初始化控件
     */
    private fun initViews() {

        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)// 设置为无标题样式
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))// 设置窗口背景色
        window?.setDimAmount(0.5f)// 设置窗口背景灰度：数值越低，背景越浅
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)// 设置窗口背景变暗
        setContentView(R.layout.widgets_view_image_without_title_alert_dialog)

        setData()
    }


    private fun setData() {
        findViewById<ImageView>(R.id.mTitleIconImageView).setImageResource(iconRes)

        findViewById<TextView>(R.id.mDescTextView).text = desc

        findViewById<TextView>(R.id.mNegativeTextView).text = negativeBtnDesc

        findViewById<TextView>(R.id.mPositiveTextView).text = positiveBtnDesc

        if (null != lstener) {
            this.mListener = lstener
        }
    }

    /**
     * Works any time after construction because the constructor has already set the layout; the
     * cast fails if the id is not a TextView.
     */
    fun getDescTextView(): TextView = findViewById<View>(R.id.mDescTextView) as TextView

    fun getImageView(): ImageView = findViewById<View>(R.id.mTitleIconImageView) as ImageView

    fun getNegTextView(): TextView = findViewById<View>(R.id.mNegativeTextView) as TextView

    fun getPosTextView(): TextView = findViewById<View>(R.id.mPositiveTextView) as TextView

}
