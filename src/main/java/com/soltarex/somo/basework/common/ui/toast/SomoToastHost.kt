/*
 * Shows the current message of a SomoToastState as a centred, non-focusable popup bubble that
 * fades in, stays for two seconds, then fades out while lifting slightly. A LaunchedEffect keyed
 * on showId drives three local flags (displayMessage, visible, dismissing). Two float animations
 * read those flags and feed the bubble's graphics layer. After the fade-out, the effect calls
 * dismiss on the state to clear its message.
 */
package com.soltarex.somo.basework.common.ui.toast

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import kotlinx.coroutines.delay

@Composable
fun SomoToastHost(
    state: SomoToastState = LocalSomoToast.current,
) {
    val showId = state.showId
    var displayMessage by remember { mutableStateOf<String?>(null) }
    var visible by remember { mutableStateOf(false) }
    var dismissing by remember { mutableStateOf(false) }

    // A new showId cancels the running effect and starts it again, so a second show during the
    // two-second wait replaces the text and restarts the timer. With a null message the effect
    // returns early and changes nothing.
    LaunchedEffect(showId) {
        val msg = state.message ?: return@LaunchedEffect
        displayMessage = msg
        try {
            dismissing = false
            visible = true
            delay(2_000)
            dismissing = true
            visible = false
            // The 200 ms wait matches the 200 ms fade-out and lift tweens, so the text is cleared
            // only once alpha has reached 0.
            delay(200)
            state.dismiss()
            displayMessage = null
        } finally {
            // Resets dismissing even when the effect is cancelled during a delay, for example by a
            // new showId.
            dismissing = false
        }
    }

    val alpha by animateFloatAsState(
        targetValue = when {
            !visible -> 0f
            else -> 1f
        },
        animationSpec = if (!visible) tween(200, easing = EaseIn) else tween(220, easing = EaseOut),
        label = "toastAlpha"
    )
    // Snaps back to 0 once dismissing clears, so the next toast appears at rest instead of sliding
    // down from -6.
    val translationY by animateFloatAsState(
        targetValue = if (dismissing) -6f else 0f,
        animationSpec = if (dismissing) tween(200, easing = EaseIn) else snap(),
        label = "toastOffsetY"
    )

    val hasText = displayMessage != null

    // The popup stays while displayMessage is set, which covers the fade-out window after visible
    // turns false.
    if (hasText || visible) {
        Popup(
            alignment = Alignment.Center,
            properties = PopupProperties(
                focusable = false,
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
        ) {
            BoxWithConstraints(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                val margin = 24.dp
                // For example, a 360dp-wide window gives a bubble at most 312dp wide.
                val maxWidth = this.maxWidth - margin * 2
                val bubbleModifier = Modifier.widthIn(max = maxWidth)

                Surface(
                    modifier = bubbleModifier.graphicsLayer {
                        this.alpha = alpha
                        // translationY is treated as dp and converted to pixels, so -6 lifts the
                        // bubble 6dp.
                        this.translationY = translationY.dp.toPx()
                    },
                    shape = RoundedCornerShape(16.dp),
                    color = Color.Black.copy(alpha = 0.6f),
                ) {
                    Text(
                        text = displayMessage ?: "",
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                }
            }
        }
    }
}
