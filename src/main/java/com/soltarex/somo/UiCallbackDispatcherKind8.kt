package com.soltarex.somo

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import soundselection.buildSelection
import whitenoise.CatalogLoaded
import whitenoise.FixedMinutes
import whitenoise.RemoteSound
import whitenoise.SoundDefaults
import whitenoise.SoundItem
import kotlinx.coroutines.flow.update

// Kind 8 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind8 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        8 -> {
            val info = p as RemoteSound
            val uiState = (receiver as WhiteNoiseViewModel).uiState
            val loaded = uiState.value.catalogState as? CatalogLoaded
            if (loaded != null) {
                val catalog = loaded.catalog
                if (catalog != null) {
                    val defaults = catalog.defaults
                    val found = catalog.soundsByCategory.values.asSequence().flatten().firstOrNull { it.id == info.id }
                    val sound = found ?: run {
                        // A sound missing from the catalog gets a duration in seconds from a
                        // FixedMinutes timer, or else 1 minute, with a floor of 1. For example, 15
                        // gives 900 and 0 gives 60.
                        val minutes = (catalog.config.timerMode as? FixedMinutes)?.minutes ?: 1
                        SoundItem(
                            info.id, SoundDefaults.defaultCategory, info.title, info.subtitle, info.coverUrl,
                            info.audioUrl, info.audioUrl, null, info.tag, null, info.backgroundUrl, info.themeColor,
                            minutes.coerceAtLeast(1) * 60L, defaults.volume
                        )
                    }
                    uiState.update { it.copy(currentSelection = buildSelection(defaults, sound)) }
                }
            }
            Unit
        }
        else -> Unit
    }
}
