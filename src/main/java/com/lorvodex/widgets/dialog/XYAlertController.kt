/*
 * Builds and runs a themed alert dialog inside an AppCompatDialog. Callers set the title,
 * description, cover image, custom content and up to four buttons through the fields or setters.
 * installContent then inflates widgets_xy_alert_dialog, emits CREATE, fills each region through
 * the setUp methods and subscribes to button clicks. Every button's clicks are mapped to its
 * ButtonType and fed into one shared ButtonInsetsListener; its single subscriber calls the
 * matching listener and dismisses the dialog. The controller is its own lifecycle scope, and the
 * DISMISS emitted by the dismiss listener ends that subscription.
 */
package com.lorvodex.widgets.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.uber.autodispose.lifecycle.LifecycleEndedException

import com.lorvodex.smarttracking.autotrack.core.ActionType
import com.lorvodex.smarttracking.autotrack.core.SplitAutoTrackerNew
import com.lorvodex.utils.ext.show
import com.lorvodex.utils.ext.subscribeWithProvider
import com.lorvodex.utils.ext.then
import com.lorvodex.widgets.ImageInfo
import com.lorvodex.widgets.ImageStyle
import com.lorvodex.widgets.R
import com.lorvodex.widgets.XYImageView
import com.lorvodex.widgets.base.setRoundCorner
import com.lorvodex.xhs.log.XHSLog
import com.lorvodex.xhstheme.utils.SkinResourcesUtils

import dimension.DimensionConverter

import io.reactivex.CompletableSource
import io.reactivex.Observable

import lifecycle.bind.CookieResultCallback
import lifecycle.bind.EmptyValueCallback
import lifecycle.bind.LifecycleBinder

import rx.bind.SourceObservable

import subjects.ButtonInsetsListener
import subjects.LifecycleSubject

/**
 * Acts as the scope provider for its own click subscription, through lifecycle,
 * correspondingEvents, requestScope and peekLifecycle.
 */
class XYAlertController(val context: Context, val dialog: AppCompatDialog, val mWindow: Window?) :
    CookieResultCallback<XYAlertController.DialogLifecycleEvent> {

    /**
     * Carries CREATE from installContent and DISMISS from the dismiss listener. Until
     * installContent runs it holds no value, so peekLifecycle returns null.
     */
    private val lifecycleSubject = LifecycleSubject<DialogLifecycleEvent>()

    // The dialog scope opened on CREATE ends on DISMISS.
    private val lifecycleFunction =
        EmptyValueCallback<DialogLifecycleEvent, DialogLifecycleEvent> {
            // When the current event is DISMISS there is no later end event, so binding then
            // throws LifecycleEndedException.
            when (it) {
                DialogLifecycleEvent.CREATE -> DialogLifecycleEvent.DISMISS
                else -> throw LifecycleEndedException()
            }
        }

    /**
     * An empty value for this field or any button text means the matching view stays hidden.
     */
    var title: CharSequence = ""

    var mEmphasisButtonText: CharSequence = ""

    var sEmphasisButtonText: CharSequence = ""

    var mNormalButtonText: CharSequence = ""

    var sNormalButtonText: CharSequence = ""

    var coverData: CoverImageData? = null


    /**
     * One flag is shared by both main buttons, so the last setMainEmphasisButton or
     * setMainNormalButton call decides how both look.
     */
    var isMoNo: Boolean = false

    var descData: DescArea? = null

    var enableLinkMovement: Boolean = false

    var buttonDirection: ButtonDirection = ButtonDirection.NORMAL

    /**
     * -1 means no layout resource; setUpContentView inflates only other values.
     */
    var mLayoutResId: Int = -1

    var mView: View? = null

    var mEmphasisButtonClickListener: DialogInterface.OnClickListener? = null

    var sEmphasisButtonClickListener: DialogInterface.OnClickListener? = null

    var mNormalButtonClickListener: DialogInterface.OnClickListener? = null

    var sNormalButtonClickListener: DialogInterface.OnClickListener? = null

    var mEmphasisButtonPointId: Int? = null
    var sEmphasisButtonPointId: Int? = null
    var mNormalButtonPointId: Int? = null
    var sNormalButtonPointId: Int? = null

    private var contentView: View? = null

    private val mBtnClicks = ButtonInsetsListener<ButtonType>()

    /**
     * Assigned only when a button stub is inflated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var btnNormalView: ViewStub

    private fun setUpBtnView(content: View) {
        // Each of the three groups is drawn only when its text is non-empty. The secondary normal
        // button lives inside the normal group, so with mNormalButtonText empty it never shows,
        // even if sNormalButtonText is set.
        then(mEmphasisButtonText.isNotEmpty()) {
            setUpMainEmphasisButton(content)
        }

        then(sEmphasisButtonText.isNotEmpty()) {
            setUpSecEmphasisButton(content)
        }

        then(mNormalButtonText.isNotEmpty()) {
            setUpNormalBtnView(content)
        }
    }

    @SuppressLint("NoOriginalLog")
    private fun setUpClickEvents() {
        // Bound to this controller's scope, so the subscription runs from CREATE until DISMISS.
        mBtnClicks.subscribeWithProvider(this, {
            when (it) {
                // The which value passed to the listener is fixed per button: 0, 1, 2 and 3 in the
                // order of this when.
                ButtonType.EMPHAMAIN -> mEmphasisButtonClickListener?.onClick(
                    dialog,
                    0
                )
                ButtonType.EMPHASEC -> sEmphasisButtonClickListener?.onClick(
                    dialog,
                    1
                )
                ButtonType.NORMALMAIN -> mNormalButtonClickListener?.onClick(
                    dialog,
                    2
                )
                ButtonType.NORMALSEC -> sNormalButtonClickListener?.onClick(
                    dialog,
                    3
                )
            }

            // Runs after whichever branch matched, so every button click closes the dialog, even
            // when that button has no listener.
            dialog.dismiss()

        }, {
            // Errors from the click stream are only logged.
            XHSLog.e("XYAlertDialog", it)
        })
    }

    private fun setUpContentView(content: View) {
        val container = content.findViewById<FrameLayout>(R.id.contentPanel)
        // Shadows the class field of the same name; setUpContentView never changes the field.
        var contentView: View? = null

        if (mLayoutResId != -1) {
            // attachToRoot is false, so the inflated view is added once below, with MATCH_PARENT
            // params in place of its own.
            contentView =
                LayoutInflater.from(context).inflate(mLayoutResId, container, false)
        }



        // A view set with setContentView(View) wins over a layout resource when both are present.
        if (mView != null) {
            contentView = mView
        }

        if (contentView != null) {
            // The container is emptied first, so it holds only the latest content view.
            container.removeAllViews()
            container.addView(
                contentView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            container.show()
        }
    }

    private fun setUpDescData(content: View) {

        if (descData != null) {
            var descView: TextView? = null

            // desc2 serves link-enabled text and desc serves plain text, so only one of the two
            // views is ever filled.
            descView = if (enableLinkMovement)
                content.findViewById(R.id.desc2)
            else
                content.findViewById(R.id.desc)

            if (enableLinkMovement && descView != null) {
                descView.movementMethod = LinkMovementMethod.getInstance()
            }

            descView?.text = descData!!.desc

            if (descView != null) {
                descView.gravity = when (descData!!.type) {
                    DescShowType.CENTER -> Gravity.CENTER
                    DescShowType.LEFT -> Gravity.START
                    DescShowType.LEFT_SCROLL -> {
                        // LEFT_SCROLL sets ScrollingMovementMethod, which replaces any
                        // LinkMovementMethod set above on the same view.
                        descView.movementMethod = ScrollingMovementMethod.getInstance()
                        Gravity.START
                    }
                }
            }

            descView?.show()
        }
    }

    private fun setUpHeader(content: View) {
        if (coverData != null) {
            // For NORMAL, a resource id and a URL are both applied when present, the URL last;
            // CIRCLE works the same way but applies the resource id last.
            when (coverData?.type) {
                CoverType.NORMAL -> {
                    val normalHeader = content.findViewById<XYImageView>(R.id.cover)
                    then(coverData!!.resId != -1) {
                        normalHeader.setActualImageResource(coverData!!.resId)
                    }

                    then(coverData!!.url.isNotEmpty()) {
                        normalHeader.setImageInfo(ImageInfo(coverData!!.url))
                    }

                    normalHeader.show()
                }

                CoverType.CIRCLE -> {
                    val circleHeader = content.findViewById<XYImageView>(R.id.circle_header)
                    then(coverData!!.url.isNotEmpty()) {
                        // Loads the URL as a circle image sized by converting 48 with
                        // DimensionConverter for both width and height.
                        circleHeader?.setImageInfo(
                            ImageInfo(
                                coverData!!.url,
                                DimensionConverter.applyDimension(48f, 1).toInt(),
                                DimensionConverter.applyDimension(48f, 1).toInt(),
                                ImageStyle.CIRCLE
                            )
                        )
                    }
                    then(coverData!!.resId != -1) {
                        circleHeader?.setImageInfo(
                            ImageInfo(
                                Uri.Builder().scheme("res").path(coverData!!.resId.toString()).build().toString(),
                                DimensionConverter.applyDimension(48f, 1).toInt(),
                                DimensionConverter.applyDimension(48f, 1).toInt(),
                                ImageStyle.CIRCLE
                            )
                        )
                    }
                    circleHeader.show()
                }
            }
        }
    }

    private fun setUpMainButton(
        btn: TextView,
        text: CharSequence,
        type: ButtonType,
        isMoNo: Boolean,
        pointId: Int?
    ) {
        btn.text = text
        // Every click on this button emits its ButtonType into mBtnClicks, which setUpClickEvents
        // handles.
        SourceObservable(btn, 1).map { type }.subscribe(mBtnClicks)
        // The button is tracked only when the point id is set and greater than zero; null or a
        // value of 0 or less skips tracking.
        pointId?.let { _pointId ->
            if (_pointId > 0) {
                SplitAutoTrackerNew.bindActionPointId(btn, ActionType.CLICK, _pointId) { type }
            }
        }
        btn.show()
        // Monochrome buttons get the gray theme color; otherwise the button keeps its color and is
        // made bold.
        if (isMoNo) {
            btn.setTextColor(SkinResourcesUtils.getColor(R.color.xhsTheme_colorGray600))
        } else {
            btn.typeface = Typeface.DEFAULT_BOLD
        }
    }

    private fun setUpMainEmphasisButton(content: View) {
        val mainButton = content.findViewById<TextView>(R.id.main_btn)
        setUpMainButton(mainButton, mEmphasisButtonText, ButtonType.EMPHAMAIN, isMoNo, mEmphasisButtonPointId)
    }

    private fun setUpNormalBtnView(content: View) {
        when (buttonDirection) {
            ButtonDirection.NORMAL -> setUpNormalView(content)
            ButtonDirection.VERTICAL -> setUpVerticalView(content)
        }
    }

    private fun setUpNormalView(content: View) {
        // Once inflated, the stub leaves the hierarchy, so a second call finds null and skips
        // inflating again.
        content.findViewById<ViewStub>(R.id.normal_btn)?.let {
            btnNormalView = it
            it.inflate()
        }

        then(mNormalButtonText.isNotEmpty()) {
            setUpMainButton(content.findViewById<TextView>(R.id.main_normal_btn), mNormalButtonText, ButtonType.NORMALMAIN, isMoNo, mNormalButtonPointId)
        }

        then(sNormalButtonText.isNotEmpty()) {
            setUpSecButton(content.findViewById<TextView>(R.id.sec_normal_btn), sNormalButtonText, ButtonType.NORMALSEC, sNormalButtonPointId)
        }
    }

    private fun setUpSecButton(btn: TextView, text: CharSequence, type: ButtonType, pointId: Int?) {
        btn.text = text
        SourceObservable(btn, 1).map { type }.subscribe(mBtnClicks)
        pointId?.let { _pointId ->
            if (_pointId > 0) {
                SplitAutoTrackerNew.bindActionPointId(btn, ActionType.CLICK, _pointId) { type }
            }
        }
        btn.show()
    }

    private fun setUpSecEmphasisButton(content: View) {
        val secBtn = content.findViewById<TextView>(R.id.sec_btn)
        setUpSecButton(secBtn, sEmphasisButtonText, ButtonType.EMPHASEC, sEmphasisButtonPointId)
    }

    private fun setUpTitle(content: View) {
        then(title.isNotEmpty()) {
            val titleView = content.findViewById<TextView>(R.id.title)
            titleView?.text = title
            titleView?.show()
        }
    }

    private fun setUpVerticalView(content: View) {
        // Uses the same inflate-once stub rule as setUpNormalView, with the vertical stub.
        content.findViewById<ViewStub>(R.id.normal_vertical_btn)?.let {
            btnNormalView = it
            it.inflate()
        }

        then(mNormalButtonText.isNotEmpty()) {
            setUpMainButton(content.findViewById<TextView>(R.id.main_normal_btn), mNormalButtonText, ButtonType.NORMALMAIN, isMoNo, mNormalButtonPointId)
        }

        then(sNormalButtonText.isNotEmpty()) {
            val secNormalButton = content.findViewById<TextView>(R.id.sec_normal_btn)
            // The divider is shown only when a second vertical button exists.
            content.findViewById<View>(R.id.sec_line).show()
            setUpSecButton(secNormalButton, sNormalButtonText, ButtonType.NORMALSEC, sNormalButtonPointId)
        }
    }

    private fun setUpView() {
        val contentView = mWindow?.findViewById<LinearLayout>(R.id.dialog_content)

        // Applies a 12dp radius, converted with the system display metrics rather than the dialog
        // context's.
        contentView?.setRoundCorner(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f,
                Resources.getSystem().displayMetrics
            )
        )
        contentView?.let {
            // Makes children such as the cover image clip to the rounded outline.
            it.clipToOutline = true

            // Fills the regions in layout order: header, title, description, content, then
            // buttons.
            setUpHeader(it)
            setUpTitle(it)
            setUpDescData(it)
            setUpContentView(it)
            setUpBtnView(it)
        }

        // Saves the panel for getBtn. It stays null if the window lacks dialog_content.
        this@XYAlertController.contentView = contentView
    }

    /**
     * Re-runs the button setup on the current panel, so buttons whose text was added since the
     * last run appear as well.
     */
    private fun updateBtnView() {
        val contentView = mWindow?.findViewById<LinearLayout>(R.id.dialog_content)
        contentView?.let {
            setUpBtnView(it)
        }
    }

    /**
     * Returns null before installContent. For the two normal buttons it also returns null until
     * their stub has been inflated.
     */
    fun getBtn(whichButton: ButtonType): View? {
        return when (whichButton) {
            ButtonType.EMPHAMAIN -> contentView?.findViewById<TextView>(R.id.main_btn)
            ButtonType.EMPHASEC -> contentView?.findViewById<TextView>(R.id.sec_btn)
            ButtonType.NORMALMAIN -> contentView?.findViewById<TextView>(R.id.main_normal_btn)
            ButtonType.NORMALSEC -> contentView?.findViewById<TextView>(R.id.sec_normal_btn)
        }
    }

    fun installContent() {
        // Must come first, since every window lookup for dialog_content depends on this layout.
        dialog.setContentView(R.layout.widgets_xy_alert_dialog)

        // Emitted before the click subscription is made, so the scope sees CREATE as the current
        // event and can bind to its end.
        lifecycleSubject.onNext(DialogLifecycleEvent.CREATE)

        setUpView()

        setUpClickEvents()

        // Ends the click subscription through the CREATE to DISMISS mapping.
        dialog.setOnDismissListener { lifecycleSubject.onNext(DialogLifecycleEvent.DISMISS) }
    }


    override fun lifecycle(): Observable<DialogLifecycleEvent> {
        return lifecycleSubject.hide()
    }

    /**
     * Maps the current event to the event that ends the scope.
     */
    override fun correspondingEvents() = lifecycleFunction

    override fun requestScope(): CompletableSource {
        // LifecycleBinder builds the completable that ends the scope from this provider's
        // lifecycle and correspondingEvents.
        return LifecycleBinder.toCompletable(this)
    }

    override fun peekLifecycle(): DialogLifecycleEvent? {
        return lifecycleSubject.getValue()
    }

    /**
     * If installContent has not run yet, the window has no dialog_content, so the id is only
     * stored for setUpView to use.
     */
    fun setContentView(layoutResId: Int) {
        mLayoutResId = layoutResId
        val contentView = mWindow?.findViewById<LinearLayout>(R.id.dialog_content)
        contentView?.let {
            setUpContentView(it)
        }
    }

    /**
     * Like the other content setters, this draws at once when the panel already exists and
     * otherwise only stores the value.
     */
    fun setDesc(desc: CharSequence, type: DescShowType = DescShowType.CENTER) {
        this.descData = DescArea(desc, type)
        val contentView = mWindow?.findViewById<LinearLayout>(R.id.dialog_content)
        contentView?.let {
            setUpDescData(it)
        }
    }

    /**
     * A null listener keeps the previous listener rather than clearing it. Without needUpdate, a
     * change made after installContent is not drawn.
     */
    fun setMainEmphasisButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener?,
        isMoNo: Boolean = false,
        needUpdate: Boolean = false
    ) {
        this.mEmphasisButtonText = text
        listener?.let {
            this.mEmphasisButtonClickListener = it
        }

        this.isMoNo = isMoNo

        then(needUpdate) {
            updateBtnView()
        }
    }

    /**
     * Read only when the button is set up, so it must be set before installContent or before a
     * needUpdate redraw.
     */
    fun setMainEmphasisButtonPointId(pointId: Int) {
        this.mEmphasisButtonPointId = pointId
    }

    fun setMainNormalButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener?,
        isMoNo: Boolean = false,
        needUpdate: Boolean = false
    ) {
        this.mNormalButtonText = text
        listener?.let {
            this.mNormalButtonClickListener = it
        }

        this.isMoNo = isMoNo

        then(needUpdate) {
            updateBtnView()
        }
    }

    fun setMainNormalButtonPointId(pointId: Int) {
        this.mNormalButtonPointId = pointId
    }

    fun setSecEmphasisButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener?,
        needUpdate: Boolean = false
    ) {
        this.sEmphasisButtonText = text
        listener?.let {
            this.sEmphasisButtonClickListener = it
        }

        then(needUpdate) {
            updateBtnView()
        }
    }

    fun setSecEmphasisButtonPointId(pointId: Int) {
        this.sEmphasisButtonPointId = pointId
    }

    fun setSecNormalButton(
        text: CharSequence,
        listener: DialogInterface.OnClickListener?,
        needUpdate: Boolean = false
    ) {
        this.sNormalButtonText = text
        listener?.let {
            this.sNormalButtonClickListener = it
        }
        then(needUpdate) {
            updateBtnView()
        }
    }

    fun setSecNormalButtonPointId(pointId: Int) {
        this.sNormalButtonPointId = pointId
    }

    fun setDialogTitle(title: CharSequence) {
        this.title = title
        val contentView = mWindow?.findViewById<LinearLayout>(R.id.dialog_content)
        contentView?.let {
            setUpTitle(it)
        }
    }

    /**
     * Replaces any earlier cover data, so a URL set here drops a resource id set before, and the
     * reverse.
     */
    fun setCoverImage(url: String, type: CoverType = CoverType.NORMAL) {
        coverData = CoverImageData(url = url, type = type)
        val contentView = mWindow?.findViewById<LinearLayout>(R.id.dialog_content)
        contentView?.let {
            setUpHeader(it)
        }
    }

    fun setCoverImage(resId: Int, type: CoverType = CoverType.NORMAL) {
        coverData = CoverImageData(resId = resId, type = type)
        val contentView = mWindow?.findViewById<LinearLayout>(R.id.dialog_content)
        contentView?.let {
            setUpHeader(it)
        }
    }

    fun setContentView(view: View) {
        mView = view
        val contentView = mWindow?.findViewById<LinearLayout>(R.id.dialog_content)
        contentView?.let {
            setUpContentView(it)
        }
    }

    /**
     * CREATE is emitted in installContent and DISMISS when the dialog is dismissed.
     */
    enum class DialogLifecycleEvent {
        CREATE, DISMISS
    }
}
