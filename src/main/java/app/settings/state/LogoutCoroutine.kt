/*
 * Runs account deletion through the view model's repository and turns the result into UI state and
 * one-time events on the view model's mutable holders.
 */
package app.settings.state

import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel

import kotlinx.coroutines.delay

/** 执行注销操作。 */
internal suspend fun logout(viewModel: AccountPrivacyViewModel) {
    viewModel.repository.deleteAccount().let { result ->
        when (result) {
            is Result.Success -> {
                // * 注销成功后，
                // -> 显示成功提示
                viewModel.mutableEvent.value = ShowToast("注销成功")
                // Without this pause the success toast would be replaced at once by ConfirmEvent
                // in the same event holder.
                delay(500L)
                viewModel.mutableUiState.value = DeletionUiState(isLoading = false)
                viewModel.mutableEvent.value = ConfirmEvent
            }
            is Result.Error -> {
                // -> 错误状态
                viewModel.mutableUiState.value = DeletionUiState(isLoading = false)
                viewModel.mutableEvent.value = ShowToast(result.exception.message ?: "注销失败，请稍后重试")
            }
            // Loading changes nothing here.
            Result.Loading -> { }
        }
    }
}
