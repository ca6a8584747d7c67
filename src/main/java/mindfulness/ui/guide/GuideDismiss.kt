package mindfulness.ui.guide

import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import kotlin.jvm.internal.Ref

/**
 * Takes the post-practice guide overlay down, once: the first call marks [dismissed], drops the
 * back callback, removes [composeView] from [container] when [removeView] is set (false when the
 * view has already left its window) and then runs [onDismissed]. Later calls (back key, detach, a
 * host closing) do nothing.
 */
fun dismissGuide(
    dismissed: Ref.BooleanRef,
    backCallback: Ref.ObjectRef<OnBackPressedCallback?>,
    container: ViewGroup,
    composeView: ComposeView,
    onDismissed: () -> Unit,
    removeView: Boolean,
) {
    if (dismissed.element) return
    dismissed.element = true
    backCallback.element?.remove()
    backCallback.element = null
    if (removeView) runCatching { container.removeView(composeView) }
    onDismissed()
}
