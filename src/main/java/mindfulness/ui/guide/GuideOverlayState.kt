package mindfulness.ui.guide

import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import app.flow.SolveVelActionThunk

import kotlin.jvm.internal.d0_2
import kotlin.jvm.internal.y_2

// Guide overlay 状态持有
class GuideOverlayState(
    val owner: y_2,
    val state: d0_2,
    val container: ViewGroup,
    val composeView: ComposeView,
    val handler: SolveVelActionThunk
)
