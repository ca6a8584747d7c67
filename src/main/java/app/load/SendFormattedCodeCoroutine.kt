/*
 * Requests an SMS code with the state's area code prefixed by '+'. On success it marks the code as
 * sent, stores that prefixed code as dialPhone and builds a spaced display form of the number.
 * Error results stop loading and show a toast with the exception message or a fixed fallback.
 */
package app.load

import com.soltarex.somo.basework.common.BaseViewModel
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import app.auth.AuthRepository
import kotlinx.coroutines.flow.update

/**
 * 发送验证码协程桥接。
 */
suspend fun SmsLoginViewModel.sendFormattedCode(currentState: SmsLoginUiState) {
    val code = "+${currentState.areaCode}"
    when (
        val result = (smsRepository.dataSource as AuthRepository).sendCode(
            phone = currentState.phoneNumber,
            areaCode = code
        )
    ) {
        is Result.Success -> {
            uiState.update {
                val phone = currentState.phoneNumber
                // Spaces are removed only to measure and group the digits, so numbers under eleven
                // digits are shown as typed.
                val digits = phone.replace(" ", "", false)
                // 11 位及以上号码按 3-4-4 分组显示
                val formattedPhone = if (digits.length >= 11) {
                    // For digits 12345678901 and area code 86, head is 123, middle is 4567 and
                    // tail is 8901, giving '+86 123 4567 8901'. Any digits after the eleventh are
                    // dropped.
                    val head = digits.substring(0, 3)
                    val middle = digits.substring(3, 7)
                    val tail = digits.substring(7, 11)
                    "$code $head $middle $tail"
                } else {
                    "$code $phone"
                }
                it.copy(
                    isLoading = false,
                    smsSent = true,
                    formattedPhone = formattedPhone,
                    dialPhone = code
                )
            }
        }

        is Result.Error -> {
            uiState.update { it.copy(isLoading = false) }
            sendEvent(BaseViewModel.UiEvent.ShowToast(result.exception.message ?: "发送失败，请稍后重试"))
        }

        is Result.Loading -> Unit
    }
}
