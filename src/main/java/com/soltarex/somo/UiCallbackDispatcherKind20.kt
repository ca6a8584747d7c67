package com.soltarex.somo

import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel
import kotlinx.coroutines.flow.update

// Kind 20 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind20 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        20 -> { val isChecked = p as Boolean; (receiver as OneClickLoginViewModel).uiState.update { state -> state.copy(isAgreementChecked = isChecked) }; Unit }
        else -> Unit
    }
}
