/*
 * Turns values from many flows into updates on ConversationActivity. Each instance handles one
 * stream, chosen by `kind`, and casts the value to the type that stream is expected to emit; a
 * value of the wrong type throws ClassCastException. Session events reset or reload the
 * conversation when the user or token changes. Download states drive the postcard overlay, and
 * white-noise status drives the feature bubble bar. Deletion results show a toast and are then
 * cleared by publishing null.
 */
package app.chat3

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.chat.deletion.BubbleDeletionResult
import app.chat.deletion.BubbleDeletionState
import app.chat.deletion.BubbleDeletionType
import app.chat.deletion.Failure
import app.chat.deletion.Pending
import app.chat.deletion.Success
import app.chat.model.ChatMessage
import app.greeting.PollingEvent
import app.greeting.PollingUpdate
import app.greeting.ReplaceImageFailedEvent
import app.catalog.ChatFeatureType
import app.mindfulness3.ViewActionRunnable
import com.bumptech.glide.Glide
import com.soltarex.somo.basework.common.SessionEvent
import com.soltarex.somo.basework.common.audio.WhiteNoisePlaybackStatus
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionState
import image.download.DefaultImageLoader
import image.download.DownloadError
import image.download.DownloadState
import image.download.FailedState
import image.download.ReadyState
import image.download.UploadingState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ConversationEventHandler(
    private val activity: ConversationActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Runs inside `with(activity)` so that unqualified names such as viewModel, binding and
     * getString resolve against the activity.
     */
    override suspend fun emit(value: Any?) {
        with(activity) {
        when (kind) {
    0 -> {
        val error = value as String
        SomoLog.e("ConversationActivity", "Error: $error")
        showCenterToast(this, error)
    }
    1 -> {
        value as Unit
        sessionReady = true
        scheduleNotificationPrompt()
    }
    2 -> {
        value as String
        scheduleNotificationPrompt()
    }
    3 -> {
        val amplitude = (value as Number).toFloat()
        // Keeps a sliding window of fixed length: the oldest sample is dropped and the newest is
        // appended, so [0.1, 0.2, 0.3] followed by 0.5 becomes [0.2, 0.3, 0.5]. An empty list
        // grows to hold one element.
        waveformFlow.value = waveformFlow.value.drop(1) + amplitude
    }
    4 -> when (val event = value as PollingEvent) {
        is PollingUpdate -> {
            val data = event.response
            // Only a response that is both completed and flagged unsafe shows a toast. The replies
            // text is used when present, and the string resource otherwise.
            if (data.isCompleted && data.isUnsafe) {
                val fallbackMessage = data.replies ?: getString(R.string.try_again_unsafe_fallback)
                showCenterToast(this, fallbackMessage)
            }
        }
        is ReplaceImageFailedEvent -> {
            showCenterToast(this, getString(R.string.replace_image_busy))
        }
        else -> {}
    }
    5 -> {
        val event = value as SessionEvent
        val isLogin = event is SessionEvent.Login
        // Login, Logout and SessionExpired all go through pending-request invalidation and the
        // session-key check. Other session events skip straight to the block below.
        if (isLogin || event is SessionEvent.Logout || event is SessionEvent.SessionExpired) {
            val request = pendingRequestHolder.request
            // A pending request is dropped only when it exists and is no longer valid for the
            // current owner.
            if (request != null && !pendingRequestHolder.isValidFor(request, requestOwner())) {
                clearPendingRequest()
            }
            // The conversation is reset whenever the user or the token changes
            val sessionKey = Pair(currentUserId(), sessionManager.token)
            // Pair equality compares both parts, so the reset runs when the user stays the same
            // but the token changes, as well as the other way round.
            if (sessionKey != lastSessionKey) {
                viewModel.setConversationActive(false)
                viewModel.resetConversation()
                lifecycleScope.launch(block = BoundaryRefreshCallback(activity = this, kind = 0))
                lastSessionKey = sessionKey
                // Whether to reload is decided before the bubbles are persisted as empty and the
                // draft is cleared.
                val shouldReload = restoredConversation != null || personalizedStore.items.value.isNotEmpty()
                viewModel.persistBubbles(items = emptyList())
                pendingDraft = null
                if (shouldReload) {
                    reloadConversation()
                }
            }
            // Runs for each of the three events, whether or not the session key changed.
            sessionRefresher.reset(null)
        }
        // Login and any other non-ending event land here, but only Login does any work. Logout and
        // SessionExpired take the else branch.
        if (event !is SessionEvent.Logout && event !is SessionEvent.SessionExpired) {
            if (isLogin) {
                val pendingRequest = pendingRequestHolder.request
                if (pendingRequest != null) {
                    // The request is read again after the invalidation step above.
                    applyPendingRequest(pendingRequest)
                }
                val model = viewModel
                val userId = currentUserId()
                val loadedUserId = model.loadedUserId
                // A null loadedUserId means nothing has been loaded yet, so no reload happens. A
                // reload happens only when the loaded user differs from the current one.
                if (loadedUserId != null && loadedUserId != userId) {
                    model.reloadForUser()
                }
                val openedId = openedUserId
                if (openedId != null && openedId != currentUserId()) {
                    resetConversationState()
                }
                // The current id is published after the resets above, followed by the view refresh
                // and the prompt scheduling.
                userIdUpdates.publish(currentUserId())
                refreshUserViews()
                scheduleNotificationPrompt()
            }
        } else {
            resetConversationState()
            clearUserViews()
            val conversationId = viewModel.activeConversationId.value
            if (conversationId != null) {
                // Reloads the conversation that is still active, passing null as the second
                // argument.
                viewModel.conversationLoader.load(conversationId, null)
            }
            sessionReady = false
            resetSessionUi()
        }
    }
    6 -> {
        value as Map<*, *>
        scheduleNotificationPrompt()
    }
    7 -> {
        val state = value as DownloadState
        val postcardCardView = binding.viewDualCardOverlay.postcardView
        val isLoading = state is UploadingState
        when (state) {
            is UploadingState -> postcardCardView.run {
                imageView.visibility = View.INVISIBLE
                uploadError = null
                placeholderText.apply {
                    text = this@run.context.getString(R.string.dual_card_uploading)
                    visibility = View.VISIBLE
                }
                shimmerOverlay.run {
                    // The shimmer starts only when the overlay was not already visible and is not
                    // already shimmering. Pending handler callbacks are removed before the start
                    // action is posted with zero delay, so repeated uploading states do not stack
                    // callbacks.
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                        if (!isShimmering) {
                            isShimmering = true
                            shimmerHandler.removeCallbacksAndMessages(null)
                            shimmerHandler.postDelayed(ViewActionRunnable(this, 1), 0L)
                        }
                    }
                }
            }
            is ReadyState -> postcardCardView.loadImage(uri = state.uri)
            is FailedState -> {
                val error = state.reason
                postcardCardView.run {
                    imageView.visibility = View.INVISIBLE
                    uploadError = error
                    placeholderText.apply {
                        // Every DownloadError maps to a message. NETWORK, COPY_FAILED and
                        // COMPRESS_FAILED share the generic upload-failed text.
                        val text = when (error) {
                            DownloadError.NO_NETWORK -> R.string.dual_card_upload_failed_no_network
                            DownloadError.TIMEOUT -> R.string.dual_card_upload_failed_timeout
                            DownloadError.TOO_LARGE -> R.string.dual_card_upload_failed_too_large
                            DownloadError.UNSUPPORTED_FORMAT -> R.string.dual_card_upload_failed_unsupported
                            DownloadError.UNSAFE_CONTENT -> R.string.dual_card_upload_failed_unsafe
                            DownloadError.NETWORK,
                            DownloadError.COPY_FAILED,
                            DownloadError.COMPRESS_FAILED -> R.string.dual_card_upload_failed
                        }
                        setText(text)
                        visibility = View.VISIBLE
                    }
                    hideShimmer()
                }
            }
            // The DefaultImageLoader.INSTANCE state loads a null uri into the postcard.
            DefaultImageLoader.INSTANCE -> postcardCardView.loadImage(uri = null)
        }
        // The audio flag is false while uploading or after a failure, and true for the ready and
        // default states.
        audioFlow.value = !(isLoading || state is FailedState)
        val failedState = state as? FailedState
        if (failedState?.reason == DownloadError.UNSAFE_CONTENT) {
            // The comparison uses equality, so repeated emissions of an equal FailedState toast
            // only once. Any state other than an unsafe failure resets the marker, so the next
            // unsafe failure toasts again.
            if (lastUnsafeFailure != failedState) {
                lastUnsafeFailure = failedState
                // The failure's own message is used unless it is null or blank.
                val message = failedState?.message?.takeUnless { blankString -> blankString.isBlank() }
                    ?: getString(R.string.dual_card_upload_failed_unsafe)
                showCenterToast(this, message)
            }
        } else {
            lastUnsafeFailure = null
        }
    }
    8 -> {
        val state = value as WhiteNoisePlaybackStatus
        val tapBar = binding.viewFeatureBubbleBar
        // Without a white-noise bubble, `return` leaves emit entirely.
        val bubbleView = tapBar.whiteNoiseBubble ?: return
        // Counts as playing only when playback is active and the title is non-empty.
        val isPlaying = state.isPlaying && state.displayTitle.isNotEmpty()
        if (isPlaying) {
            val title = state.displayTitle
            bubbleView.featureType = ChatFeatureType.WHITE_NOISE
            bubbleView.iconView.visibility = View.GONE
            val waveformSize = bubbleView.resources
                .getDimensionPixelSize(R.dimen.chat_feature_bubble_waveform_size)
            val spacing = bubbleView.resources
                .getDimensionPixelSize(R.dimen.chat_feature_bubble_icon_text_spacing)
            // The waveform image is created on first use and placed before the title
            val waveformView = bubbleView.waveformView ?: ImageView(bubbleView.context).also { imageView ->
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                bubbleView.waveformView = imageView
                val container = bubbleView.contentContainer
                val params = LinearLayout.LayoutParams(waveformSize, waveformSize)
                params.marginEnd = spacing
                container.addView(imageView, 0, params)
                Glide.with(imageView).load(R.drawable.chat_feature_white_noise_waveform).into(imageView)
            }
            waveformView.visibility = View.VISIBLE
            (waveformView.drawable as? Animatable)?.start()
            bubbleView.titleView.text = title
            bubbleView.contentDescription = title
            ViewCompat.setTooltipText(
                bubbleView,
                bubbleView.context.getString(R.string.chat_feature_white_noise_playing_hint, title),
            )
        } else {
            // When not playing, the bubble is rebound to its plain white-noise appearance.
            bubbleView.bindFeature(type = ChatFeatureType.WHITE_NOISE)
        }
        // tapEnabled follows isPlaying. The impression is tracked only on the change to playing,
        // not on every playing update.
        if (isPlaying != tapBar.tapEnabled) {
            tapBar.tapEnabled = isPlaying
            if (isPlaying) {
                UbaTracker.trackImpression(
                    118148,
                    "chat_page",
                    "main_bgm_white_noise_label_impression",
                )
            }
        }
    }
    9 -> {
        (value as Number).toLong()
        fetchFollowupCandidates()
    }
    10 -> {
        val state = value as BubbleDeletionState
        // Any change in deletion state refreshes the selection title, as do the two Boolean
        // streams below.
        updateSelectionTitle()
    }
    11 -> {
        val multiConfirmationPending = value as Boolean
        updateSelectionTitle()
    }
    12 -> {
        val cleaning = value as Boolean
        updateSelectionTitle()
    }
    13 -> {
        val result = value as BubbleDeletionResult?
        if (result != null) {
            val selectionModel = selectionViewModel
            val isSuccess = result is Success
            // isDeleting is cleared for every result, and selection mode is exited only on
            // Success.
            selectionModel.mutableState.value = selectionModel.state.value.copy(isDeleting = false)
            if (isSuccess) {
                selectionModel.exitSelectionMode()
            }
            // A pending result whose reason needs calibration clears the whole selection: the
            // selected messages, their ids, and both the selecting and deleting flags.
            if (result is Pending && result.reason.needsCalibration) {
                val calibratingModel = selectionViewModel
                calibratingModel.selectedMessages.clear()
                calibratingModel.mutableState.value = calibratingModel.state.value.copy(
                    selectedIds = emptySet(),
                    isSelecting = false,
                    isDeleting = false,
                )
            }
            val message = when (result) {
                is Success -> getString(R.string.chat_message_delete_success)
                is Failure -> getString(R.string.chat_message_delete_unknown)
                is Pending -> getString(
                    when (result.reason) {
                        BubbleDeletionType.AUTH_REQUIRED -> R.string.chat_message_delete_login
                        BubbleDeletionType.DELETE_DISABLED -> R.string.chat_message_delete_disabled
                        // Both reasons show the identity message. Any reason not listed falls back
                        // to the unknown-error text.
                        BubbleDeletionType.AMBIGUOUS_SOURCE, BubbleDeletionType.PERMANENT_REJECTION -> {
                            R.string.chat_message_delete_identity
                        }
                        BubbleDeletionType.TEXT_DIGEST_MISMATCH -> R.string.chat_message_delete_changed
                        BubbleDeletionType.COMPONENT_BUSY -> R.string.chat_message_delete_busy
                        else -> R.string.chat_message_delete_unknown
                    },
                )
            }
            showCenterToast(this, message)
            // Publishing null consumes the result so that it is not shown again. If that null
            // comes back through this collector, the null check skips it.
            viewModel.deletionResult.publish(null)
        }
    }
    14 -> {
        val state = value as ChatMessageSelectionState
        applySelectionState(state = state)
    }
    15 -> {
        val items = value as List<ChatItem>
        viewModel.persistBubbles(items = items)
    }
    16 -> {
        val item = value as ChatMessage
        viewModel.deleteMessage(message = item)
    }
    else -> {
        // Any kind outside 0–16 lands here and expects a Boolean.
        val holdActive = value as Boolean
        binding.composeVoicePressHint.visibility = if (holdActive) View.VISIBLE else View.GONE
        // The bottom insets are recomputed because the hint's visibility changes the space it
        // takes up.
        updateBottomInsets(insets = bottomInset)
    }
}
        }
    }
}
