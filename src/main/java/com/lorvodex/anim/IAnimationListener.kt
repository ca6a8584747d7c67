/*
 * Callbacks for playback events, each reporting the animation type and the view it came from.
 */
package com.lorvodex.anim

interface IAnimationListener {
    fun onAnimationStart(from: SupportedAnimType, view: IXYAnimationView)
    fun onAnimationEnd(from: SupportedAnimType, view: IXYAnimationView)
    fun onAnimationCancel(from: SupportedAnimType, view: IXYAnimationView)
    fun onAnimationRepeat(from: SupportedAnimType, view: IXYAnimationView)
}
