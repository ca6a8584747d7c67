/*
 * Moves the dialog's input container with the soft keyboard as it animates, and then refreshes the
 * blur. During an animation, only the first IME animation counts, and a blur update is flagged.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

import chat.imagepreview.TryAgainInputDialog

internal class TryAgainInputDialogKeyboardListener(
    private val dialog: TryAgainInputDialog
) : WindowInsetsAnimationCompat.Callback(
    WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE
) {

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        if (runningAnimations.isEmpty()) return insets
        for (anim in runningAnimations) {
            if (anim.typeMask and WindowInsetsCompat.Type.ime() == 0) continue

            with(dialog) {
                pendingBlurUpdate = true
                val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                // Example: an IME bottom of 800 px with floatingBottomPx of 120 lifts the
                // container by 800 px. A closed keyboard (0) leaves it 120 px up.
                val bottomOffset = maxOf(imeBottom, floatingBottomPx).toFloat()
                translateContainer(-bottomOffset)
                if (bottomOffset > 0) {
                    binding.vInputBg.alpha = 1f
                }
            }
            break
        }
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (animation.typeMask and WindowInsetsCompat.Type.ime() == 0) return

        with(dialog) {
            // Reads the dialog's current root insets after the animation. Null insets are handled
            // the same as a hidden keyboard, so the container returns to floatingBottomPx.
            val currentInsets = ViewCompat.getRootWindowInsets(this)
            if (currentInsets == null || !currentInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                translateContainer(-floatingBottomPx.toFloat())
                if (floatingBottomPx > 0) {
                    binding.vInputBg.alpha = 1f
                }
            }
            refreshBlur()
        }
    }
}
