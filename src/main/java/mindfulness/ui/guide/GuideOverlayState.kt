package mindfulness.ui.guide

import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView


import androidx.activity.OnBackPressedCallback
import kotlin.jvm.internal.Ref

// Guide overlay 状态持有
class GuideOverlayState(
    val owner: Ref.BooleanRef,
    val state: Ref.ObjectRef<OnBackPressedCallback?>,
    val container: ViewGroup,
    val composeView: ComposeView,
    val handler: () -> Unit
) {
    /** Takes the guide down now (a host closing over it); [immediate] removes the view as well. */
    fun dismiss(immediate: Boolean) = dismissGuide(owner, state, container, composeView, handler, immediate)
}
