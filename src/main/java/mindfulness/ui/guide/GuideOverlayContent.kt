package mindfulness.ui.guide

import android.graphics.Bitmap
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.IntSize

import app.mindfulness.launcher.ReviewActionLambda

import com.soltarex.somo.basework.common.track.uba.UbaTracker

import kotlin.jvm.internal.Ref

// 蒙层 UI 渲染
class GuideOverlayContent(
    val host: GuideOverlay,
    val bitmap: Bitmap?,
    val timestamp: IntSize,
    val owner: Ref.BooleanRef,
    val guideState: () -> Unit,
    val store: Ref.ObjectRef<OnBackPressedCallback?>,
    val container: ViewGroup,
    val composeView: ComposeView,
    val callbacks: () -> Unit,
    val options: () -> Unit
) {
    /**
     * Each composition of Content builds the three handlers anew without remember, so guideContent
     * receives fresh instances on every recomposition and should not rely on their identity across
     * calls.
     */
    @Composable
    fun Content() {
        val reviewAction = ReviewActionLambda(owner, host, guideState, store, container, composeView, callbacks)
        // Declining: tracked, the skip action runs, then the overlay goes (skipped once dismissed).
        val checkTask = {
            if (!owner.element) {
                UbaTracker.trackClick(120581, "review_page", "main_mindfulness_done_permission_close_btn")
                options()
                dismissGuide(owner, store, container, composeView, callbacks, true)
            }
        }
        val dispatched = { dismissGuide(owner, store, container, composeView, callbacks, true) }
        GuideContent(host, bitmap, timestamp, reviewAction, checkTask, dispatched)
    }
}
