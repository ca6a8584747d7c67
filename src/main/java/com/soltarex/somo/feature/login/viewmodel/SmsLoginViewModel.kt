/*
 * Runs SMS login. The phone page sends a code through smsRepository.api, and the code page
 * collects six digits and hands the login to loginCoroutine. Resends go through
 * resendSmsCodeCoroutine. Both of those functions receive this view model together with a state
 * snapshot, and they reach smsRepository and loginRepository through internal access. isLoading
 * guards send and resend, and isLoggingIn guards the login request.
 */
package com.soltarex.somo.feature.login.viewmodel

import androidx.lifecycle.viewModelScope

import verification.VerificationCodeVerifier

import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.Result

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.login.sms.SmsLoginUiState
import app.login.sms.loginCoroutine
import app.login.sms.resendSmsCodeCoroutine

import app.login.CodeLoginRepository

class SmsLoginViewModel(
    internal val smsRepository: VerificationCodeVerifier,
    private val userRepository: CodeLoginRepository,
) : BaseViewModel() {

    /**
     * The arguments are positional, so their meaning follows SmsLoginUiState's parameter order.
     * The first value has no plus sign, while the last one carries it.
     */
    internal val mutableState = MutableStateFlow(
        SmsLoginUiState("86", "", false, false, false, "", false, false, false, false, false, "", "+86"),
    )
    val uiStateFlow = mutableState.asStateFlow()
    val state: StateFlow<SmsLoginUiState> get() = uiStateFlow

    internal val loginRepository: CodeLoginRepository get() = userRepository

    fun sendCode() {
        // The snapshot is taken before the update, so the request uses the number and area code
        // present at tap time.
        val currentState = mutableState.value
        mutableState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            sendFormattedCode(
                phoneNumber = currentState.phoneNumber,
                areaCode = currentState.areaCode
            )
            // isLoading is cleared after the send returns, whether it succeeded or failed.
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    fun setAgreementChecked(checked: Boolean) {
        mutableState.update { it.copy(isAgreementChecked = checked) }
    }

    fun updateSubmitEnabled() {
        val state = mutableState.value
        // Only emptiness is checked here, not length or the agreement flag.
        val isEnabled = state.areaCode.length > 0 &&
                state.phoneNumber.length > 0

        mutableState.update { it.copy(isLoginButtonEnabled = isEnabled) }
    }

    /** The send button of the phone page. */
    fun sendSmsCode() {
        // Unlike sendCode, this entry point ignores taps while a send is running.
        if (mutableState.value.isLoading) return
        sendCode()
    }

    fun updateAgreementChecked(checked: Boolean) {
        setAgreementChecked(checked)
    }

    /** Sends the code; on success the code page opens with the formatted number. */
    private suspend fun sendFormattedCode(phoneNumber: String, areaCode: String) {
        // An areaCode of "86" becomes "+86", which is passed to the server and later shown as
        // displayAreaCode.
        val dialCode = "+$areaCode"
        when (val result = smsRepository.api.sendCode(phoneNumber, dialCode)) {
            is Result.Success -> {
                // Example: "138 0013 8000" strips to "13800138000" and is regrouped as 3-4-4.
                // Digits past the eleventh are dropped from the display. With fewer than 11
                // digits, the raw input is kept, spaces included.
                val digits = phoneNumber.replace(" ", "")
                val formatted = if (digits.length >= 11) {
                    "${digits.substring(0, 3)} ${digits.substring(3, 7)} ${digits.substring(7, 11)}"
                } else {
                    phoneNumber
                }
                mutableState.update {
                    it.copy(smsSent = true, displayPhoneNumber = formatted, displayAreaCode = dialCode, restartCountdown = true)
                }
            }
            is Result.Error -> sendEvent(UiEvent.ShowToast(result.exception.message ?: "发送失败，请稍后重试"))
            Result.Loading -> Unit
        }
    }

    /** The 6-slot code: the login request goes out when the sixth digit is typed. */
    fun updateSmsCode(code: String) {
        // Non-digits are dropped and the result is cut to six. For example, "12a3456789" becomes
        // "123456". Each edit also clears the code error.
        val digits = code.filter { it.isDigit() }.take(CODE_LENGTH)
        mutableState.update { it.copy(smsCode = digits, showCodeError = false) }
        // This is read after the update, so the snapshot given to loginCoroutine already holds the
        // new digits.
        val current = mutableState.value
        // isLoggingIn is set before launch, so a repeated sixth digit cannot start a second
        // request. Nothing in this file resets it.
        if (digits.length == CODE_LENGTH && !current.isLoggingIn) {
            mutableState.update { it.copy(isLoggingIn = true, isLoading = true) }
            viewModelScope.launch { loginCoroutine(this@SmsLoginViewModel, current, digits) }
        }
    }

    fun clearCodeError() {
        mutableState.update { it.copy(showCodeError = false) }
    }

    /** Resend after the countdown; the countdown restarts when the server accepts. */
    fun resendSmsCode() {
        val current = mutableState.value
        if (current.isLoading) return
        mutableState.update { it.copy(isLoading = true) }
        // The dial code is built the same way as in sendFormattedCode, from the areaCode captured
        // before isLoading was set.
        viewModelScope.launch { resendSmsCodeCoroutine(this@SmsLoginViewModel, current, "+${current.areaCode}") }
    }

    companion object {
        private const val CODE_LENGTH = 6
    }
}
