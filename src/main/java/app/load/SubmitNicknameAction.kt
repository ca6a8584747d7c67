/*
 * Saves the nickname through the repository's local cache and reflects the result in the view
 * model's nickname state. A toast event is sent on failure.
 */
package app.load

import app.auth.AuthRepository
import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel
import kotlinx.coroutines.flow.update

/** 提交昵称动作（处理成功/失败）。 */
class SubmitNicknameAction(
    private val viewModel: NicknameViewModel,
    private val nickname: String,
) {
    suspend fun doAction() {
        // Casts repository.source to AuthRepository. Any other source type throws
        // ClassCastException, which this method does not catch.
        val result = (viewModel.repository.source as AuthRepository).localCache.setNickname(nickname)
        when (result) {
            is Result.Success -> {
                // The stored nickname comes from result.data rather than the input string, so the
                // state shows what the cache returned.
                viewModel.nicknameState.update { currentState ->
                    currentState.copy(
                        nickname = result.data,
                        isLoading = false,
                        submitSuccess = true,
                    )
                }
            }
            is Result.Error -> {
                // On error, loading is cleared and the nickname is left unchanged. A Loading
                // result changes nothing, so isLoading keeps its current value.
                viewModel.nicknameState.update { currentState ->
                    currentState.copy(isLoading = false)
                }
                viewModel.sendEvent(
                    BaseViewModel.UiEvent.ShowToast(
                        result.exception.message ?: "设置昵称失败，请稍后重试"
                    )
                )
            }
            is Result.Loading -> {
                // 加载中状态
            }
        }
    }
}
