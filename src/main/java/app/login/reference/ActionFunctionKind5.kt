package app.login.reference

import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import kotlinx.coroutines.flow.update

/** Kind 5 of [ActionFunction] (constructed nowhere; SmsLoginViewModel has no _uiState). */
private object ActionFunctionKind5 {
    fun invoke(receiver: Any?): Any? {
                (receiver as SmsLoginViewModel)._uiState.update { it.copy(isLoggingIn = false) }
                return Unit
    }
}
