/*
 * Implements IAnimationView with a LottieAnimationView added as a child of the host
 * XYAnimationView. Call createAnimationView before anything else, because every other call reaches
 * the view through a nullable reference and does nothing while it is null. Configuration comes
 * either from XML attributes in init or from an AnimationInfo in loadAnimation. loadAnimation
 * fetches the composition through LottieManager off the main thread and applies it on the main
 * thread. Animator callbacks are forwarded to the single registered IAnimationListener, and a
 * fallback image is shown when loading fails or the device cannot play Lottie.
 */
package com.lorvodex.anim.lottie

import android.animation.Animator
import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.uber.autodispose.autoDispose
import com.uber.autodispose.ScopeProvider
import com.lorvodex.anim.AnimationInfo
import com.lorvodex.anim.IAnimationListener
import com.lorvodex.anim.IAnimationView
import com.lorvodex.anim.IResourceLoadListener
import com.lorvodex.anim.LottieInfo
import com.lorvodex.anim.R
import com.lorvodex.anim.SimpleAnimationListener
import com.lorvodex.anim.SupportedAnimType
import com.lorvodex.anim.XYAnimationView
import com.lorvodex.anim.pag.PAGManager
import com.lorvodex.anim.pag.PagApmManager
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.ext.show
import com.lorvodex.xhs.log.XHSLog
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * description: lottie视图delegate
 */
internal class LottieViewDelegate(private val xyAnimationView: XYAnimationView) : IAnimationView {

    companion object {
        private const val TAG = "LottieViewDelegate"
    }
    private var lottieView: LottieAnimationView? = null

    private var resourceListener: IResourceLoadListener? = null

    private var animationListener: IAnimationListener? = null

    /**
     * Image shown instead of the animation. A blank value means no fallback is shown.
     */
    private var fallbackImage = ""

    /**
     * Passed to LottieManager when loading and used as the key for play APM reports.
     */
    private var source = ""

    override fun createAnimationView(isBigPagAnim: Boolean, provider: ScopeProvider, lp: ViewGroup.LayoutParams?) {
        LottieAnimationView(xyAnimationView.context).also { lottieView ->
            xyAnimationView.addView(lottieView, lp)
            this.lottieView = lottieView
        }
    }

    /**
     * Only one of anim_rawRes, anim_fileName or anim_url takes effect, checked in that order, so
     * anim_url is ignored whenever a raw resource or file name is also set.
     */
    override fun init(typedArray: TypedArray) {
        //load source
        source = typedArray.getString(R.styleable.XYAnimationView_anim_source) ?: ""
        //load lottie source
        val hasRawRes = typedArray.hasValue(R.styleable.XYAnimationView_anim_rawRes)
        val hasFileName = typedArray.hasValue(R.styleable.XYAnimationView_anim_fileName)
        val hasUrl = typedArray.hasValue(R.styleable.XYAnimationView_anim_url)
        when {
            hasRawRes && hasFileName -> {
                throw IllegalArgumentException("anim_rawRes and anim_fileName cannot be used at the " +
                        "same time. Please use only one at once.")
            }
            hasRawRes -> {
                // A resource id of 0 means no usable resource, so no animation is set.
                typedArray.getResourceId(R.styleable.XYAnimationView_anim_rawRes, 0).takeIf {
                    it != 0
                }?.let { resId ->
                    lottieView?.setAnimation(resId)
                }
            }
            hasFileName -> {
                typedArray.getString(R.styleable.XYAnimationView_anim_fileName)?.let {
                    lottieView?.setAnimation(it)
                }
            }
            hasUrl -> {
                typedArray.getString(R.styleable.XYAnimationView_anim_url)?.let {
                    lottieView?.setAnimationFromUrl(it)
                }
            }
        }

        if (typedArray.getBoolean(R.styleable.XYAnimationView_anim_loop, false)) {
            setRepeatCount(LottieDrawable.INFINITE)
        }
        // Runs after the loop check, so an explicit repeat_count overrides anim_loop: loop true
        // with repeat_count 2 ends up as 2.
        if (typedArray.hasValue(R.styleable.XYAnimationView_repeat_count)) {
            setRepeatCount(typedArray.getInt(R.styleable.XYAnimationView_repeat_count, -1))
        }

        // Goes through playAnimation, so autoplay also sends the play APM report.
        if (typedArray.getBoolean(R.styleable.XYAnimationView_anim_autoPlay, false)) {
            playAnimation()
        }
    }

    /**
     * Registered on the Lottie view in loadLottieAnimation. It translates animator events into
     * IAnimationListener calls tagged as Lottie, with the host view as the source.
     */
    private val lottieAnimListener = object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator?) {
            animationListener?.onAnimationCancel(SupportedAnimType.Lottie, xyAnimationView)
        }

        override fun onAnimationEnd(animation: Animator?) {
            animationListener?.onAnimationEnd(SupportedAnimType.Lottie, xyAnimationView)
        }

        override fun onAnimationRepeat(animation: Animator?) {
            animationListener?.onAnimationRepeat(SupportedAnimType.Lottie, xyAnimationView)
        }

        // The start event only reaches listeners that are SimpleAnimationListener instances; other
        // listeners never receive it.
        override fun onAnimationStart(animation: Animator?) {
            (animationListener as? SimpleAnimationListener)
                ?.onAnimationStart(SupportedAnimType.Lottie, xyAnimationView)
        }

    }

    /**
     * Replaces any previously registered listener, since only one is held.
     */
    override fun addAnimListener(listener: IAnimationListener?) {
        this.animationListener = listener
    }

    override fun addResourceListener(listener: IResourceLoadListener?) {
        resourceListener = listener
    }

    override fun cancelAnimation() {
        lottieView?.cancelAnimation()
    }

    override fun getAnimationView(): View? {
        return lottieView
    }

    override fun loadAnimation(
        animationInfo: AnimationInfo,
        provider: ScopeProvider,
        playAnimation: Boolean,
        animListener: IAnimationListener?,
        resListener: IResourceLoadListener?
    ) {
        val lottieInfo = animationInfo.lottieInfo
        // Both listeners are overwritten even when the arguments are null, which clears earlier
        // registrations.
        this.animationListener = animListener
        this.resourceListener = resListener
        this.fallbackImage = animationInfo.fallbackImage
        // A blank source keeps the value read from XML in init.
        if (animationInfo.source.isNotBlank()) {
            this.source = animationInfo.source
        }
        XHSLog.d(
            TAG,
            "LottieViewDelegate loadAnimation load lottie url:${lottieInfo?.url}" +
                    " fallbackImage:$fallbackImage"
        )
        // When there is no Lottie info or the view was never created, the fallback is shown
        // without any resource listener callback.
        if (lottieInfo == null || lottieView == null) {
            xyAnimationView.showFallbackImage(fallbackImage)
            return
        }
        loadLottieAnimation(lottieInfo, provider, playAnimation)
    }


    override fun loadAnimationWithLayer(
        animationInfo: AnimationInfo,
        provider: ScopeProvider,
        playAnimation: Boolean,
        animListener: IAnimationListener?,
        resListener: IResourceLoadListener?,
        layerContent: String?
    ) {
    }

    private fun loadLottieAnimation(
        lottieInfo: LottieInfo,
        provider: ScopeProvider,
        playAnimation: Boolean
    ) {
        // Removing the listener before adding it keeps repeated loads from registering it twice,
        // which would deliver every callback twice.
        lottieView?.removeAnimatorListener(lottieAnimListener)
        lottieView?.addAnimatorListener(lottieAnimListener)
        // Loading runs on the short IO executor and results are delivered on the main thread.
        // autoDispose cancels the subscription when the provider's scope ends, so late results are
        // dropped.
        LottieManager.loadLottieFile(xyAnimationView.context, lottieInfo, SupportedAnimType.Lottie, source)
            .subscribeOn(LightExecutor.shortIo())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(provider)
            .subscribe(
                { composition ->
                    resourceListener?.onResourceLoadSuccess()
                    // The success callback fires even for a null composition. Only a non-null one
                    // hides the replace image, shows the view and is applied to it.
                    composition?.let {
                        xyAnimationView.hideReplaceImage()
                        lottieView?.let { lottieView ->
                            lottieView.show()
                            lottieView.composition = it
                            if (playAnimation) {
                                lottieView.playAnimation()
                            }
                        }
                    }
                },
                { error ->
                    XHSLog.d(TAG, "LottieViewDelegate load lottie failed:${error.message}, try load replaceImage")
                    // The fallback is shown before the failure is reported, and only when one was
                    // set.
                    if (fallbackImage.isNotBlank()) {
                        xyAnimationView.showFallbackImage(fallbackImage)
                    }
                    resourceListener?.onResourceLoadFailed(error)
                }
            )
    }

    override fun pauseAnimation() {
        lottieView?.pauseAnimation()
    }

    /**
     * Playback starts only if the view exists and is not already animating. On unsupported devices
     * the fallback image is shown instead, when one is set.
     */
    override fun playAnimation() {
        if (lottieView?.isAnimating == false) {
            when {
                LottieManager.isCurrentDeviceSupportLottie() -> {
                    lottieView?.playAnimation()
                }
                fallbackImage.isNotBlank() -> {
                    xyAnimationView.showFallbackImage(fallbackImage)
                }

            }
        }

        // Reported on every call, even when nothing new starts. The fourth argument is 1 without a
        // fallback image and 2 with one. The fifth is 2 when the fallback is a network resource
        // and 1 otherwise.
        PagApmManager.reportPlayApm(
            source,
            3,
            2,
            if (fallbackImage.isBlank()) 1 else 2,
            if (PAGManager.isNetRes(fallbackImage)) 2 else 1
        )
    }

    override fun removeAnimListener() {
        this.animationListener = null
    }

    override fun removeResourceListener() {
        this.resourceListener = null
    }

    override fun resumeAnimation() {
        lottieView?.resumeAnimation()
    }

    /**
     * Read by later playAnimation calls and load failures. A later loadAnimation overwrites it
     * with the value from its AnimationInfo.
     */
    override fun setFallbackImage(fallbackImage: String) {
        this.fallbackImage = fallbackImage
    }

    override fun setFileName(assetName: String?) {
        lottieView?.setAnimation(assetName)
    }

    override fun setPagScaleMode(scaleMode: Int) {}

    override fun setProgress(progress: Float) {
        lottieView?.progress = progress
    }

    /**
     * LottieDrawable.INFINITE makes the animation loop without end, which is how init applies
     * anim_loop.
     */
    override fun setRepeatCount(repeatCount: Int) {
        lottieView?.repeatCount = repeatCount
    }

    override fun setScaleType(scaleType: ImageView.ScaleType?) {
        lottieView?.scaleType = scaleType
    }
}
