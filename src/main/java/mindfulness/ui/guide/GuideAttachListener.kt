package mindfulness.ui.guide

import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView



import androidx.activity.OnBackPressedCallback
import kotlin.jvm.internal.Ref

// View 脱离防护
class GuideAttachListener(
    val owner: Ref.BooleanRef,
    val state: Ref.ObjectRef<OnBackPressedCallback?>,
    val container: ViewGroup,
    val composeView: ComposeView,
    val handler: () -> Unit
) : View.OnAttachStateChangeListener {
    /**
     * Attaching needs no action.
     */
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        // Runs the same dismissGuide call as the back key, but with false, whenever the view leaves its
        // window.
        dismissGuide(owner, state, container, composeView, handler, false)
    }
}
