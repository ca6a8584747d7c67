/*
 * Shows the edit-mode overlay for true and sets it GONE for false. It also copies the same value
 * into ConversationActivity.sAnimating.
 */
package app.conversation

import android.view.View
import com.soltarex.somo.feature.chat.ui.ConversationActivity

/**
 * 编辑模式回调 — 控制编辑模式遮罩视图显示/隐藏并记录 sAnimating 标志
 */
class InputBarVisibilityHandler(private val activity: ConversationActivity) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        activity.binding.editModeOverlay.visibility = if (value) View.VISIBLE else View.GONE
        ConversationActivity.sAnimating = value
    }
}
