package com.soltarex.somo.feature.chat.ui.imagepreview

import androidx.compose.runtime.DisposableEffectResult

import chat.imagepreview.ImagePreviewModalView

/**
 * Custom DisposableEffectResult for blur background that sets setBlurAutoUpdate(true) on dispose
 */
class BlurBackgroundDisposable(val view: ImagePreviewModalView) : DisposableEffectResult {
    override fun dispose() {
        // Turns blur auto-update back on when the effect leaves composition. This does nothing
        // when editPanel is null.
        view.editPanel?.setBlurAutoUpdate(true)
    }
}
