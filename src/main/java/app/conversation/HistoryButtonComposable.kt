/*
 * Shows the conversation screen's history control as an untinted glass button with an 18 dp icon;
 * a tap runs OpenHistoryAction, which starts the history page.
 */
package app.conversation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.chat.ui.ConversationActivity

/**
 * 历史记录按钮
 * 点击打开历史记录页
 */
@Composable
fun HistoryButtonComposable(activity: ConversationActivity) {
    SomoGlassButton(
        painter = painterResource(id = R.drawable.icon_history),
        contentDescription = "",
        onClick = OpenHistoryAction(activity),
        iconSize = 18.dp,
        iconTint = null,
    )
}
