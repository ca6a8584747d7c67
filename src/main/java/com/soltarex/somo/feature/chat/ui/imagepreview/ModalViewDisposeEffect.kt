package com.soltarex.somo.feature.chat.ui.imagepreview

import androidx.compose.runtime.DisposableEffectResult

/**
 * Disposable side effect that re-enables blur auto-update on the input view when disposed
 */
class ModalViewDisposeEffect(private val modalView: ImagePreviewModalView,) : DisposableEffectResult {

    override fun dispose() {
        // Nothing happens when the modal has no edit input view.
        modalView.editInputView?.let {
            it.setBlurAutoUpdate(true)
        }
    }
}
