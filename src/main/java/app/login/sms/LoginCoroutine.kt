/*
 * Logs in with the phone number, formatted area code and SMS code through the view model's login
 * repository, then writes the outcome into the view model's mutable state. Success marks
 * loginSuccess; a returned error clears the typed code, flags it as wrong and shows a toast with
 * the error message or a fallback.
 */
package app.login.sms

import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun loginCoroutine(
    viewModel: SmsLoginViewModel,
    currentState: SmsLoginUiState,
    smsCode: String
) {
    // The state keeps the area code without its plus sign, so "86" is sent as "+86".
    val formattedAreaCode = "+${currentState.areaCode}"
    try {
        val result = viewModel.loginRepository.login(
            currentState.phoneNumber, formattedAreaCode, smsCode
        )
        // Loading leaves the state untouched, so the busy flags stay set.
        when (result) {
            is Result.Loading -> {} // Do nothing
            is Result.Success -> {
                viewModel.mutableState.update {
                    it.copy(isLoggingIn = false, isLoading = false, loginSuccess = true)
                }
            }

            is Result.Error -> {
                viewModel.mutableState.update {
                    it.copy(
                        smsCode = "",
                        showCodeError = true,
                        isLoggingIn = false,
                        isLoading = false
                    )
                }
                viewModel.sendEvent(
                    BaseViewModel.UiEvent.ShowToast(result.exception.message ?: "登录失败，请稍后重试")
                )
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of reaching the generic branch
        // below and showing a failure toast.
        throw e
    } catch (e: Exception) {
        // Unexpected exceptions only clear the busy flags; unlike Result.Error, the typed code is
        // kept and no code error is shown.
        viewModel.mutableState.update {
            it.copy(isLoggingIn = false, isLoading = false)
        }
        viewModel.sendEvent(BaseViewModel.UiEvent.ShowToast("登录失败，请重试"))
    }
}
