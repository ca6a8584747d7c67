package app.load

/** 一键登录 UI 状态 */
data class OneClickLoginUiState(
    val maskedPhoneNumber: String,
    val isAgreementChecked: Boolean,
    val showAgreementDialog: Boolean,
    val isLoading: Boolean,
    val isTokenLoading: Boolean,
    val isTokenReady: Boolean,
    val loginSuccess: Boolean,
    val preLoginAllFailed: Boolean,
)
