/*
 * Receives the input bar's action bounds. A non-null Rect is stored and enables the touch-bounds
 * check; null only disables it.
 */
package app.conversation

import android.graphics.Rect
import com.soltarex.somo.feature.chat.ui.ConversationActivity

/**
 * 键盘区域变化回调
 * 收到区域时缓存边界并启用边界检查，为 null 时禁用边界检查
 */
class KeyboardRectHandler(private val activity: ConversationActivity) : (Rect?) -> Unit {
    override fun invoke(rect: Rect?) {
        if (rect != null) {
            // Rect.set copies the coordinates, so later changes to the passed Rect leave
            // touchBounds unchanged.
            activity.touchBounds.set(rect)
            activity.touchBoundsEnabled = true
        } else {
            activity.touchBoundsEnabled = false
        }
    }
}
