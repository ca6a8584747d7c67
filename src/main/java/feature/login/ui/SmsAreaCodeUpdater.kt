/*
 * Keeps at most five digits of area code input and stores them, then recomputes submit eligibility
 * from the updated state.
 */
package feature.login.ui

import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import kotlinx.coroutines.flow.update

class SmsAreaCodeUpdater(private val model: SmsLoginViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        val digits = value.filter { it.isDigit() }
        // For example, "+86-1a2345" filters to "8612345", and take keeps "86123".
        val limited = digits.take(5)
        model.mutableState.update { it.copy(areaCode = limited) }
        model.updateSubmitEnabled()
    }
}
