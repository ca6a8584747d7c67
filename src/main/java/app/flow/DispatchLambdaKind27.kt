package app.flow

import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.viewModelScope
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel
import kotlinx.coroutines.launch
import app.settings.state.NicknameUpdateCoroutine
import app.settings.state.ShowMessageToast

// Kind 27 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind27 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            27 -> {
                val init = target as FocusManager
                val onRename = argument as SettingsViewModel
                UbaTracker.trackClick(
                    115546,
                    "settings_page",
                    "main_confirm_edit_nickname",
                )

                init.clearFocus()
                val flow = onRename.uiState
                val state = flow.value
                // Input is trimmed before checks and comparison, so " abc " is treated as "abc".
                val newName = state.nicknameInput.trim()
                when {
                    // Order matters. An invalid name only shows a toast, an unchanged name leaves
                    // edit mode with no request, and a request starts only when none is loading,
                    // so repeated taps while loading do nothing.
                    !SettingsViewModel.isValidNickname(newName) -> {
                        onRename.toastEvent.value = ShowMessageToast("昵称格式不正确")
                    }
                    newName == onRename.account.nickname -> {
                        flow.value = flow.value.copy(
                            isEditingNickname = false,
                            nicknameInput = "",
                            isLoading = false,
                        )
                    }
                    !state.isLoading -> {
                        flow.value = state.copy(isLoading = true)
                        onRename.viewModelScope.launch(
                            block = NicknameUpdateCoroutine(onRename, newName, null),
                        )
                    }
                }
                Unit
            }
            else -> Unit
    }
}
