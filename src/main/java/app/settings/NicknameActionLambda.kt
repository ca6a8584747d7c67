/*
 * A callable action bound to a settings view model that picks its work by mode. One branch marks
 * the UI state as logging out and starts a suspend task in the view model's scope. The other
 * records a click and switches the UI state into nickname editing. Both branches share state only
 * through viewModel.mutableUiState, which each replaces with a copy.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.flow2.SuspendTask
import app.settings.state.SettingsUiState
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel
import kotlinx.coroutines.launch

public final class NicknameActionLambda(
    private val viewModel: SettingsViewModel,
    private val mode: Int,
) : () -> Unit {
    public override fun invoke() {
        // Mode 0 flags the state and launches the view model task; any other mode opens the nickname editor.
        when (mode) {
            0 -> {
                val currentState: SettingsUiState = viewModel.mutableUiState.value
                // While isLoggingOut stays true, repeated invocations skip this block, so a second
                // tap does not launch a second task.
                if (!currentState.isLoggingOut) {
                    val newState: SettingsUiState = viewModel.mutableUiState.value.copy(isLoggingOut = true)
                    viewModel.mutableUiState.value = newState
                    viewModel.viewModelScope.launch(block = SuspendTask(viewModel, null, 14))
                }
            }
            else -> {
                UbaTracker.trackClick(115545, "settings_page", "main_edit_nickname")
                val currentName: String? = viewModel.sessionManager.nickname
                val currentNamePreset: SettingsUiState = viewModel.mutableUiState.value
                // The edit field starts from the stored nickname, which may be null. Validity is
                // computed from that same value, so the confirm state matches the text the field
                // starts with.
                viewModel.mutableUiState.value = currentNamePreset.copy(
                    isEditingNickname = true,
                    nicknameInput = currentName,
                    isNicknameValid = SettingsViewModel.isValidNickname(currentName),
                )
            }
        }
    }
}
