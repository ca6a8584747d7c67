package mindfulness.ui.guide

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView



import androidx.activity.OnBackPressedCallback
import kotlin.jvm.internal.Ref

// 按返回键关闭
class GuideKeyListener(
    val owner: Ref.BooleanRef,
    val state: Ref.ObjectRef<OnBackPressedCallback?>,
    val container: ViewGroup,
    val composeView: ComposeView,
    val handler: () -> Unit
) : View.OnKeyListener {
    /**
     * Only ACTION_UP is handled, so one back press runs dismissGuide once instead of on both down and up.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // The last argument is true here and false on detach, so dismissGuide can tell the two
            // callers apart.
            dismissGuide(owner, state, container, composeView, handler, true)
            // Returning true consumes the back press.
            return true
        }
        // Other keys, and the down half of a back press, are left unconsumed.
        return false
    }
}
