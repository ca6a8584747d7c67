/*
 * Shows a resend label that counts down from 60 seconds and becomes tappable only after the count
 * reaches zero. A LaunchedEffect keyed on isActive drives both state values. The caller restarts
 * the countdown by changing isActive in either direction; a tap only calls onResend.
 */
package login.ui.component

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

/**
 * 倒计时组件
 * 60秒倒计时，可点击重新发送
 */
@Composable
fun CountdownViewCompose(
    isActive: Boolean,
    onResend: () -> Unit
) {
    // Remembered state starts at 60 and is reset to 60 whenever isActive changes.
    var countdown by remember { mutableIntStateOf(60) }
    var isCountingDown by remember { mutableStateOf(true) }

    // 启动倒计时
    LaunchedEffect(isActive) {
        // The countdown starts again from 60 each time isActive changes.
        countdown = 60
        // Setting this flag first removes the click handler again when a restart comes after the
        // countdown had already finished.
        isCountingDown = true
        while (countdown > 0) {
            delay(1000)
            // Each pass waits about one second, so from 60 the loop ends after 60 passes. A key
            // change in between cancels the loop, and a new one starts over from 60.
            countdown--
        }
        isCountingDown = false
    }

    val pingFangSC = getFont(LocalContext.current, SomoFont.PING_FANG_SC_REGULAR)
    val pingFangSCRegular = FontFamily(pingFangSC)
    val text = if (isCountingDown) "重新发送 ${countdown}s" else "重新发送"

    Text(
        text = text,
        modifier = Modifier
            .padding(8.dp)
            .then(
                if (!isCountingDown) {
                    // The click modifier is attached only while idle, so taps during the countdown
                    // do nothing.
                    Modifier.clickable { onResend() }
                } else {
                    Modifier
                }
            ),
        color = if (isCountingDown) colorResource(id = R.color.login_countdown_inactive) else colorResource(id = R.color.login_countdown_active),
        fontSize = 12.sp,
        fontFamily = pingFangSCRegular,
        textAlign = TextAlign.Center
    )
}
