/*
 * Moves the card pager's top margin between normalTopMargin and imeTopMargin while the keyboard
 * animates, and passes each new margin to updateLayoutMargins. onStart records the keyboard
 * height, onProgress interpolates the margin from the live IME inset against that height, and
 * onEnd sets the preset margin for the final keyboard state. onProgress and onEnd do nothing while
 * the view is in edit mode.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

import chat.imagepreview.ImagePreviewModalView

/**
 * Custom WindowInsetsAnimationCallback: monitors keyboard animation and dynamically adjusts topMargin of cardPager
 */
class KeyboardAnimationCallback(
    val view: ImagePreviewModalView,
    val normalTopMargin: Int,
    val imeTopMargin: Int
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {

    var imeHeight = 0

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ): WindowInsetsAnimationCompat.BoundsCompat {
        if (view.editPanel == null) return bounds

        // Keyboard height = upperBound.bottom
        imeHeight = bounds.upperBound.bottom
        return bounds
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (view.isEditMode) return
        if (imeHeight == 0) return

        // Pick the preset margin based on actual keyboard state
        val rootWindowInset = ViewCompat.getRootWindowInsets(view)
        val isKeyboardVisible = rootWindowInset?.isVisible(WindowInsetsCompat.Type.ime()) == true

        val keyboardHeight = if (isKeyboardVisible) {
             imeTopMargin
        } else {
             normalTopMargin
        }

        // 更新布局参数为 normalTopMargin 或 imeTopMargin
        val cardLp = view.binding.cardPager.layoutParams as? FrameLayout.LayoutParams ?: return
        val currentTopMargin = cardLp.topMargin
        val newTopMargin = keyboardHeight

        if (currentTopMargin != newTopMargin) {
            cardLp.topMargin = newTopMargin
            view.binding.cardPager.layoutParams = cardLp
        }
        // 同步通知 ImagePreviewModalView 新的边距
        view.updateLayoutMargins(newTopMargin)
        // imeHeight is kept after the keyboard opens so the closing animation can interpolate
        // against it, and is reset once the keyboard is hidden.
        if (!isKeyboardVisible) {
            imeHeight = 0
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        if (view.isEditMode) return insets
        if (runningAnimations.isEmpty()) return insets

        val isImeAnimating = runningAnimations.any { animation ->
            (animation.typeMask and WindowInsetsCompat.Type.ime()) != 0
        }
        if (!isImeAnimating) return insets
        if (imeHeight == 0) return insets

        val keyboardBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // 计算当前动画进度(0~1)，并基于进度在normal/keyboard之间插值
        val progress = keyboardBottom.toFloat() / imeHeight
        val newTopMargin = (normalTopMargin + (imeTopMargin - normalTopMargin) * progress).toInt()

        val cardLp = view.binding.cardPager.layoutParams as? FrameLayout.LayoutParams ?: return insets
        if (cardLp.topMargin != newTopMargin) {
            cardLp.topMargin = newTopMargin
            view.binding.cardPager.layoutParams = cardLp
            view.updateLayoutMargins(newTopMargin)
        }

        return insets
    }
}
