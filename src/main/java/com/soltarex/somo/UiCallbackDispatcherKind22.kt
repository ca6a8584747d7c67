package com.soltarex.somo

import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import kotlinx.coroutines.flow.update

// Kind 22 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind22 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        // The email code keeps at most 5 digits and clears any inline message.
        22 -> { val d = (p as String).filter { it.isDigit() }.take(5); (receiver as SmsLoginViewModel).uiState.update { it.copy(emailCode = d) }; (receiver as SmsLoginViewModel).clearInlineMessage(); Unit }
        else -> Unit
    }
}
