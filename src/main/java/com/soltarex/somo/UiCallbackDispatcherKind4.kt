package com.soltarex.somo

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel
import whitenoise.TimeOption
import kotlinx.coroutines.flow.update

// Kind 4 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind4 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        4 -> { val routine = p as TimeOption; (receiver as WhiteNoisePlayerViewModel).state.update { it.copy(openingRoutine = it.openingRoutine.copy(timeOption = routine)) }; Unit }
        else -> Unit
    }
}
