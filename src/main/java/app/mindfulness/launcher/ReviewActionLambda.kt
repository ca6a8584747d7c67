package app.mindfulness.launcher

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import androidx.activity.OnBackPressedCallback
import mindfulness.ui.guide.GuideOverlay
import mindfulness.ui.guide.dismissGuide
import kotlin.jvm.internal.Ref

/**
 * Lambda body that launches a mindfulness session, provided the activity is still usable and the
 * same signed-in user (matching [userId] and [token]) is still active.
 */
internal class ResumeLaunchLambda(
    private val launcher: MindfulnessLauncher,
    private val activity: Activity,
    private val userId: String,
    private val token: String,
    private val source: MindfulnessSource,
    private val launchTag: String,
    private val launchParam: String
) : () -> Unit {

    override fun invoke() {
        // Checked at run time, not when the lambda was built, so a launch queued earlier is
        // dropped if the activity is no longer usable.
        val activityUsable = MindfulnessLauncher.canShowOverlay(activity, null)
        val sessionManager = launcher.sessionManager
        // All four checks must pass. If the user is no longer a real user, or the user id or token
        // differs from the captured ones, nothing happens and no result is reported.
        if (activityUsable && sessionManager.isRealUser() && sessionManager.userId == userId && sessionManager.token == token) {
            launcher.launch(activity, source, sessionId = launchTag, payload = launchParam, onFinished = null)
        }
    }
}

/**
 * Lambda body for the review guide overlay's action callback.
 *
 * Captures:
 *  - flags: the action is skipped while its element is set
 *  - guideType: determines which click event to record
 *  - onStonesDone: called after the review action has been applied
 *  - controller, container, root, action: passed to the review action handler
 */
internal class ReviewActionLambda(
    private val flags: Ref.BooleanRef,
    private val guideType: GuideOverlay,
    private val onStonesDone: () -> Unit,
    private val controller: Ref.ObjectRef<OnBackPressedCallback?>,
    private val container: ViewGroup,
    private val root: ComposeView,
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // While set, the whole action is skipped: no click is tracked and onStonesDone is not
        // called.
        if (flags.element) return
        when (guideType) {
            // The click is tracked before the review action, so it is recorded even if the action
            // below throws.
            GuideOverlay.NOTIFICATION -> UbaTracker.trackClick(
                120580,
                "review_page",
                "main_mindfulness_done_permission_enable_btn"
            )
            GuideOverlay.EMPTY_STONE -> UbaTracker.trackClick(
                120579,
                "review_page",
                "main_mindfulness_guide_popup_click"
            )
        }
        dismissGuide(
            flags,
            controller,
            container,
            root,
            action,
            true
        )
        // Called only after the call above returns normally.
        onStonesDone.invoke()
    }
}
