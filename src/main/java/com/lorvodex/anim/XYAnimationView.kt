/*
 * Wraps one animation engine in a FrameLayout. Each constructor picks PAG or Lottie, builds the
 * matching delegate with this view and asks it to create its animation view. After that, nearly
 * every public call is forwarded to that delegate unchanged. Apart from the delegate, the only
 * state is a fallback image view: showFallbackImage hides the delegate's animation view and shows
 * a loaded image in its place, while hideReplaceImage hides only that image again. The delegate is
 * chosen once, during construction, so an instance never changes engine.
 */
package com.lorvodex.anim

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.uber.autodispose.ScopeProvider
import com.lorvodex.anim.lottie.LottieViewDelegate
import com.lorvodex.anim.pag.PagViewDelegate
import com.lorvodex.anim.utils.XYImageLoader
import com.lorvodex.utils.ext.hide
import com.lorvodex.utils.ext.show
import com.lorvodex.widgets.XYImageView
import com.lorvodex.xhs.log.XHSLog

class XYAnimationView : FrameLayout, IXYAnimationView {

    companion object {
        const val TAG = "XYAnimationView"
    }

    /**
     * Set only through createAnimationView, which every constructor calls.
     */
    private lateinit var delegate : IAnimationView
    /**
     * Created with the view, but added as a child only on the first showFallbackImage call that
     * gets a non-blank image.
     */
    private val replaceImageView: XYImageView = XYImageView(context)

    constructor(context: Context) : super(context) {
        createAnimationView(SupportedAnimType.PAG)
    }

    /**
     * The single-argument constructor relies on every default here, and the XML constructor
     * overrides only isBigPagAnim.
     */
    private fun createAnimationView(type: SupportedAnimType, isBigPagAnim: Boolean = false, provider: ScopeProvider = ScopeProvider.UNBOUND,
                                    lp: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) {
        XHSLog.d(TAG, "XYAnimationView createAnimationView: type ${type.type} ")
        delegate = when(type) {
            SupportedAnimType.PAG -> {
                PagViewDelegate(this)
            }

            SupportedAnimType.Lottie -> {
                LottieViewDelegate(this)
            }
        }

        // The delegate already holds this view from its constructor; here it builds its own
        // animation view with the given scope provider and layout params.
        delegate.createAnimationView(isBigPagAnim, provider, lp)
    }

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet?, styleAttr: Int) : super(context, attr, styleAttr) {
        val ta = context.obtainStyledAttributes(attr, R.styleable.XYAnimationView)
        // The stored integer is used as an index into values(): 0 selects PAG and 1 selects
        // Lottie, and a missing attribute gives PAG.
        val animType = ta.getInt(R.styleable.XYAnimationView_anim_type, SupportedAnimType.PAG.ordinal)
        val isBigPagAnim = ta.getBoolean(R.styleable.XYAnimationView_big_pag_anim, false)
        createAnimationView(SupportedAnimType.values()[animType], isBigPagAnim)
        // The delegate gets the TypedArray before recycle, because a recycled TypedArray must not
        // be read.
        delegate.init(ta)
        ta.recycle()

        XHSLog.d(TAG, "XYAnimationView init animType:${SupportedAnimType.values()[animType]}")
    }

    /**
     * isBigPagAnim has no default, so a Kotlin caller who skips type must pass the later arguments
     * by name.
     */
    constructor(context: Context, type: SupportedAnimType = SupportedAnimType.PAG, isBigPagAnim: Boolean, provider: ScopeProvider = ScopeProvider.UNBOUND,
                lp: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) : super(context) {
        createAnimationView(type, isBigPagAnim, provider, lp)
    }

    override fun addAnimListener(listener: IAnimationListener) {
        delegate.addAnimListener(listener)
    }

    override fun addResourceListener(listener: IResourceLoadListener) {
        delegate.addResourceListener(listener)
    }

    override fun cancelAnimation() {
        delegate.cancelAnimation()
    }

    fun hideReplaceImage() {
        replaceImageView.hide()
    }

    override fun loadAnimation(animationInfo: AnimationInfo, provider: ScopeProvider, playAnimation: Boolean, animListener: IAnimationListener?, resListener: IResourceLoadListener?) {
        delegate.loadAnimation(animationInfo, provider, playAnimation, animListener, resListener)
    }

    override fun loadAnimationWithLayer(
        animationInfo: AnimationInfo,
        provider: ScopeProvider,
        playAnimation: Boolean,
        animListener: IAnimationListener?,
        resListener: IResourceLoadListener?,
        layerContent: String
    ) {
        delegate.loadAnimationWithLayer(animationInfo, provider, playAnimation, animListener, resListener, layerContent)
    }

    override fun pauseAnimation() {
        delegate.pauseAnimation()
    }

    override fun playAnimation() {
        delegate.playAnimation()
    }

    override fun removeAnimListener() {
        delegate.removeAnimListener()
    }

    override fun removeResourceListener() {
        delegate.removeResourceListener()
    }

    override fun resumeAnimation() {
        delegate.resumeAnimation()
    }

    /**
     * A null image is ignored. Unlike showFallbackImage, this only hands the string to the
     * delegate and changes no visibility.
     */
    fun setFallbackImage(fallbackImage: String?) {
        fallbackImage?.let { delegate.setFallbackImage(it) }
    }

    override fun setFileName(assetName: String) {
        delegate.setFileName(assetName)
    }

    override fun setPagScaleMode(scaleMode: Int) {
        delegate.setPagScaleMode(scaleMode)
    }

    override fun setProgress(progress: Float) {
        delegate.setProgress(progress)
    }

    override fun setRepeatCount(repeatCount: Int) {
        delegate.setRepeatCount(repeatCount)
    }

    override fun setScaleType(scaleType: ImageView.ScaleType) {
        delegate.setScaleType(scaleType)
    }

    /**
     * A blank string does nothing. Any exception is logged and swallowed, which leaves whatever
     * visibility changes were already made.
     */
    fun showFallbackImage(fallbackImage: String) {
        try {
            if (fallbackImage.isBlank()) {
                return
            }
            delegate.setFallbackImage(fallbackImage)
            // indexOfChild returns -1 only when the view is absent, so repeated calls attach the
            // image view once.
            if (this.indexOfChild(replaceImageView) == -1) {
                this.addView(replaceImageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            // animationView may be null, in which case only the image is shown.
            delegate.animationView?.hide()
            replaceImageView.show()
            XHSLog.d(TAG, "XYAnimationView showFallbackImage fallbackImage: $fallbackImage")
            XYImageLoader.getInstances().displayImage(fallbackImage, replaceImageView)
        } catch (e: Exception) {
            XHSLog.e(TAG, "XYAnimationView showFallbackImage failed error: $e")
        }
    }
}
