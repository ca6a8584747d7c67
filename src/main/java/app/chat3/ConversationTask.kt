/*
 * Runs one piece of deferred ConversationActivity work per instance, chosen by action, so one
 * class can be posted to views or launched as coroutine work. The larger tasks are the launch
 * prompt check in action 1 and the template sync in action 3. Action 1 opens a pending session or
 * first asks for coarse location, then may offer a notification prompt. Action 3 applies or drops
 * a stored template load result using the activity's request tracker. Several tasks check
 * isFinishing, isDestroyed or the lifecycle first because they can run after the activity is gone.
 */
package app.chat3

import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.postcard.Completion
import com.soltarex.somo.basework.common.notification.NotificationGuideScene
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.launch

// Deferred work for ConversationActivity; [action] selects which task runs.
class ConversationTask(
    val activity: ConversationActivity,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // Emits only while a live postcard is open and not already closing.
                if (activity.isLivePostcardActive && !activity.isLivePostcardClosing) {
                    activity.uiEvents.tryEmit(Unit)
                }
            }
            1 -> {
                activity.isPromptCheckPending = false
                val pendingId = activity.conversationViewModel.pendingLaunchSessionId.value as String?
                if (pendingId != null) {
                    // A pending session other than the current conversation is opened at once. For
                    // the current one, the location prompt may run first.
                    if (pendingId != activity.conversationId) {
                        activity.conversationViewModel.sessionNavigator.open(pendingId, null)
                    } else {
                        val locationPrompt = activity.locationPermissionState
                        if (!locationPrompt.isRequesting) {
                            val host = locationPrompt.host.owner as ConversationActivity
                            // Ask for location only when it is missing and no rationale has to be shown.
                            if (ContextCompat.checkSelfPermission(host, "android.permission.ACCESS_COARSE_LOCATION")
                                != PackageManager.PERMISSION_GRANTED
                                && !host.shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION")
                            ) {
                                // When the prompt cannot be shown or the guide key is not
                                // acquired, the session is not opened in this run. Only the
                                // notification prompt is scheduled.
                                if (host.canShowPermissionPrompt()) {
                                    if (host.notificationGuideStore.tryAcquire(host.locationGuideKey)) {
                                        // Both flags are set before launch, so a later run sees
                                        // isRequesting and opens the session without prompting
                                        // again.
                                        locationPrompt.isRequesting = true
                                        locationPrompt.hasRequested = true
                                        try {
                                            host.locationPermissionLauncher.launch("android.permission.ACCESS_COARSE_LOCATION")
                                        } catch (e: Exception) {
                                            locationPrompt.isRequesting = false
                                            locationPrompt.finish()
                                        }
                                        activity.conversationViewModel.sessionNavigator.open(pendingId, null)
                                    } else {
                                        activity.scheduleNotificationPrompt()
                                    }
                                } else {
                                    activity.scheduleNotificationPrompt()
                                }
                            } else {
                                activity.conversationViewModel.sessionNavigator.open(pendingId, null)
                            }
                        } else {
                            activity.conversationViewModel.sessionNavigator.open(pendingId, null)
                        }
                    }
                }
                // The notification check follows the session step in every run, but only while the
                // activity is alive and at least resumed.
                if (!activity.isFinishing && !activity.isDestroyed
                    && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                ) {
                    val scene = activity.pendingNotificationScene()
                    if (scene != null) {
                        if (!activity.canShowPermissionPrompt()) {
                            activity.scheduleNotificationPrompt()
                        } else {
                            // shouldPromptAfterFirstImage is cleared only when the request returns
                            // true for the FIRST_IMAGE scene. On every path, another notification
                            // check is scheduled afterwards.
                            if (activity.notificationPermissionController.request(scene)
                                && scene == NotificationGuideScene.FIRST_IMAGE
                            ) {
                                activity.shouldPromptAfterFirstImage = false
                            }
                            activity.scheduleNotificationPrompt()
                        }
                    }
                }
            }
            2 -> {
                // Fades the scroll-to-bottom button over 150 ms only when aiVisible equals false.
                if (activity.aiVisible == false) {
                    activity.binding.composeScrollToBottom.animate().alpha(0.0f).setDuration(150L).start()
                }
            }
            3 -> {
                // Cleared before the readiness checks, so the flag never stays set after this task
                // runs.
                activity.isTemplateSyncScheduled = false
                val tracker = activity.templateRequestTracker
                if (activity.isTemplateSyncReady && !activity.isFinishing && !activity.isDestroyed) {
                    val sessionId = activity.conversationId
                    tracker.attach(sessionId)
                    val job = activity.mindfulnessLauncherLazy.value.launch(activity)
                    // A job is adopted only if it is non-null and a different object from the
                    // stored one, so the completion callback is registered once per job.
                    if (job != null && job !== activity.mindfulnessJob) {
                        activity.mindfulnessJob = job
                        job.invokeOnCompletion(ConversationCallback(activity, 1))
                    }
                    if (activity.canShowLivePostcard()) {
                        if (activity.isLivePostcardActive) {
                            tracker.attach(sessionId)
                            // While a live postcard is active, a tracked pending session makes
                            // this run drop the active request and the stored result, then stop.
                            if (tracker.pendingSessionId != null) {
                                tracker.pendingSessionId = null
                                tracker.activeRequest = null
                                activity.pendingTemplateResult = null
                                return
                            }
                        }
                        val pending = activity.pendingTemplateResult
                        if (pending != null) {
                            val request = pending.first
                            activity.pendingTemplateResult = null
                            // Only the result of the request still tracked for this session is applied.
                            val matches = tracker.activeRequest == request && request.sessionId == sessionId
                            val requestSessionId = request.sessionId
                            val completion = if (!matches) {
                                null
                            } else {
                                // Example: force false with pendingSessionId equal to sessionId
                                // gives a final completion. Force false with any other pending id
                                // gives a non-final one. Either way, the tracker is cleared.
                                val isFinal = request.force || tracker.pendingSessionId == sessionId
                                tracker.activeRequest = null
                                tracker.pendingSessionId = null
                                Completion(isFinal)
                            }
                            if (completion != null) {
                                val isFinal = completion.isFinal
                                val loadResult = pending.second
                                if (loadResult.isSuccess) {
                                    val data = loadResult.getOrThrow()
                                    // A final success with no templates loads fallbacks for the
                                    // request's session. Any other success is applied only when no
                                    // live postcard is active, with the second argument true for
                                    // non-final results.
                                    if (isFinal && data.templates.isEmpty()) {
                                        activity.loadFallbackTemplates(requestSessionId)
                                    } else if (!activity.isLivePostcardActive) {
                                        activity.applyTemplateResult(data, !isFinal)
                                    }
                                }
                                val error = loadResult.exceptionOrNull()
                                if (error != null) {
                                    // A final failure falls back just like an empty final success.
                                    // A non-final failure shows the error message, or a generic
                                    // string when the message is null.
                                    if (isFinal) {
                                        activity.loadFallbackTemplates(requestSessionId)
                                    } else {
                                        val message = error.message
                                        showCenterToast(
                                            activity,
                                            message ?: activity.getString(R.string.live_postcard_composer_generic_error)
                                        )
                                    }
                                }
                            }
                        } else if (tracker.needsReload()) {
                            // With no stored result, templates are requested again only when the
                            // tracker reports that a reload is needed.
                            activity.requestTemplates(true)
                        }
                    }
                }
            }
            4 -> {
                // Insets are requested before the detector starts. Its suppliers are
                // ConversationLookup actions 20, 21 and 22, which return bottomInsets,
                // isRelayoutPending and isInputFocused on each call.
                ViewCompat.requestApplyInsets(activity.binding.root)
                activity.keyboardFallbackDetector.start(
                    activity.window,
                    activity.binding.root,
                    ConversationLookup(activity, 20),
                    ConversationLookup(activity, 21),
                    ConversationLookup(activity, 22),
                    ConversationCallback(activity, 0),
                )
            }
            5 -> {
                // Commits only when the pending deletion collection is non-empty.
                if (!activity.conversationViewModel.pendingDeletionIds.isEmpty()) {
                    activity.conversationViewModel.commitPendingDeletions()
                }
            }
            6 -> activity.updateDualCardPosition()
            7 -> activity.lifecycleScope.launch(block = BoundaryRefreshCallback(activity, null, 14))
            8 -> {
                // Feature bubbles are shown only with a positive count and no live postcard.
                // Otherwise their visibility is left as it is.
                if (activity.featureBubbleCount > 0 && !activity.isLivePostcardActive) {
                    activity.binding.layoutFeatureBubbles.visibility = View.VISIBLE
                }
            }
            9 -> activity.schedulePostcardPrompt()
            10 -> activity.uiEvents.tryEmit(Unit)
            11 -> {
                // The flag is cleared before voice input starts, so each set highlight is consumed
                // once.
                if (activity.hasPendingHighlight) {
                    activity.hasPendingHighlight = false
                    activity.startVoiceInput(activity.pendingHighlightView)
                }
            }
            else -> {
                val rootWindowInsets = ViewCompat.getRootWindowInsets(activity.binding.root)
                // Any action from 12 upward, or below 0, lands here. A null inset object or a
                // hidden IME resets the bottom inset to 0, while a visible IME leaves it
                // unchanged.
                if (rootWindowInsets == null || !rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                    activity.bottomInset = 0
                    activity.updateBottomInset(0)
                }
            }
        }
    }
}
