/*
 * Requests a fresh SMS code for the current phone number through the SMS repository's api. On
 * success it clears the typed code and error flag and sets restartCountdown; on error it stops
 * loading and shows a toast.
 */
package app.login.sms

import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import kotlinx.coroutines.flow.update

internal suspend fun resendSmsCodeCoroutine(
    viewModel: SmsLoginViewModel,
    currentState: SmsLoginUiState,
    formattedAreaCode: String
) {
    // The area code is passed exactly as given, whereas loginCoroutine adds the plus sign itself.
    val result = viewModel.smsRepository.api.sendCode(
        currentState.phoneNumber, formattedAreaCode
    )
    // Loading changes nothing, so isLoading remains set.
    when (result) {
        is Result.Loading -> {} // Do nothing
        is Result.Success -> {
            viewModel.mutableState.update {
                it.copy(
                    smsCode = "",
                    showCodeError = false,
                    restartCountdown = true,
                    isLoading = false
                )
            }
        }

        is Result.Error -> {
            viewModel.mutableState.update {
                it.copy(isLoading = false)
            }
            viewModel.sendEvent(
                BaseViewModel.UiEvent.ShowToast(result.exception.message ?: "发送失败，请稍后重试")
            )
        }
    }
}
