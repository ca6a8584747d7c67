package app.login.reference

import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Kind 6 of [ActionFunction] (constructed nowhere; SmsLoginViewModel has no _uiState nor sendCode(dialCode, state)). */
private object ActionFunctionKind6 {
    fun invoke(receiver: Any?): Any? {
                val viewModel = receiver as SmsLoginViewModel
                val uiState = viewModel._uiState
                val state = uiState.value
                // The flag is set before the coroutine starts, so a repeated call is ignored while
                // a send is in flight. sendCode gets the snapshot from before that update; country
                // code 86 becomes "+86".
                if (!state.isSendingCode) {
                    val dialCode = "+${state.countryCode}"
                    uiState.update { it.copy(isSendingCode = true) }
                    viewModel.viewModelScope.launch {
                        viewModel.sendCode(dialCode, state)
                    }
                }
                return Unit
    }
}
