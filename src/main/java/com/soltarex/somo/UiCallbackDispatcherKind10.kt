package com.soltarex.somo

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import whitenoise.SoundItem
import kotlinx.coroutines.flow.update

// Kind 10 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind10 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        10 -> {
            val sound = p as SoundItem
            val uiState = (receiver as WhiteNoiseViewModel).uiState
            if (uiState.value.selectedSoundId != sound.id || uiState.value.selectedCategory !== sound.category) {
                uiState.update { it.copy(selectedCategory = sound.category, selectedSoundId = sound.id, scrollTarget = null, expandedItem = null) }
            }
            Unit
        }
        else -> Unit
    }
}
