/*
 * Renders a centered single line of hint text whose presence and wording follow two state flows on
 * the conversation activity. The visibility flow decides whether anything is drawn at all. The
 * canceling flag picks between the normal and canceling strings. Text size comes from a dimension
 * resource converted to sp, and the font family is built once per context.
 */
package app.chat3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import app.util.CommonUtils

import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class VoicePressHintContent(
    private val activity: ConversationActivity
) {
    @Composable
    operator fun invoke() {
        // collectAsState recomposes this function whenever either flow emits, so toggling
        // visibility or canceling updates the text with no further calls.
        val isVisible by activity.voicePressHintVisible.collectAsState()
        val isCanceled by activity.voicePressHintCanceling.collectAsState()

        // When hidden, nothing is emitted and the resource reads below are skipped.
        if (!isVisible) return

        val context = LocalContext.current

        // 倍数化：使用 Density 将 R.dimen 中的原始数值（单位：px）转换为字体识别的 Sp
        val textSizeSp = with(LocalDensity.current) {
            // toSp divides the pixel value by density times font scale, so 42px at density 3 with
            // font scale 1 becomes 14sp.
            context.resources.getDimension(R.dimen.voice_press_hint_text_size).toSp()
        }

        // Keyed on context, so the font family is built once and rebuilt only when the context
        // changes.
        val fontFamily = remember(context) {
            CommonUtils.rememberFontFamily(context, SomoFont.PING_FANG_SC_REGULAR)
        }

        Text(
            text = stringResource(
                if (isCanceled) R.string.voice_press_hint_canceling
                else R.string.voice_press_hint_normal
            ),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.voice_press_hint_text),
            fontSize = textSizeSp,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
    }
}
