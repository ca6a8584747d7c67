/*
 * Submits the trimmed nickname: it revalidates, sets the loading flag, then launches
 * submitNickname in the model's scope; input that fails validation causes nothing to happen.
 */
package feature.login.ui

import androidx.lifecycle.viewModelScope
import app.login.sms.submitNickname
import app.onboarding.NicknameValidation
import com.soltarex.somo.feature.login.validation.validateNickname
import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubmitNicknameAction(private val viewModel: NicknameViewModel) : () -> Unit {
    override fun invoke() {
        // Spaces typed around the name are dropped before both validation and sending, so " ab "
        // is checked and sent as "ab".
        val nickname = viewModel.mutableState.value.nickname.trim()
        if (validateNickname(nickname) == NicknameValidation.VALID) {
            // Loading is switched on before the launch, so the flag is already set when the
            // request starts; nothing here clears it.
            viewModel.mutableState.update { it.copy(isLoading = true) }
            viewModel.viewModelScope.launch {
                viewModel.submitNickname(nickname)
            }
        }
    }
}
