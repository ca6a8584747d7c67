/*
 * Draws a glass button with a down-arrow icon whose click handler is a ScrollToBottomAction bound
 * to the given activity.
 */
package app.conversation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity

@Composable
fun ScrollToBottomButtonContent(activity: ConversationActivity) {
    // Arguments are passed by position, so their order must match SomoGlassButton's parameter
    // list.
    SomoGlassButton(
        painterResource(R.drawable.ic_scroll_down_arrow),
        "",
        ScrollToBottomAction(activity),
        Modifier,
        true,
        22.dp,
        null,
        30.dp
    )
}
