/*
 * Holds the settings for an alert dialog (cover image, title, description, up to four buttons, a
 * custom view or layout, and display flags) and copies them onto an XYAlertController when apply
 * is called. The setters only store values, so every setter call has to come before apply for it
 * to take effect. Each button is a text paired with a listener, and an empty text means that
 * button is left off. The two main-button setters also write the shared isMoNo flag, so the last
 * of them called decides it.
 */
package com.lorvodex.widgets.dialog

import android.content.Context
import android.content.DialogInterface.OnCancelListener
import android.content.DialogInterface.OnClickListener
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnKeyListener
import android.view.View

/**
 * context is used only to resolve string resource ids in the Int overloads of the button setters.
 */
class XYAlertParams (val context: Context) {

    /**
     * 图片
     */
    private var coverData : CoverImageData? = null
    /**
     * 标题
     */
    var title: CharSequence = ""
    /**
     * controller view
     */
    var mView: View? = null
    /**
     * controller layout
     */
    var mLayoutResId: Int = -1
    /**
     * 描述
     */
    private var descData : DescArea? = null

    /**
     * An empty text marks the main emphasis button as unset; its listener may be null and is still
     * handed over once a text is set.
     */
    private var mEmphasisButtonText : CharSequence = ""
    private var mEmphasisButtonClickListener: OnClickListener? = null

    private var sEmphasisButtonText : CharSequence = ""
    private var sEmphasisButtonClickListener: OnClickListener? = null

    private var mNormalButtonText : CharSequence = ""
    private var mNormalButtonClickListener: OnClickListener? = null

    private var sNormalButtonText : CharSequence = ""
    private var sNormalButtonClickListener: OnClickListener? = null

    /**
     *是否渲染成灰色button
     */
    var isMoNo = false

    var buttonDirection = ButtonDirection.NORMAL
    /**
     * cancelable
     */
    var mCancelable = true

    var mOnCancelListener: OnCancelListener? = null
    var mOnDismissListener: OnDismissListener? = null
    var mOnKeyListener: OnKeyListener? = null
    var mEnableLinkMovement = false

    /** 置灰的监听 */
    var mGreyScaleListener:  XYAlertDialog.GreyScaleListener? = null




    /**
     * Optional parts are pushed only when present: an empty title such as "" leaves the
     * controller's title untouched. buttonDirection, MoNo and link movement are always written, so
     * they overwrite whatever the controller already had.
     */
    fun apply(dialog: XYAlertController) {

        coverData?.let {
            dialog.setCoverData(it)
        }
        if(title.isNotEmpty()) {
            dialog.setTitle(title)
        }
        descData?.let {
            dialog.setDescData(it)
        }

        if(mEmphasisButtonText.isNotEmpty()) {
          dialog.setMainEmphasisButton(mEmphasisButtonText, mEmphasisButtonClickListener)
        }
        if(sEmphasisButtonText.isNotEmpty()) {
            dialog.setSecEmphasisButton(sEmphasisButtonText,sEmphasisButtonClickListener)
        }
        if(mNormalButtonText.isNotEmpty()) {
            dialog.setMainNormalButton(mNormalButtonText, mNormalButtonClickListener)
        }
        if(sNormalButtonText.isNotEmpty()) {
            dialog.setSecNormalButton(sNormalButtonText, sNormalButtonClickListener)
        }

        // The view and the layout id are checked separately, so when both are set the view is
        // pushed first and then the layout id.
        mView?.let {  dialog.setMView(it)  }

        if(mLayoutResId != -1) {
            dialog.setMLayoutResId(mLayoutResId)
        }
        dialog.buttonDirection = buttonDirection

        dialog.setMoNo(isMoNo)

        dialog.setEnableLinkMovement(mEnableLinkMovement)

    }

    /**
     * Replaces any earlier cover: each overload builds CoverImageData from either a url or a
     * resource id, never both.
     */
    fun setCoverImage(url: String, type : CoverType = CoverType.NORMAL) {
        coverData = CoverImageData(url = url, type = type)
    }

    fun setCoverImage(resId: Int, type : CoverType = CoverType.NORMAL) {
        coverData = CoverImageData(resId = resId, type = type)
    }


    /**
     * Replaces any earlier description; layout defaults to CENTER.
     */
    fun setDesc(desc: CharSequence, type: DescShowType = DescShowType.CENTER) {
        descData = DescArea(desc, type)
    }


    fun setMainEmphasisButton(textId: Int,
                              listener: OnClickListener?,         isMoNo : Boolean =false) {
        // getText keeps any styled spans in the resource; an unknown id throws
        // Resources.NotFoundException.
        mEmphasisButtonText = context.getText(textId)
        mEmphasisButtonClickListener = listener
        // Always overwrites isMoNo, so a later call that leaves out the flag resets it to false.
        this.isMoNo= isMoNo
    }

    fun setMainEmphasisButton(text: CharSequence, listener: OnClickListener?,isMoNo: Boolean = false) {
        mEmphasisButtonText = text
        mEmphasisButtonClickListener = listener
        this.isMoNo  = isMoNo
    }

    fun setSecEmphasisButton(textId: Int, listener: OnClickListener?) {
        sEmphasisButtonText = context.getText(textId)
        sEmphasisButtonClickListener = listener
    }

    fun setSecEmphasisButton(text: CharSequence, listener: OnClickListener?) {
        sEmphasisButtonText = text
        sEmphasisButtonClickListener = listener
    }

    fun setMainNormalButton(textId: Int,
                              listener: OnClickListener?,         isMoNo : Boolean =false) {
        mNormalButtonText = context.getText(textId)
        mNormalButtonClickListener = listener
        this.isMoNo = isMoNo
    }
    fun setMainNormalButton(text: CharSequence, listener: OnClickListener?,isMoNo: Boolean = false) {
        mNormalButtonText = text
        mNormalButtonClickListener = listener
        this.isMoNo   = isMoNo
    }

    fun setSecNormalButton(textId: Int, listener: OnClickListener?) {
        sNormalButtonText = context.getText(textId)
        sNormalButtonClickListener = listener
    }

    fun setSecNormalButton(text: CharSequence, listener: OnClickListener?) {
        sNormalButtonText = text
        sNormalButtonClickListener = listener
    }




}
