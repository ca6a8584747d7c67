/*
 * Saves a new nickname through the repository and folds the outcome into the settings view model's
 * state and events.
 */
package app.settings.state

import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel

internal suspend fun updateNickname(viewModel: SettingsViewModel, nickname: String){
    viewModel.repository.setNickname(nickname).let { result ->
        when (result) {
            is Result.Success -> {
                // Success closes and clears the edit form and shows the saved nickname, and copy
                // keeps the other fields.
                viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                    nickname = nickname,
                    isEditingNickname = false,
                    nicknameInput = "",
                    isUpdatingNickname = false
                )
                viewModel.mutableEvent.value = SettingsEffect.ShowToast("修改成功")
                // Written right after the toast into the same holder, with no pause.
                viewModel.mutableEvent.value = GoBackEvent
            }

            is Result.Error -> {
                viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                    isUpdatingNickname = false
                )
                // A fixed text is used when the exception has no message.
                viewModel.mutableEvent.value = SettingsEffect.ShowToast(result.exception.message ?: "修改失败，请稍后重试")
            }

            Result.Loading -> { }
        }
    }
}
