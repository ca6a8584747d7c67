/*
 * Common control contract for animation views: loading from an AnimationInfo, playback control,
 * scaling, repeat, progress and listener registration.
 */
package com.lorvodex.anim

import android.widget.ImageView
import com.uber.autodispose.ScopeProvider

interface IXYAnimationView {
    fun setFileName(assetName: String)
    /**
     * By default, a load uses no lifecycle scope, starts playback once loaded and attaches no
     * listeners.
     */
    fun loadAnimation(
        animationInfo: AnimationInfo,
        provider: ScopeProvider = ScopeProvider.UNBOUND,
        playAnimation: Boolean = true,
        animListener: IAnimationListener? = null,
        resListener: IResourceLoadListener? = null
    )

    /**
     * layerContent has no default and follows defaulted parameters, so callers must pass it by
     * name or supply every earlier argument.
     */
    fun loadAnimationWithLayer(
        animationInfo: AnimationInfo,
        provider: ScopeProvider = ScopeProvider.UNBOUND,
        playAnimation: Boolean = true,
        animListener: IAnimationListener? = null,
        resListener: IResourceLoadListener? = null,
        layerContent: String
    )

    fun playAnimation()
    fun pauseAnimation()
    fun resumeAnimation()
    fun cancelAnimation()
    fun setScaleType(scaleType: ImageView.ScaleType)
    fun setRepeatCount(repeatCount: Int)
    fun addAnimListener(animListener: IAnimationListener)
    fun addResourceListener(resListener: IResourceLoadListener)
    fun setPagScaleMode(scaleMode: Int)
    fun setProgress(progress: Float)
    fun removeAnimListener()
    fun removeResourceListener()
}
