/*
 * Logs in through userRepository with the phone number, the '+'-prefixed area code and the entered
 * SMS code. Success sets loginSuccess. An Error result clears the typed code and the submitting
 * flag and shows its message in a toast. A thrown exception stops loading and shows a fixed toast.
 */
package app.load

import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

/**
 * 验证码登录协程桥接。
 */
suspend fun SmsLoginViewModel.verifyCode(currentState: SmsLoginUiState, code: String) {
    val areaCode = "+${currentState.areaCode}"
    try {
        when (
            val result = userRepository.login(
                phone = currentState.phoneNumber,
                areaCode = areaCode,
                smsCode = code
            )
        ) {
            is Result.Success -> {
                uiState.update { it.copy(isLoading = false, isLoggingIn = false, loginSuccess = true) }
            }

            is Result.Error -> {
                uiState.update {
                    it.copy(
                        isLoading = false,
                        isLoggingIn = false,
                        smsCode = "",
                        isSubmitting = false
                    )
                }
                sendEvent(BaseViewModel.UiEvent.ShowToast(result.exception.message ?: "登录失败，请稍后重试"))
            }

            is Result.Loading -> Unit
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the generic catch below does not swallow it, and the
        // coroutine still ends as cancelled.
        throw e
    } catch (e: Exception) {
        // Unlike the Error branch, this leaves smsCode and isSubmitting as they were.
        uiState.update { it.copy(isLoading = false, isLoggingIn = false) }
        sendEvent(BaseViewModel.UiEvent.ShowToast("登录失败，请重试"))
    }
}
