package app.load

import app.login.model.NicknameValidationResult

/** 昵称设置 UI 状态 */
data class NicknameUiState(
    val nickname: String,
    val validationState: NicknameValidationResult,
    val tipText: String,
    val isTipError: Boolean,
    val isSubmitEnabled: Boolean,
    val isLoading: Boolean,
    val submitSuccess: Boolean,
)
