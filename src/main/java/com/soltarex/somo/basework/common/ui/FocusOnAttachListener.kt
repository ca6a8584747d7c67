/*
 * One-shot attach listener. On the first attach it unregisters itself from target, then requests
 * focus on the attached view, so focus is only asked for once the view is in a window. Removing
 * itself first keeps a re-attach from requesting focus again.
 */
package com.soltarex.somo.basework.common.ui

import android.view.View

/**
 * 视图附加到窗口后移除自身监听，并请求焦点。
 */
class FocusOnAttachListener(
    private val target: View
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        target.removeOnAttachStateChangeListener(this)
        v.requestFocus()
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
