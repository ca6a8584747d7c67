package app.load

/** 短信登录 UI 状态 */
data class SmsLoginUiState(
    val areaCode: String,
    val phoneNumber: String,
    val isAgreementChecked: Boolean,
    val isLoginButtonEnabled: Boolean,
    val smsSent: Boolean,
    val smsCode: String,
    val showCodeError: Boolean,
    val isLoggingIn: Boolean,
    val restartCountdown: Boolean,
    val isLoading: Boolean,
    val loginSuccess: Boolean,
    val displayPhoneNumber: String,
    val displayAreaCode: String,
)
