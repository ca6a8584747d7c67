/*
 * Keeps only the digits of phone input, caps them at fifteen and stores them, then recomputes
 * submit eligibility from the updated state.
 */
package feature.login.ui

import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import kotlinx.coroutines.flow.update

class SmsPhoneNumberUpdater(private val model: SmsLoginViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        val digits = value.filter { it.isDigit() }
        // For example, "138 0013 8000" becomes "13800138000", eleven digits, which is under the
        // cap.
        val limited = digits.take(15)
        model.mutableState.update { it.copy(phoneNumber = limited) }
        model.updateSubmitEnabled()
    }
}
