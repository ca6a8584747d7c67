/*
 * Submits the nickname through the repository and maps the result onto the UI state.
 */
package app.login.sms

import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel
import kotlinx.coroutines.flow.update

/**
 * 提交昵称并更新状态。
 */
suspend fun NicknameViewModel.submitNickname(nickname: String) {
    // Loading leaves isLoading as it is. Success sets submitSuccess. An error clears isLoading and
    // toasts the exception message, or a fallback when that message is null.
    when (val result = repository.updateNickname(nickname)) {
        is Result.Loading -> { /* 保持加载状态 */ }
        is Result.Success -> {
            mutableState.update { it.copy(isLoading = false, submitSuccess = true) }
        }
        is Result.Error -> {
            mutableState.update { it.copy(isLoading = false) }
            sendEvent(BaseViewModel.UiEvent.ShowToast(
                result.exception.message ?: "设置昵称失败，请稍后重试"
            ))
        }
    }
}
