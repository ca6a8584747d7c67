package app.login.sms

/**
 * 一键登录页 UI 状态。
 */
data class OneClickLoginUiState(
    val maskedPhoneNumber: String = "+86 1XX****XXXX",
    val isAgreementChecked: Boolean = false,
    val showAgreementDialog: Boolean = false,
    val isLoading: Boolean = false,
    val isTokenLoading: Boolean = true,
    val isTokenReady: Boolean = false,
    val loginSuccess: Boolean = false,
    val preLoginAllFailed: Boolean = false,
)
