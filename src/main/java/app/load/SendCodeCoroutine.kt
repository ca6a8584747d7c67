/*
 * Requests an SMS code for the phone number in the given state through the view model's
 * repository, whose data source is cast to AuthRepository, using the caller's area code exactly as
 * passed. Success clears the typed code and flags a countdown restart, an Error stops loading and
 * shows a toast, and Loading changes nothing.
 */
package app.load

import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import app.auth.AuthRepository
import kotlinx.coroutines.flow.update

/**
 * 已格式化号码发送验证码协程桥接。
 */
suspend fun SmsLoginViewModel.sendCode(currentState: SmsLoginUiState, code: String) {
    when (
        val result = (smsRepository.dataSource as AuthRepository).sendCode(
            phone = currentState.phoneNumber,
            areaCode = code
        )
    ) {
        is Result.Success -> {
            uiState.update {
                it.copy(
                    isLoading = false,
                    smsCode = "",
                    isSubmitting = false,
                    restartCountdown = true
                )
            }
        }

        is Result.Error -> {
            uiState.update { it.copy(isLoading = false) }
            sendEvent(BaseViewModel.UiEvent.ShowToast(result.exception.message ?: "发送失败，请稍后重试"))
        }

        is Result.Loading -> Unit
    }
}
