package mindfulness.ui.guide

import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import app.flow.SolveVelActionThunk

import com.facebook.imageutils.c_2

import kotlin.jvm.internal.d0_2
import kotlin.jvm.internal.y_2

// View 脱离防护
class GuideAttachListener(
    val owner: y_2,
    val state: d0_2,
    val container: ViewGroup,
    val composeView: ComposeView,
    val handler: SolveVelActionThunk
) : View.OnAttachStateChangeListener {
    /**
     * Attaching needs no action.
     */
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        // Runs the same c_2.L call as the back key, but with false, whenever the view leaves its
        // window.
        c_2.L(owner, state, container, composeView, handler, false)
    }
}
