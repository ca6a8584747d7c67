/*
 * A themed dialog built on AppCompatDialog whose content and buttons are handled by an
 * XYAlertController held in mAlert. The nested Builder records every setting in an XYAlertParams
 * and touches no dialog until create. create builds the dialog, passes its controller to
 * params.apply, then sets cancel behaviour, listeners and optional grey scale. When the dialog is
 * first created, onCreate asks the controller to install its content. The dialog's own setters
 * skip the params and call the controller directly, so they can change an existing dialog.
 */
package com.lorvodex.widgets.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.lorvodex.widgets.R
import com.lorvodex.xhstheme.SkinManager

class XYAlertDialog(context: Context,
                    themeResId: Int = R.style.Widgets_dialog
) : AppCompatDialog(context, themeResId) {

    /**
     * Built in the constructor with this dialog's window, so it exists before onCreate; both
     * Builder.create and the dialog's setters work through it.
     */
    val mAlert = XYAlertController(context, this, window)

    /**
     * Looks the button up in the controller by its ButtonType.
     */
    fun getBtn(whichButton: ButtonType) = mAlert.getBtn(whichButton)

    /**
     * Each setter stores its value in params and returns the same Builder, so calls chain until
     * create or show.
     */
    class Builder(val context: Context, val theme: Int = R.style.Widgets_dialog) {

        val params = XYAlertParams(context)

        fun setContentView(layoutResId: Int): Builder {
            params.setMLayoutResId(layoutResId)
            return this
        }

        fun setContentView(view: View): Builder {
            params.setMView(view)
            return this
        }

        fun setTitle(title: CharSequence): Builder {
            params.setTitle(title)
            return this
        }

        // Cover image by URL; the resource-id overload below stores a local drawable instead, and
        // both default to CoverType.NORMAL.
        fun setCoverImage(url: String, type: CoverType = CoverType.NORMAL): Builder {
            params.setCoverImage(url, type)
            return this
        }

        fun setCoverImage(resId: Int, type: CoverType = CoverType.NORMAL): Builder {
            params.setCoverImage(resId, type)
            return this
        }

        fun setDesc(desc: CharSequence, type: DescShowType = DescShowType.CENTER): Builder {
            params.setDesc(desc, type)
            return this
        }

        // Main buttons take either a string resource id or text, and both pass isMoNo through to
        // params unchanged.
        fun setMainEmphasisButton(
            textId: Int,
            listener: DialogInterface.OnClickListener?,
            isMoNo: Boolean = false
        ): Builder {
            params.setMainEmphasisButton(textId, listener, isMoNo)
            return this
        }

        fun setMainEmphasisButton(
            text: CharSequence,
            listener: DialogInterface.OnClickListener?,
            isMoNo: Boolean = false
        ): Builder {
            params.setMainEmphasisButton(text, listener, isMoNo)
            return this
        }

        fun setMainNormalButton(
            textId: Int,
            listener: DialogInterface.OnClickListener?,
            isMoNo: Boolean = false
        ): Builder {
            params.setMainNormalButton(textId, listener, isMoNo)
            return this
        }

        fun setMainNormalButton(
            text: CharSequence,
            listener: DialogInterface.OnClickListener?,
            isMoNo: Boolean = false
        ): Builder {
            params.setMainNormalButton(text, listener, isMoNo)
            return this
        }

        // Secondary buttons take only text or a string resource id and a listener, with no isMoNo
        // flag.
        fun setSecEmphasisButton(
            textId: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            params.setSecEmphasisButton(textId, listener)
            return this
        }

        fun setSecEmphasisButton(
            text: CharSequence,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            params.setSecEmphasisButton(text, listener)
            return this
        }

        fun setSecNormalButton(
            textId: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            params.setSecNormalButton(textId, listener)
            return this
        }

        fun setSecNormalButton(
            text: CharSequence,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            params.setSecNormalButton(text, listener)
            return this
        }

        fun setButtonDirection(direction: ButtonDirection): Builder {
            params.setButtonDirection(direction)
            return this
        }

        // The listener is stored here but is called only in create, and only when SkinManager
        // reports grey scale as enabled.
        fun setGreyScaleEnable(greyScaleListener: GreyScaleListener): Builder {
            params.setMGreyScaleListener(greyScaleListener)
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            params.setMCancelable(cancelable)
            return this
        }

        fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener?): Builder {
            params.setMOnDismissListener(dismissListener)
            return this
        }

        fun setOnCancelListener(cancelListener: DialogInterface.OnCancelListener?): Builder {
            params.setMOnCancelListener(cancelListener)
            return this
        }

        fun setLinkMovement(enable : Boolean): Builder {
            params.setMEnableLinkMovement(enable)
            return this
        }

        fun create(): XYAlertDialog {
            val dialog = XYAlertDialog(context, theme)
            params.apply(dialog.mAlert)
            // Touch-outside cancelling is switched on only for a cancelable dialog.
            // setCancelable(false) leaves that setting untouched.
            dialog.setCancelable(params.getMCancelable())
            if (params.getMCancelable()) {
                dialog.setCanceledOnTouchOutside(true)
            }
            // Cancel and dismiss listeners are set even when null, while the key listener is set
            // only when params holds one.
            dialog.setOnCancelListener(params.getMOnCancelListener())
            dialog.setOnDismissListener(params.getMOnDismissListener())
            if (params.getMOnKeyListener() != null) {
                dialog.setOnKeyListener(params.getMOnKeyListener())
            }

            // Three things must all hold: a SkinManager instance with grey scale on, a stored
            // listener, and a window. A null SkinManager instance fails the == true check, so grey
            // scale is skipped.
            if (SkinManager.getInstance()?.isGreyScaleEnable() == true &&
                params.getMGreyScaleListener() != null &&
                dialog.window != null
            ) {
                params.getMGreyScaleListener()?.onGreyScaleEnable(dialog.window!!)
            }
            return dialog
        }

        // Each call builds a fresh dialog from the same params and shows it.
        fun show(): XYAlertDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the controller installs its views once the dialog itself
        // has been created.
        mAlert.installContent()
    }

    /**
     * Post-build setters go straight to the controller, bypassing params.
     */
    fun setCoverImage(url: String, type: CoverType = CoverType.NORMAL) {
        mAlert.setCoverImage(url, type)
    }

    fun setCoverImage(resId: Int, type: CoverType = CoverType.NORMAL) {
        mAlert.setCoverImage(resId, type)
    }

    fun setDesc(desc: CharSequence, type: DescShowType = DescShowType.CENTER) {
        mAlert.setDesc(desc, type)
    }

    fun setDialogTitle(title: CharSequence) {
        mAlert.setDialogTitle(title)
    }

    /**
     * Unlike the Builder path, these button setters pass true as an extra last argument to the
     * controller.
     */
    fun setSecNormalButton(text: CharSequence, listener: DialogInterface.OnClickListener? = null) {
        mAlert.setSecNormalButton(text, listener, true)
    }

    /**
     * Each PointId setter forwards an int to the controller for the matching button.
     */
    fun setSecNormalButtonPointId(pointId: Int) {
        mAlert.setSecNormalButtonPointId(pointId)
    }

    fun setSecEmphasisButton(text: CharSequence, listener: DialogInterface.OnClickListener? = null) {
        mAlert.setSecEmphasisButton(text, listener, true)
    }

    fun setSecEmphasisButtonPointId(pointId: Int) {
        mAlert.setSecEmphasisButtonPointId(pointId)
    }

    /**
     * Main buttons forward isMoNo as well as the extra true.
     */
    fun setMainNormalButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener? = null,
        isMoNo: Boolean = false
    ) {
        mAlert.setMainNormalButton(text, listener, isMoNo, true)
    }

    fun setMainNormalButtonPointId(pointId: Int) {
        mAlert.setMainNormalButtonPointId(pointId)
    }

    fun setMainEmphasisButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener? = null,
        isMoNo: Boolean = false
    ) {
        mAlert.setMainEmphasisButton(text, listener, isMoNo, true)
    }

    fun setMainEmphasisButtonPointId(pointId: Int) {
        mAlert.setMainEmphasisButtonPointId(pointId)
    }

    /**
     * Replaces the content with a view, or with a layout resource in the overload below.
     */
    fun setDialogContentView(view: View) {
        mAlert.setContentView(view)
    }

    fun setDialogContentView(layoutResId: Int) {
        mAlert.setContentView(layoutResId)
    }

    /**
     * Receives the dialog's window when create finds grey scale enabled.
     */
    interface GreyScaleListener {
        fun onGreyScaleEnable(window: Window)
    }
}
