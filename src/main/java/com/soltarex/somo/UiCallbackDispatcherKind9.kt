package com.soltarex.somo

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import whitenoise.CatalogLoaded
import whitenoise.SoundCategory
import whitenoise.SoundDefaults
import kotlinx.coroutines.flow.update

// Kind 9 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind9 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        9 -> {
            val key = p as SoundCategory
            val uiState = (receiver as WhiteNoiseViewModel).uiState
            val loaded = uiState.value.catalogState as? CatalogLoaded
            if (loaded != null) {
                val catalog = loaded.catalog
                if (catalog != null) {
                    val sound = SoundDefaults.pickDefault(catalog.soundsByCategory[key] ?: emptyList())
                    // The category is compared by identity. An empty category gives a null sound
                    // id. State is written only when something changed.
                    if (uiState.value.selectedCategory !== key || uiState.value.selectedSoundId != sound?.id) {
                        uiState.update { it.copy(selectedCategory = key, selectedSoundId = sound?.id, scrollTarget = null, expandedItem = null) }
                    }
                }
            }
            Unit
        }
        else -> Unit
    }
}
