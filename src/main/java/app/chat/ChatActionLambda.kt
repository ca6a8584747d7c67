/*
 * Acts as a single-argument callback whose behavior is chosen by kind, with payload and token read
 * differently in each branch. Kind 0 draws a level meter into the DrawScope it receives, using a
 * list of levels. Kind 1 takes the text sent from an image preview edit panel. It locks the card
 * and the input, moves the workflow to READY, then starts a coroutine carrying the text and token.
 * Any other kind, including the secondary constructor's 2, treats token as a mindfulness session
 * id and may report background-music playback.
 */
package app.chat

import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import app.callback.MindfulnessBgmShared
import app.coroutine.WorkflowCoroutine
import kotlinx.coroutines.launch
import app.home.workflow.ReadyWorkflowState
import app.util.ListUtils
import chat.imagepreview.ImagePreviewModalView
import chat.imagepreview.PreviewRunnable
import com.soltarex.somo.basework.common.audio.SomoAudioBus
import com.soltarex.somo.basework.common.audio.SomoAudioChannel
import com.soltarex.somo.basework.common.audio.SomoAudioIndicator
import com.soltarex.somo.basework.common.h5.CaseLambda
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import com.soltarex.somo.feature.history.data.local.SomoCard
import com.soltarex.somo.feature.mindfulness.audio.MindfulnessBgmPlayer

/**
 * Invoke casts payload and value to the types its kind expects, so a kind paired with the wrong
 * payload or argument throws ClassCastException.
 */
class ChatActionLambda(val payload: Any?, val token: Long, val kind: Int) : (Any?) -> Unit {
    /**
     * Fixes kind at 2, which routes invoke to the else branch, where token is compared with the
     * shared session id.
     */
    constructor(token: Long, payload: MindfulnessBgmPlayer) :
        this(payload = payload, token = token, kind = 2)

    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> {
                // Draws 35 rounded level bars, centered vertically; token holds the packed bar color.
                val list = this.payload as List<*>
                val canvas = value as DrawScope
                val barWidthDp = 3f
                val barWidth = with(canvas) { Dp(barWidthDp).toPx() }
                // The gap equals the bar width, so each bar starts 6dp after the previous one; bar
                // 2 starts at 12dp.
                val barGap = with(canvas) { Dp(barWidthDp).toPx() }
                val maxHeight = with(canvas) { Dp(24f).toPx() }
                val radius = barWidth / 2f
                for (i in 0 until 35) {
                    // The list must hold at least 35 numeric entries, and each level is clamped to
                    // 0..1.
                    val level = (list[i] as Number).toFloat().coerceIn(0.0f, 1.0f)
                    // Levels are floored at the bar width, so a silent bar draws as a 3dp circle;
                    // level 0.5 gives 12dp.
                    val barHeight = Math.max(barWidth, level * maxHeight)
                    // Centering subtracts the bar height from 24dp and halves it, so a 12dp bar
                    // starts 6dp down.
                    val topLeft = Offset((barWidth + barGap) * i, (maxHeight - barHeight) / 2.0f)
                    canvas.drawRoundRect(Color(token.toULong()), topLeft, Size(barWidth, barHeight), CornerRadius(radius, radius))
                }
                return
            }
            1 -> {
                val imagePreviewModalView = this.payload as ImagePreviewModalView
                val text = value as String
                val workflowService = imagePreviewModalView.onActionCallback
                val card = ListUtils.getOrNull(imagePreviewModalView.currentPage, imagePreviewModalView.cards) as SomoCard?
                if (card == null || !card.canShowPreviewActions || imagePreviewModalView.isCardLocked) {
                    return
                }
                UbaTracker.trackClick(115487, "chat_page", "main_postcard_edit_text_send_btn")
                // The lock is set before any asynchronous work, and it is cleared below only if
                // READY is not reached.
                imagePreviewModalView.isCardLocked = true
                imagePreviewModalView.editPanel?.hideKeyboard()
                val editPanel = imagePreviewModalView.editPanel
                if (editPanel != null) {
                    editPanel.inputLocked = true
                    val binding = editPanel.binding
                    val button = binding.btnSend
                    val editText = binding.etInput
                    // The running animation is cancelled so it cannot override the zero alpha, and
                    // visibility 0 shows the loading spinner.
                    button.animate().cancel()
                    button.alpha = 0.0f
                    button.isClickable = false
                    binding.pbLoading.visibility = 0
                    editText.isFocusable = false
                    editText.isFocusableInTouchMode = false
                    editText.isCursorVisible = false
                    editText.isClickable = false
                    editText.isLongClickable = false
                    editText.clearFocus()
                    val context = editPanel.context
                    // Hides the soft keyboard again, directly for the edit text's window, after
                    // focus has been cleared.
                    val inputMethodManager = context.getSystemService("input_method") as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
                }
                imagePreviewModalView.startTryAgain()
                val chatSessionId = imagePreviewModalView.chatSessionId
                if (chatSessionId != null) {
                    imagePreviewModalView.navigator?.invoke(chatSessionId)
                }
                // The handler is bound to the main looper, so anything posted to it runs on the UI
                // thread.
                val handler = Handler(Looper.getMainLooper())
                workflowService.transitionTo(SomoWorkflowStateIdentifier.READY)
                // The transition may leave a state other than ReadyWorkflowState; if so, the card
                // is unlocked and PreviewRunnable kind 2 is posted.
                val readyWorkflowState = workflowService.stateMachine!!.currentState as? ReadyWorkflowState
                if (readyWorkflowState == null) {
                    imagePreviewModalView.isCardLocked = false
                    handler.post(PreviewRunnable(imagePreviewModalView, 2))
                    return
                }
                val caseLambda = CaseLambda(23, handler, imagePreviewModalView)
                // The coroutine runs in the ready state's scope and receives the text, the token
                // and a CaseLambda holding the handler and modal.
                readyWorkflowState.scope.launch(
                    block = WorkflowCoroutine(readyWorkflowState, text, token, caseLambda, null, 15),
                )
            }
            else -> {
                // Reports mindfulness playback only for the current session's player.
                val player = this.payload as MindfulnessBgmPlayer
                val booleanValue = value as Boolean
                // A callback from another session, another player instance or a zero pause count
                // reports nothing.
                if (MindfulnessBgmShared.sessionId == token &&
                    MindfulnessBgmShared.localInstance === player &&
                    MindfulnessBgmShared.pauseCount > 0
                ) {
                    // A true value still reports false if the music is stopped, is requested, or
                    // another audio channel is active.
                    val isPlaying = booleanValue &&
                        !MindfulnessBgmShared.isBgmStopped() &&
                        !MindfulnessBgmShared.isRequested &&
                        SomoAudioBus.getActiveChannelFlow().value == SomoAudioChannel.MINDFULNESS
                    SomoAudioIndicator.reportPlayback(SomoAudioChannel.MINDFULNESS, isPlaying)
                }
            }
        }
    }
}
