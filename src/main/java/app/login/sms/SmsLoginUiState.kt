/*
 * Immutable state of the SMS login screen, replaced through copy by the login and resend
 * coroutines. Default area code "86" pairs with displayAreaCode "+86", the same plus-prefixed form
 * used for login.
 */
package app.login.sms

data class SmsLoginUiState(
    val areaCode: String = "86",
    val phoneNumber: String = "",
    val isAgreementChecked: Boolean = false,
    val isLoginButtonEnabled: Boolean = false,
    val smsSent: Boolean = false,
    val smsCode: String = "",
    val showCodeError: Boolean = false,
    val isLoggingIn: Boolean = false,
    val restartCountdown: Boolean = false,
    val isLoading: Boolean = false,
    val loginSuccess: Boolean = false,
    val displayPhoneNumber: String = "",
    val displayAreaCode: String = "+86"
)
