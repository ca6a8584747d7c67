/*
 * Instances act as guards that work calls while it runs. Returning normally means the work is
 * still valid, and throwing CancellationException aborts it. Each secondary constructor fixes kind
 * and stores either the progress event or the binding in assignedEvent, which invoke casts back
 * according to kind. Validity is judged against the overlay's live hostState and binding, compared
 * by identity, plus its generation stamp, released and shown flags, and the current identity
 * snapshot.
 */
package mindfulness

import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep
import java.util.concurrent.CancellationException

// Cancels work whose overlay, page generation or signed-in account has changed since it started.
// Progress checks also require that no native submission is in flight unless the step is RESULT.
internal class ValidityCheck private constructor(
    private val kind: Int,
    private val overlay: MindfulnessOverlayHost,
    private val args: MindfulnessLaunchArgs,
    private val sessionStamp: Long,
    private val account: AccountHolder,
    private val userId: String?,
    private val token: String?,
    otherRef: Any?
) : () -> Unit {

    /**
     * Holds the ProgressEvent when kind is 0 and the binding when kind is 1. invoke depends on
     * kind to cast it correctly.
     */
    private val assignedEvent: Any? = otherRef

    constructor(
        overlay: MindfulnessOverlayHost,
        args: MindfulnessLaunchArgs,
        sessionStamp: Long,
        event: MindfulnessBridge.ProgressEvent,
        account: AccountHolder,
        userId: String?,
        token: String?
    ) : this(0, overlay, args, sessionStamp, account, userId, token, event)

    constructor(
        overlay: MindfulnessOverlayHost,
        args: MindfulnessLaunchArgs,
        binding: ActivityMindfulnessWebviewBinding,
        sessionStamp: Long,
        account: AccountHolder,
        userId: String?,
        token: String?
    ) : this(1, overlay, args, sessionStamp, account, userId, token, binding)

    override fun invoke() {
        // Compares both userId and token with the values captured at creation, so a changed token
        // for the same user also cancels the work.
        val accountStillCurrent = {
            val component = account as AppComponentImpl
            component.latestIdentitySnapshot().userId == userId &&
                component.latestIdentitySnapshot().token == token
        }
        if (kind == 0) {
            val event = assignedEvent as MindfulnessBridge.ProgressEvent
            // Native work counts as pending when a completion flow exists, or when a submission
            // has a running or queued task or is in the SUBMITTING state.
            val nativeWorkPending = {
                if (overlay.completionFlow != null) {
                    true
                } else {
                    val submission = overlay.pendingSubmission
                    submission != null && submission.runningTask != null ||
                        submission != null &&
                        (submission.queuedTask != null || submission.state == SubmitState.SUBMITTING)
                }
            }
            if (
                overlay.hostState === args &&
                overlay.binding != null &&
                !overlay.released &&
                overlay.shown
            ) {
                if (sessionStamp == overlay.documentGeneration) {
                    // A RESULT step passes even while native work is pending. Any other step is
                    // cancelled in that case, for example a progress event arriving during
                    // SUBMITTING.
                    if (event.step == MindfulnessStep.RESULT || !nativeWorkPending()) {
                        if (accountStillCurrent()) return
                    }
                }
            }
            throw CancellationException("Mindfulness request no longer belongs to this overlay")
        }
        // Wish work must also still see the exact binding captured at creation, so a recreated
        // view cancels older work even when the generation is unchanged.
        val binding = assignedEvent as ActivityMindfulnessWebviewBinding
        if (
            overlay.hostState !== args ||
            overlay.binding !== binding ||
            sessionStamp != overlay.documentGeneration ||
            overlay.released ||
            !overlay.shown ||
            !accountStillCurrent()
        ) {
            throw CancellationException("Mindfulness wish belongs to a previous page/account")
        }
    }
}
