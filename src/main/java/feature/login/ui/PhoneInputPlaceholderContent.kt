/*
 * Wraps phone-input content and draws a placeholder line at 17 sp, in the placeholder color and
 * the given font, only while the phone string is empty.
 */
package feature.login.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.soltarex.somo.feature.login.R

class PhoneInputPlaceholderContent(
    private val phone: String,
    private val fontFamily: FontFamily
) {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        if (phone.isEmpty()) {
            Text(
                text = "请输入手机号码", color = colorResource(R.color.login_input_placeholder), fontSize = 17.sp, fontFamily = fontFamily
            )
        }
        // The content is emitted on every call, after the placeholder whenever the placeholder
        // shows.
        content()
    }
}
