package mindfulness.ui.guide

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import app.flow.SolveVelActionThunk

import com.facebook.imageutils.c_2

import kotlin.jvm.internal.d0_2
import kotlin.jvm.internal.y_2

// 按返回键关闭
class GuideKeyListener(
    val owner: y_2,
    val state: d0_2,
    val container: ViewGroup,
    val composeView: ComposeView,
    val handler: SolveVelActionThunk
) : View.OnKeyListener {
    /**
     * Only ACTION_UP is handled, so one back press runs c_2.L once instead of on both down and up.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // The last argument is true here and false on detach, so c_2.L can tell the two
            // callers apart.
            c_2.L(owner, state, container, composeView, handler, true)
            // Returning true consumes the back press.
            return true
        }
        // Other keys, and the down half of a back press, are left unconsumed.
        return false
    }
}
