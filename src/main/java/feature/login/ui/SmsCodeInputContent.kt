/*
 * Renders the SMS code entry screen as a top-aligned, horizontally centered column holding the
 * logo, a hint line, the phone number, the code input and a countdown with resend. Everything
 * shown is read from uiState, and every user action goes to SmsLoginViewModel methods, so this
 * class keeps no state of its own. Because the State values are read during composition, the
 * column recomposes when they change.
 */
package feature.login.ui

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
import app.login.sms.SmsLoginUiState
import app.login.smscode.CountdownView
import app.login.smscode.LoginLogoCompose
import app.login.smscode.SmsCodeInputCompose
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.login.R
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel

class SmsCodeInputContent(
    private val contentPadding: PaddingValues,
    private val imeBottomPadding: State<Dp>,
    private val viewModel: SmsLoginViewModel,
    private val uiState: State<SmsLoginUiState>
) {
    @Composable
    operator fun invoke() {
        // Padding order matters: contentPadding is applied first, then the keyboard and navigation
        // bar insets, then an extra bottom gap from imeBottomPadding, whose .value is read here so
        // the column recomposes when it changes.
        Column(
            modifier = Modifier.fillMaxSize().padding(contentPadding).imePadding().navigationBarsPadding()
                .padding(bottom = imeBottomPadding.value),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Fixed vertical spacing of an 80 dp gap, the 98 dp logo and a 32 dp gap places the
            // hint text 210 dp below the padded top edge.
            Spacer(modifier = Modifier.height(80.dp))
            LoginLogoCompose(Modifier.size(98.dp))
            Spacer(modifier = Modifier.height(32.dp))
            // Fonts
            val context = LocalContext.current
            // Each family wraps a single font loaded from the context through the project's
            // getFont helper; the regular one styles the hint and the semibold one styles the
            // number.
            val pingFangFontFamily = FontFamily(context.getFont(SomoFont.PING_FANG_SC_REGULAR))
            val pingFangSemiboldFontFamily = FontFamily(context.getFont(SomoFont.PING_FANG_SC_SEMIBOLD))

            // "验证码已发送至"
            Text(
                text = "验证码已发送至",
                color = colorResource(R.color.login_code_hint_text),
                fontSize = 12.sp,
                fontFamily = pingFangFontFamily
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Shows displayPhoneNumber from state at 24 sp, double the 12 sp hint above.
            Text(
                text = uiState.value.displayPhoneNumber,
                color = colorResource(R.color.login_code_phone_text),
                fontSize = 24.sp,
                fontFamily = pingFangSemiboldFontFamily
            )
            Spacer(modifier = Modifier.height(32.dp))

            // 验证码输入框
            SmsCodeInputCompose(
                code = uiState.value.smsCode,
                onCodeChange = viewModel::updateSmsCode,
                isError = uiState.value.showCodeError,
                onShakeEnd = viewModel::clearCodeError,
            )

            Spacer(modifier = Modifier.height(20.dp))

            // 倒计时组件，可重新获取验证码
            CountdownView(
                start = uiState.value.restartCountdown,
                onResendClick = viewModel::resendSmsCode
            )
        }
    }
}
