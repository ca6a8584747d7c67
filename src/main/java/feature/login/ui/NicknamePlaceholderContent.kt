/*
 * Decorates a nickname text field by stacking a placeholder hint and the field content in a Box,
 * aligned to the start and centred vertically, with the hint driven by shared nickname state.
 */
package feature.login.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.login.sms.NicknameUiState
import com.soltarex.somo.feature.login.R

class NicknamePlaceholderContent(
    private val fontFamily: FontFamily,
    private val nicknameState: State<NicknameUiState>
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(content: @Composable () -> Unit) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.CenterStart
        ) {
            // Reading the state here makes the hint show only while the nickname is empty, so it
            // reappears as soon as the text is cleared.
            if (nicknameState.value.nickname.isEmpty()) {
                Text(
                    text = "怎么称呼你",
                    color = colorResource(R.color.login_input_placeholder),
                    fontSize = 24.sp,
                    fontFamily = fontFamily
                )
            }
            // The content is emitted after the hint, so the field is drawn on top of it within the
            // Box.
            content()
        }
    }
}
