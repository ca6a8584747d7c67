package app.login.sms

import app.onboarding.NicknameValidation

/**
 * 昵称页 UI 状态。
 */
data class NicknameUiState(
    val nickname: String = "",
    val validationState: NicknameValidation = NicknameValidation.EMPTY,
    val tipText: String = "请设置2-12个字符，不含有@<>/等无效字符",
    val isTipError: Boolean = false,
    val isSubmitEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val submitSuccess: Boolean = false,
)
