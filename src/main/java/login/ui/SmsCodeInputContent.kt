/*
 * Lays out the SMS-code step as one centered column: logo, a hint line, the phone number from the
 * UI state, the code input and a resend countdown. Values are read from the uiState State when it
 * composes, and user actions go back through the view-model methods passed as callbacks. The
 * caller supplies the bottom padding as a State so keyboard-fallback animation can change it
 * without new parameters.
 */
package login.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.load.SmsLoginUiState
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.login.R
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import login.ui.component.CountdownViewCompose
import login.ui.component.LoginLogoCompose
import login.ui.component.SmsCodeInput

@Composable
internal fun SmsCodeInputContent(
    contentPadding: PaddingValues,
    transparentStatusBarPadding: State<Dp>,
    viewModel: SmsLoginViewModel,
    uiState: State<SmsLoginUiState>,
) {
    // Paddings stack in order: scaffold padding, then the IME inset, then the navigation bar
    // inset, then the caller's extra bottom padding, each applied inside the space the previous
    // one leaves.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .imePadding()
            .navigationBarsPadding()
            .padding(bottom = transparentStatusBarPadding.value),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Fixed 80 dp gap above the logo; with Arrangement.Top the whole stack is laid out from
        // this offset downward.
        Spacer(Modifier.height(80.dp))
            LoginLogoCompose(modifier = Modifier.size(98.dp))

            Spacer(Modifier.height(32.dp))

            val context = LocalContext.current
            // Both font families are built again each time this composes, from the fonts getFont
            // resolves for the current context.
            val fontRegular = FontFamily(getFont(context, SomoFont.PING_FANG_SC_REGULAR))
            val fontSemiBold = FontFamily(getFont(context, SomoFont.PING_FANG_SC_SEMIBOLD))

            // Hint text reads "the verification code has been sent to", with the phone number
            // shown on the next line.
            Text(
                text = "验证码已发送至",
                color = colorResource(id = R.color.login_code_hint_text),
                fontSize = 12.sp,
                fontFamily = fontRegular,
            )

            Spacer(Modifier.height(8.dp))

            // Shown exactly as the UI state holds it; no formatting happens here.
            Text(
                text = uiState.value.displayPhoneNumber,
                color = colorResource(id = R.color.login_code_phone_text),
                fontSize = 24.sp,
                fontFamily = fontSemiBold,
            )

            Spacer(Modifier.height(32.dp))

            // Each typed change goes to updateSmsCode. Focusing the field calls clearCodeError, so
            // an error shown after a failed attempt goes away when the user returns to the input.
            SmsCodeInput(
                value = uiState.value.smsCode,
                onValueChange = viewModel::updateSmsCode,
                showError = uiState.value.showCodeError,
                onFocused = viewModel::clearCodeError,
            )

            Spacer(Modifier.height(20.dp))

            // restartCountdown is true only briefly, because the screen consumes it once it turns
            // true. The countdown must react to that short pulse. Tapping resend calls
            // resendSmsCode.
            CountdownViewCompose(uiState.value.restartCountdown, viewModel::resendSmsCode)
    }

}
