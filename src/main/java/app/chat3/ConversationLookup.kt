/*
 * Answers one request from ConversationActivity per instance. The action fixed at construction
 * picks a pixel size, a newly built helper, a current activity field, or a side effect that
 * returns Unit. Instances are passed around as Function0 suppliers, so each call reads activity
 * state at that moment. Entries feed one another: action 11 builds a downloader whose token
 * supplier is action 26, and ConversationTask hands actions 20 to 22 to the keyboard fallback
 * detector.
 */
package app.chat3

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.deletion.BubbleDeletionState
import app.chat.onboarding.SyncState
import app.chat.session.SessionLoadRequest
import app.mindfulness.launcher.MindfulnessComponent
import app.mindfulness.launcher.MindfulnessLauncher
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionState
import dagger.hilt.android.EntryPointAccessors
import image.download.FailedState
import image.download.ImageDownloader

// Values and actions supplied lazily to ConversationActivity; [action] selects which one.
class ConversationLookup(
    val activity: ConversationActivity,
    val action: Int,
) : Function0<Any?> {
    /**
     * Every branch yields a value, and side-effect branches return Unit. A caller casting the
     * result must match it to the action it built.
     */
    override fun invoke(): Any? {
        val result: Any?
        result = when (action) {
            0 -> activity.dpToPx(12)
            1 -> activity.dpToPx(16)
            2 -> activity.dpToPx(20)
            3 -> activity.dpToPx(36)
            4 -> activity.dpToPx(54)
            5 -> activity.dpToPx(130)
            // Unlike the fixed values above, this reads inputBarGapDp on each call, so later
            // changes to that field are picked up.
            6 -> activity.dpToPx(activity.inputBarGapDp)
            7 -> activity.resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_bar_to_input_bar)
            8 -> activity.resources.getDimensionPixelSize(R.dimen.chat_feature_bubble_height)
            9 -> activity.resources.getDimensionPixelSize(R.dimen.live_postcard_expanded_height)
            10 -> activity.resources.getDimensionPixelSize(R.dimen.live_postcard_collapsed_height)
            // Each call builds a new downloader. Its token supplier is a ConversationLookup for
            // action 26, so the session token is fetched when the downloader calls it, not here.
            11 -> ImageDownloader(activity, activity.lifecycleScope, ConversationLookup(activity, 26))
            12 -> activity.resources.getDimensionPixelSize(R.dimen.voice_press_hint_margin_bottom)
            13 -> activity.resources.getDimensionPixelSize(R.dimen.voice_press_reserved_bottom)
            14 -> LinearLayoutManager(activity).apply { stackFromEnd = false }
            // The entry point result is cast to AppComponentImpl, so any other component type
            // throws ClassCastException here.
            15 -> (EntryPointAccessors.fromApplication(
                activity.applicationContext,
                MindfulnessComponent::class.java
            ) as AppComponentImpl).mindfulnessLauncherProvider.get() as MindfulnessLauncher
            16 -> {
                activity.schedulePostcardPrompt()
                activity.scheduleNotificationPrompt()
                Unit
            }
            17 -> {
                activity.schedulePostcardPrompt()
                Unit
            }
            // isRelayoutPending is always cleared first. A pre-draw listener is installed only
            // when none exists and the activity is neither finishing nor destroyed. A finishing or
            // destroyed activity removes its scroll observers instead.
            18 -> {
                activity.isRelayoutPending = false
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (activity.contentStabilityListener == null) {
                        val recyclerView = activity.binding.rvMessages
                        val state = SyncState()
                        activity.diagnosticsState = state
                        val listener = ContentStabilityListener(activity, recyclerView, state)
                        activity.contentStabilityListener = listener
                        val observer = recyclerView.viewTreeObserver
                        observer.addOnPreDrawListener(listener)
                        activity.preDrawObserver = observer
                        // Requests a frame so the new pre-draw listener runs even if nothing else
                        // triggers a redraw.
                        recyclerView.postInvalidateOnAnimation()
                    }
                } else {
                    activity.removeScrollObservers()
                }
                Unit
            }
            19 -> {
                val vm = activity.selectionViewModel
                val current = (vm.state.value as ChatMessageSelectionState)
                // The confirm step is left only while no submission is in flight. During
                // submitting, the state is untouched.
                if (!current.submitting) {
                    vm.mutableState.value = current.copy(confirming = false)
                }
                Unit
            }
            20 -> activity.bottomInsets
            21 -> activity.isRelayoutPending
            22 -> activity.isInputFocused
            23 -> {
                activity.updateChatInputState()
                Unit
            }
            24 -> {
                activity.selectionViewModel.clearSelection()
                Unit
            }
            25 -> {
                val greetingState = activity.conversationViewModel.greetingState.value as BubbleDeletionState
                // A pending greeting deletion takes priority: a session load starts and the
                // selection is left as it is.
                if (greetingState.pending != null) {
                    val vm = activity.conversationViewModel
                    vm.startSessionLoad(SessionLoadRequest(true, null))
                } else {
                    val selVm = activity.selectionViewModel
                    // Pruning with the adapter's current list happens before the state is read, so
                    // the check below sees the pruned selection.
                    selVm.pruneSelection(activity.conversationAdapter.currentList)
                    val selectionState = (selVm.state.value as ChatMessageSelectionState)
                    // Confirmation opens only in edit mode, with at least one selected id, and
                    // when neither confirming nor submitting is set. Repeated calls therefore do
                    // not re-emit the state.
                    if (selectionState.editMode && selectionState.selectedIds.isNotEmpty()
                        && !selectionState.confirming && !selectionState.submitting
                    ) {
                        selVm.mutableState.value = selectionState.copy(confirming = true)
                    }
                }
                Unit
            }
            26 -> activity.sessionManager.getToken()
            27 -> {
                UbaTracker.trackClick(
                    117249,
                    "upload_own_image_view",
                    "main_main_replace_image_btn"
                )
                activity.openElneTia()
                Unit
            }
            28 -> {
                val state = activity.livePostcardState
                val current = state.state.value
                // Only a failure marked retryable is retried, re-uploading the same uri. Other
                // states are ignored.
                if (current is FailedState && current.reason.retryable) {
                    state.startUpload(current.uri)
                }
                Unit
            }
            else -> {
                // Any action outside 0 to 28, including negative values, hides the keyboard.
                activity.hideKeyboard()
                Unit
            }
        }
        return result
    }
}
