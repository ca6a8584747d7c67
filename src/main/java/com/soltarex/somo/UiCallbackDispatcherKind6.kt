package com.soltarex.somo

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel
import kotlinx.coroutines.flow.update

// Kind 6 of UiCallbackDispatcher: only whitenoise/ui/PlayerScreenContent2.java (a duplicate of WhiteNoisePlayerActivity.kt, out of the build) constructs it. Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind6 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        6 -> { val pos = (p as Number).toInt(); (receiver as WhiteNoisePlayerViewModel).state.update { it.copy(currentSwipeIndex = pos.coerceIn(1, 120)) }; Unit }
        else -> Unit
    }
}
