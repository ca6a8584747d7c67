/*
 * Shows the conversation screen's back control as an untinted glass button with the bar_back icon
 * at 24 dp; a tap runs ConversationBackAction for the given activity.
 */
package app.conversation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.chat.ui.ConversationActivity

/**
 * 返回按钮
 */
@Composable
fun BackButtonComposable(activity: ConversationActivity) {
    SomoGlassButton(
        painter = painterResource(id = R.drawable.bar_back),
        contentDescription = "",
        onClick = ConversationBackAction(activity),
        iconSize = 24.dp,
        iconTint = null,
    )
}
