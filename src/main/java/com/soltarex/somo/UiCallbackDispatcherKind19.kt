package com.soltarex.somo

import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel
import app.login.model.NicknameValidationResult
import kotlinx.coroutines.flow.update

// Kind 19 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind19 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        19 -> {
            val input = p as String
            val nicknameState = (receiver as NicknameViewModel).nicknameState
            // Edits are ignored while submitting or after success.
            if (!nicknameState.value.isLoading && !nicknameState.value.submitSuccess) {
                val trimmed = input.trim()
                // Checks run in this order: empty, then forbidden characters, then length. Length
                // is counted on the trimmed text, but the raw input is stored. For example, " ab "
                // counts as 2 and is VALID.
                val validationError = when {
                    trimmed.isEmpty() -> NicknameValidationResult.EMPTY
                    trimmed.any { it in "@<>/" } -> NicknameValidationResult.INVALID_CHARACTERS
                    trimmed.length < 2 -> NicknameValidationResult.TOO_SHORT
                    trimmed.length > 12 -> NicknameValidationResult.TOO_LONG
                    else -> NicknameValidationResult.VALID
                }
                nicknameState.update { current ->
                    current.copy(
                        nicknameInput = input,
                        validationError = validationError,
                        validationMessage = when (validationError) {
                            NicknameValidationResult.EMPTY, NicknameValidationResult.VALID, NicknameValidationResult.TOO_SHORT -> "请设置2-12个字符，不含有@<>/等无效字符"
                            NicknameValidationResult.TOO_LONG -> "昵称过长"
                            NicknameValidationResult.INVALID_CHARACTERS -> "请删除@<>/等无效字符"
                        },
                        showValidationError = validationError == NicknameValidationResult.TOO_LONG || validationError == NicknameValidationResult.INVALID_CHARACTERS,
                        canContinue = validationError == NicknameValidationResult.VALID
                    )
                }
            }
            Unit
        }
        else -> Unit
    }
}
