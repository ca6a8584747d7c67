package com.soltarex.somo

import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Kind 21 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind21 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        21 -> {
            val vm = receiver as SmsLoginViewModel
            // Only digits are kept, up to 6. For example, "12a3456789" becomes "123456".
            val normalizedCode = (p as String).filter { it.isDigit() }.take(6)
            vm.uiState.update { state -> state.copy(code = normalizedCode) }
            // Login starts automatically at six digits. The isLoggingIn check stops a second
            // submit, and before already holds the new code.
            if (normalizedCode.length == 6) {
                val before = vm.uiState.value
                if (!before.isLoggingIn) {
                    vm.uiState.update { state -> state.copy(isLoggingIn = true, showLoading = true) }
                    vm.viewModelScope.launch { vm.loginWithCode(normalizedCode, before) }
                }
            }
            Unit
        }
        else -> Unit
    }
}
