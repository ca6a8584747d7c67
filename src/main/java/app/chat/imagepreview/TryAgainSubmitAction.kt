/*
 * Submits edited text for a try-again. It marks the owner as closing, locks the edit input, starts
 * the try-again state and moves the data source's workflow to READY. If the workflow's state
 * machine is a WorkflowService, it launches StartTryContentCoroutine in that service's scope with
 * the resolved card id and a callback that posts the result to the main thread. Otherwise it
 * resets closing, moves the workflow to DONE and posts a runnable to the main thread.
 */
package app.chat.imagepreview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import app.dispatch2.RunnableDispatcher
import app.workflow.StartTryContentCoroutine
import app.greeting.WorkflowService
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlinx.coroutines.launch

internal class TryAgainSubmitAction(
    private val owner: ImagePreviewModalView,
    private val lastCardId: Long?
) : (String) -> Unit {
    override fun invoke(content: String) {
        val s = owner

        // closing acts as a once-only guard, so a second send made before the flag is reset
        // returns here.
        if (s.closing) return
        s.closing = true

        s.editInputView?.hideKeyboard()

        // Lock the input so nothing more can be typed or sent
        s.editInputView?.apply inputView@{
            hintLocked = true
            binding.sendButton.animate().cancel()
            binding.sendButton.alpha = 0f
            binding.sendButton.isClickable = false
            binding.hintLabel.isVisible = false
            binding.inputField.apply {
                isFocusable = false
                isFocusableInTouchMode = false
                isCursorVisible = false
                isClickable = false
                isLongClickable = false
                clearFocus()
                (this@inputView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(windowToken, 0)
            }
        }

        s.startTryAgain()

        // The tab switch callback runs only when a feedback id exists.
        s.feedbackId?.let { cid ->
            s.onTabSwitchCallback?.invoke(cid)
        }

        val mainHandler = Handler(Looper.getMainLooper())
        // READY is entered before the state machine is checked, so on the fallback path the
        // workflow goes through READY and then DONE.
        s.dataSource.transitionTo(SomoWorkflowStateIdentifier.READY)
        val fsm = s.dataSource.workflow.stateMachine as? WorkflowService

        if (fsm == null) {
            // closing is reset only on this path; when the coroutine is launched, it stays set
            // here.
            s.closing = false
            s.dataSource.transitionTo(SomoWorkflowStateIdentifier.DONE)
            mainHandler.post(RunnableDispatcher(s, 13))
            return
        }

        // Fall back to the last stored card id; negative means none
        val resolvedCardId = lastCardId ?: run {
            val sp = fsm.preferenceStore
            // For example, a stored 42 resolves to 42, while a missing key or a stored -1 gives
            // null.
            val id = sp.preferences().getLong("somoLastCardId", -1L)
            if (id >= 0L) id else null
        }

        // The result is posted through the main-looper handler, so it is handled on the main
        // thread whatever thread the coroutine finishes on.
        val onResult: (Result<Unit>) -> Unit = MainThreadResultPoster(mainHandler, s)

        fsm.scope.launch {
            StartTryContentCoroutine(fsm, content, resolvedCardId, onResult)
        }
    }
}
