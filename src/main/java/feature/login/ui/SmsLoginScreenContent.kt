/*
 * Holds the SMS login form's phone and code values, their change callbacks, a focus requester and
 * a submit action. When invoked as a composable, it passes all of them unchanged to phoneInputRow.
 */
package feature.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

private class SmsLoginScreenContent(
    private val phone: String,
    private val code: String,
    private val onPhoneChange: (String) -> Unit,
    private val onCodeChange: (String) -> Unit,
    private val focusRequester: FocusRequester,
    private val onSubmit: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        phoneInputRow(
            phone = phone,
            code = code,
            onPhoneChange = onPhoneChange,
            onCodeChange = onCodeChange,
            focusRequester = focusRequester,
            onSubmit = onSubmit,
        )
    }
}
