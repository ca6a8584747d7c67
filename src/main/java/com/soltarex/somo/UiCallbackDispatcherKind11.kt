package com.soltarex.somo

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import whitenoise.SoundItem

// Kind 11 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind11 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        11 -> { val sound = p as SoundItem; (receiver as WhiteNoiseViewModel).toggleSound(sound); Unit }
        else -> Unit
    }
}
