package mindfulness.ui.guide

import android.graphics.Bitmap
import android.view.ViewGroup

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView

import app.chat3.ConversationCheckTask
import app.flow.SolveVelActionThunk
import app.flow.MindfulnessLambda
import app.flow.ThunkAction
import app.mindfulness.launcher.ReviewActionLambda

import com.soltarex.somo.basework.common.music.DispatchedAction

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.d0_2
import kotlin.jvm.internal.y_2

// 蒙层 UI 渲染
class GuideOverlayContent(
    val host: GuideOverlayHost,
    val bitmap: Bitmap,
    val timestamp: Long,
    val owner: y_2,
    val guideState: MindfulnessLambda,
    val store: d0_2,
    val container: ViewGroup,
    val composeView: ComposeView,
    val callbacks: SolveVelActionThunk,
    val options: ThunkAction
) : Function2<Composer, Int, Unit> {
    /**
     * Each call to invoke builds the three handlers anew without remember, so guideContent
     * receives fresh instances on every recomposition and should not rely on their identity across
     * calls.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val reviewAction = ReviewActionLambda(owner, host, guideState, store, container, composeView, callbacks)
        val checkTask = ConversationCheckTask(owner, options, store, container, composeView, callbacks, 2)
        val dispatched = DispatchedAction(owner, store, container, composeView, callbacks, 2)
        guideContent(host, bitmap, timestamp, reviewAction, checkTask, dispatched)
    }
}
