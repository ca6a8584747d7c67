/*
 * Extends the animation view contract with setup from XML attributes, a fallback image and
 * creation of the backing view.
 */
package com.lorvodex.anim

import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import com.uber.autodispose.ScopeProvider

interface IAnimationView : IXYAnimationView {
    fun init(typedArray: TypedArray)
    fun setFallbackImage(fallbackImage: String)
    fun getAnimationView() : View?
    fun createAnimationView(isBigPagAnim: Boolean = false, provider: ScopeProvider = ScopeProvider.UNBOUND, lp: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ) )
}
