/*
 * Sends the one-click login request using the view model's sim type and access code, then writes
 * the outcome into the shared UI state. The sim type selects which repository login call is made.
 * Success sets loginSuccess, while any error or exception clears isLoading and shows a toast.
 */
package app.login.sms

import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

/**
 * 请求一键登录。
 */
suspend fun OneClickLoginViewModel.requestOneClickLogin(maskedPhone: String) {
    try {
        // "CT" is the only branch that also passes gwAuth, and "CM" passes the access code under
        // the code parameter instead of accessCode.
        val result = when (simType) {
            "CU" -> repository.login(
                phoneNumber = maskedPhone,
                accessCode = accessCode,
            )
            "CT" -> repository.login(
                phoneNumber = maskedPhone,
                accessCode = accessCode,
                gwAuth = gwAuth,
            )
            "CM" -> repository.login(
                phoneNumber = maskedPhone,
                code = accessCode,
            )
            else -> {
                // Returning here skips the result handling below, so isLoading must be cleared
                // before leaving.
                mutableState.update { it.copy(isLoading = false) }
                sendEvent(BaseViewModel.UiEvent.ShowToast("未知运营商类型"))
                return
            }
        }

        when (result) {
            is Result.Loading -> { /* 保持加载状态 */ }
            is Result.Success -> {
                mutableState.update { it.copy(isLoading = false, loginSuccess = true) }
                SomoLog.i("OneClickLoginViewModel", "一键登录成功")
            }
            is Result.Error -> {
                mutableState.update { it.copy(isLoading = false) }
                SomoLog.e("OneClickLoginViewModel", "一键登录失败: ${result.exception.message}")
                sendEvent(BaseViewModel.UiEvent.ShowToast(
                    result.exception.message ?: "登录失败，请稍后重试"
                ))
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not reported as the network-error toast
        // below.
        throw e
    } catch (e: Exception) {
        mutableState.update { it.copy(isLoading = false) }
        sendEvent(BaseViewModel.UiEvent.ShowToast("网络异常，请稍后重试"))
        SomoLog.e("OneClickLoginViewModel", "一键登录异常: ${e.message}")
    }
}
