package com.soltarex.somo.basework.common.ui

import android.view.View

/**
 * 简单的 View attach listener，在目标 View attach 后移除自身并 `requestFocus()` 一次。
 */
class BlurDialogAttachListener(
    private val target: View,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Removed first, so focus is requested only on the first attach and not again on a later
        // reattach.
        target.removeOnAttachStateChangeListener(this)
        v.requestFocus()
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
