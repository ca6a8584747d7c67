package com.soltarex.somo.basework.common.h5

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel

// Kind 18 of CaseLambda: no file in the tree constructs it (see CaseLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind18 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            18 -> {
                val viewModel = primary as SettingsViewModel
                val nicknameInputState = secondary as MutableState<TextFieldValue>
                val updatedNickname = o as TextFieldValue
                val effectiveNickname = updatedNickname
                // The text field keeps the full entry. Only the UI state receives the
                // length-limited nickname.
                nicknameInputState.value = effectiveNickname
                val nickname = effectiveNickname.text
                // Only names longer than 12 characters go through E0, and validity is computed on
                // the resulting value.
                val limitedNickname = if (nickname.length > 12) nickname.take(12) else nickname
                val currentState = viewModel.mutableUiState.value
                viewModel.mutableUiState.k(
                    null, currentState.copy(
                        nicknameInput = limitedNickname,
                        isNicknameValid = SettingsViewModel.isValidNickname(limitedNickname)
                    )
                )
                return Unit
            }
            else -> Unit
    }; return Unit }
}
