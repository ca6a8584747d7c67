/*
 * Compose content for the voice press hint draws a full-width, centered line of text while
 * showVoiceHint is true and nothing otherwise. While micActive is true it shows the canceling
 * message instead of the normal one.
 */
package app.conversation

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
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class VoicePressHintContent(private val activity: ConversationActivity) {

    @Composable
    fun Content() {
        val show by activity.showVoiceHint.collectAsState()
        val canceling by activity.micActive.collectAsState()
        // Both states are collected before returning, so a change in either still triggers
        // recomposition while the hint is hidden.
        if (!show) return

        val context = LocalContext.current
        val fontSizePx = context.resources.getDimension(R.dimen.voice_press_hint_text_size)
        // The dimension resource is in pixels, so it is converted to sp with the current density;
        // for example, 42px at density 3 and font scale 1 gives 14sp.
        val fontSize = with(LocalDensity.current) { fontSizePx.toSp() }
        // Keyed on context, so the font is loaded once per context instead of on every
        // recomposition.
        val fontFamily = remember(context) {
            FontFamily(getFont(context, SomoFont.PING_FANG_SC_REGULAR))
        }
        val textRes = if (canceling) {
            R.string.voice_press_hint_canceling
        } else {
            R.string.voice_press_hint_normal
        }

        Text(
            text = stringResource(textRes),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.voice_press_hint_text),
            fontSize = fontSize,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
    }
}
