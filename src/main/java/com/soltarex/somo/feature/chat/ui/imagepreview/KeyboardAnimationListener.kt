/*
 * Keeps an input overlay pinned above the keyboard while it animates, then settles it when the
 * animation ends. While the keyboard moves, the overlay is offset by the larger of the keyboard
 * height and its floating bottom offset. When the animation ends with the keyboard hidden, the
 * overlay is either dismissed or returned to its floating offset.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

import app.chat.imagepreview.TryAgainInputView

/**
 * 键盘尺寸变化动画监听，驱动浮层平滑跟随。通过 [WindowInsetsAnimationCompat.Callback] 回调，
 * onProgress 实时更新 translationY / 透明度，键盘收起时关闭浮层或复位位置。
 */
class KeyboardAnimationListener(
    private val controller: TryAgainInputView
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

    override fun onProgress(insets: WindowInsetsCompat, runningAnims: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        // Frames with no keyboard animation running pass through without touching the overlay.
        val hasIme = runningAnims.any { it.typeMask and WindowInsetsCompat.Type.ime() != 0 }
        if (!hasIme) return insets
        controller.imeAnimating = true
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // The floating offset acts as a floor; with a 600px keyboard and a 120px offset the
        // overlay moves up 600, and as the keyboard closes to 0 it stops at 120.
        val target = maxOf(imeHeight, controller.floatingBottomPx)
        controller.applyTranslationY(-target.toFloat())
        if (target > 0) controller.binding.llInputContainer.alpha = 1f
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (animation.typeMask and WindowInsetsCompat.Type.ime() == 0) return
        val rootInsets = ViewCompat.getRootWindowInsets(controller)
        // The final state is read from the root insets, because the animation itself does not say
        // whether the keyboard ended shown or hidden.
        val imeVisible = rootInsets?.isVisible(WindowInsetsCompat.Type.ime()) == true
        if (!imeVisible) {
            // Dismissal needs the flag set, no hint lock and no earlier dismissal; otherwise the
            // overlay rests at its floating offset.
            if (controller.dismissOnKeyboardHide && !controller.hintLocked && !controller.dismissed) {
                controller.dismiss()
            } else {
                controller.applyTranslationY(-controller.floatingBottomPx.toFloat())
                if (controller.floatingBottomPx > 0) controller.binding.llInputContainer.alpha = 1f
            }
        }
    }
}
