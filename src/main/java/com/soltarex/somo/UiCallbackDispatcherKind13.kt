package com.soltarex.somo

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsViewModel
import whitenoise.TimeOption
import kotlinx.coroutines.flow.update

// Kind 13 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind13 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        13 -> { val time = p as TimeOption; (receiver as WhiteNoiseSleepSettingsViewModel).state.update { it.copy(selectedTime = time) }; Unit }
        else -> Unit
    }
}
