/*
 * Runs a one-click login by picking the repository login arguments from the view model's carrier
 * type, then writes the outcome into the view model's shared UI state and sends toast events.
 * Every path clears isLoading except cancellation and a Loading result. Success also sets
 * loginSuccess.
 */
package app.load

import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel
import kotlinx.coroutines.flow.update

import java.util.concurrent.CancellationException

/** 一键登录动作（处理登录结果分支）。 */
class OneClickLoginAction(
    private val viewModel: OneClickLoginViewModel,
    private val phoneNumber: String,
) {

    suspend fun doAction() {
        val state = viewModel.uiState
        try {
            // "CU" and "CT" pass accessCode as preToken, and "CT" also adds gwAuth. "CM" passes it
            // as token. Any other simType returns without calling the repository.
            val result = when (viewModel.simType) {
                "CU" -> viewModel.loginRepository.login(phoneNumber, preToken = viewModel.accessCode)
                "CT" -> viewModel.loginRepository.login(phoneNumber, preToken = viewModel.accessCode, gwAuth = viewModel.gwAuth)
                "CM" -> viewModel.loginRepository.login(phoneNumber, token = viewModel.accessCode)
                else -> {
                    state.update { it.copy(isLoading = false) }
                    viewModel.sendEvent(BaseViewModel.UiEvent.ShowToast("未知运营商类型"))
                    return
                }
            }

            when (result) {
                is Result.Success -> {
                    state.update { it.copy(isLoading = false, loginSuccess = true) }
                    SomoLog.i("OneClickLoginViewModel", "一键登录成功")
                }
                is Result.Error -> {
                    state.update { it.copy(isLoading = false) }
                    SomoLog.e("OneClickLoginViewModel", "一键登录失败: ${result.exception.message}")
                    // Falls back to a generic failure text when the exception has no message.
                    viewModel.sendEvent(BaseViewModel.UiEvent.ShowToast(result.exception.message ?: "登录失败，请稍后重试"))
                }
                is Result.Loading -> {
                    // 加载中状态
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of showing a network error
            // toast.
            throw e
        } catch (e: Exception) {
            // Any other exception, including one thrown by the repository call, resets loading and
            // shows a network error toast.
            state.update { it.copy(isLoading = false) }
            viewModel.sendEvent(BaseViewModel.UiEvent.ShowToast("网络异常，请稍后重试"))
            SomoLog.e("OneClickLoginViewModel", "一键登录异常: ${e.message}")
        }
    }
}
