/*
 * Shows a resend label that counts down from 60 seconds and becomes clickable only when the count
 * reaches zero. The remaining seconds and the counting flag are local remembered state, driven by
 * an effect keyed on start. The view never restarts itself after a resend, so the parent must
 * change start to begin a new countdown.
 */
package app.login.smscode

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.login.R
import kotlinx.coroutines.delay

@Composable
fun CountdownView(
    start: Boolean = false,
    onResendClick: () -> Unit,
) {
    // Both values start in the counting state, so the first frame already reads "重新发送 60s" before
    // the effect runs.
    var countdown by remember { mutableIntStateOf(60) }
    var isCounting by remember { mutableStateOf(true) }
    // Runs on first composition and again whenever start changes value, cancelling any running
    // loop. Passing the same value again does not restart it.
    LaunchedEffect(start) {
        countdown = 60
        isCounting = true
        // One decrement per second, so the loop ends after 60 ticks.
        while (countdown > 0) {
            delay(1000L)
            countdown--
        }
        isCounting = false
    }

    val context = LocalContext.current
    val fontFamily = FontFamily(context.getFont(SomoFont.PING_FANG_SC_REGULAR))
    val text = if (isCounting) "重新发送 ${countdown}s" else "重新发送"
    val color = if (isCounting) colorResource(R.color.login_countdown_inactive) else colorResource(R.color.login_countdown_active)

    Text(
        text = text,
        modifier = Modifier
            .padding(8.dp)
            .then(if (!isCounting) Modifier.clickable(onClick = onResendClick) else Modifier),
        color = color,
        fontSize = 12.sp,
        fontFamily = fontFamily,
        textAlign = TextAlign.Center,
    )
}
