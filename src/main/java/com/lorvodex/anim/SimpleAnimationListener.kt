/*
 * Implements the IAnimationListener callbacks with empty bodies, so a subclass overrides only the
 * events it needs. The resume, pause and update hooks have no override keyword, so they are not
 * interface members, and code that holds only an IAnimationListener cannot call them.
 */
package com.lorvodex.anim

open class SimpleAnimationListener : IAnimationListener {
    override fun onAnimationStart(type: SupportedAnimType, view: IXYAnimationView) {

    }

    override fun onAnimationEnd(type: SupportedAnimType, view: IXYAnimationView) {

    }

    override fun onAnimationRepeat(type: SupportedAnimType, view: IXYAnimationView) {

    }

    override fun onAnimationCancel(type: SupportedAnimType, view: IXYAnimationView) {
    }

    open fun onAnimationResume(type: SupportedAnimType, view: IXYAnimationView) {

    }

    open fun onAnimationPause(type: SupportedAnimType, view: IXYAnimationView) {

    }

    open fun onAnimationUpdate(type: SupportedAnimType, view: IXYAnimationView) {

    }
}
