/*
 * Handles the SMS login button: an unchecked agreement shows the agreement guide instead of
 * sending, while a checked one asks the model to send the code.
 */
package feature.login.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.login.sms.SmsLoginUiState
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel

class SmsLoginButtonClickAction(
    private val viewModel: SmsLoginViewModel,
    private val phoneState: State<SmsLoginUiState>,
    private val agreementGuideVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!phoneState.value.isAgreementChecked) {
            // No code is requested here; this branch only raises the guide flag, and nothing in
            // this class resets it.
            agreementGuideVisible.value = true
        } else {
            viewModel.sendSmsCode()
        }
    }
}
