package com.soltarex.somo

import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import kotlinx.coroutines.flow.update

// Kind 23 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind23 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        // The phone number keeps at most 15 digits.
        23 -> { val d = (p as String).filter { it.isDigit() }.take(15); (receiver as SmsLoginViewModel).uiState.update { it.copy(phone = d) }; (receiver as SmsLoginViewModel).clearInlineMessage(); Unit }
        else -> Unit
    }
}
