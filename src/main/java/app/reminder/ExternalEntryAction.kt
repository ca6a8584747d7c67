package app.reminder

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.SystemClock
import androidx.activity.OnBackPressedDispatcher
import app.build.BuildInfo
import app.lane.ConfigProvider
import mindfulness.MindfulnessOverlayHost
import mindfulness.OverlayHolder
import app.whitenoise2.Available
import app.whitenoise2.BedtimeTime
import app.whitenoise2.ContentLoaded
import app.whitenoise2.ReminderKind
import app.whitenoise2.WhiteNoiseBedtimeState
import app.whitenoise3.StopReason
import com.soltarex.somo.DeepLinkDispatcher
import com.soltarex.somo.MainActivity
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import com.soltarex.somo.feature.push.ExternalDeepLink
import com.soltarex.somo.feature.push.ExternalTarget
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActivity
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsViewModel
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

// Bound callable reference; invoke() dispatches on caseId to the referenced member.
class ExternalEntryAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseId: Int
) : FunctionReference(arity, boundReceiver, owner, name, signature, flags), Function0<Any?> {
    /**
     * Only cases 2, 4 and 10 return a value. Every other case returns Unit, and any caseId without
     * its own branch falls into the last branch, which closes the bedtime time picker.
     */
    override fun invoke(): Any? {
        when (caseId) {
            0 -> (receiver as BroadcastReceiver.PendingResult).finish()
            1 -> {
                // Routes the pending external entry to the screen that matches its target.
                val d = receiver as DeepLinkDispatcher
                val registry = d.registryProvider
                val queue = d.entryQueue
                val req = queue.pending.value
                // When nothing is queued, this runs the personalized push dispatch and then the
                // conversation dispatch, and stops.
                if (req == null) {
                    d.dispatchPersonalizedPush()
                    d.dispatchToConversation()
                    return Unit
                }

                val currentUserId = d.getCurrentUserId()
                // Without a focused activity nothing happens, and this call does not consume the
                // pending request.
                val activity = d.findFocusedActivity() ?: return Unit
                var targetClass: Class<out Activity> = MainActivity::class.java

                // With no signed-in user, the only move is to send a non-main activity without an
                // overlay to MainActivity. On MainActivity only HOME lands, and every other target
                // keeps waiting.
                if (currentUserId == null) {
                    val isMain = activity is MainActivity
                    if (!isMain && !d.isOverlayShowing(activity)) {
                        d.dispatchRequest(req, MainActivity::class.java)
                    } else if (isMain && req.link.target == ExternalTarget.HOME) {
                        d.onEntryLanded(req, handoffStarted = false)
                    }
                    return Unit
                }

                val linkAccountId = req.link.personalizedPush?.userId
                // A push addressed to another account is redirected to HOME instead of its own
                // target. Both checks are needed because a push without a userId skips the
                // redirect.
                if (req.link.personalizedPush != null && linkAccountId != null && linkAccountId != currentUserId) {
                    d.openDeepLink(ExternalDeepLink(ExternalTarget.HOME))
                    return Unit
                }

                // From here on the request comes from readyFor(currentUserId). The pending value
                // read above is used only for the checks made before this point.
                val req2 = queue.readyFor(currentUserId) ?: return Unit
                // An activity that is not resumed, or one showing an overlay, gets a state refresh
                // and a later retry instead of navigation.
                if (!d.isActivityResumed(activity) || d.isOverlayShowing(activity)) {
                    d.refreshDispatchState()
                    return Unit
                }

                // An existing instance of the target wins over the default class. HOME and
                // MINDFULNESS keep MainActivity.
                val targetActivity = d.findTargetActivity(req2.link.target)
                if (targetActivity != null) {
                    targetClass = targetActivity.javaClass
                } else {
                    when (req2.link.target) {
                        ExternalTarget.HOME, ExternalTarget.MINDFULNESS -> {}
                        ExternalTarget.CHAT, ExternalTarget.LIVE -> targetClass = ConversationActivity::class.java
                        ExternalTarget.REVIEW -> targetClass = SolveVelActivity::class.java
                        ExternalTarget.WHITE_NOISE -> targetClass = WhiteNoiseActivity::class.java
                    }
                }

                // This also catches a focused activity of the right class that is not the instance
                // found above, so the request goes to that instance.
                if (activity.javaClass != targetClass || (targetActivity != null && activity !== targetActivity)) {
                    d.dispatchRequest(req2, targetClass)
                    return Unit
                }

                d.pendingDestination = null
                // CHAT and REVIEW wait while a mindfulness overlay is still bound.
                if (req2.link.target == ExternalTarget.CHAT || req2.link.target == ExternalTarget.REVIEW) {
                    val host = (activity as? OverlayHolder)?.getHost()
                    if (host?.hasBinding() == true) {
                        d.refreshDispatchState()
                        return Unit
                    }
                }

                when (req2.link.target) {
                    ExternalTarget.HOME -> {
                        // The active flow is cancelled before the overlay closes. The cast and the
                        // !! throw if the activity has no overlay host.
                        registry.get().findActiveFlow(activity)?.cancel(null)
                        (activity as OverlayHolder).getHost()!!.closeImmediately()
                        d.onEntryLanded(req2, handoffStarted = false)
                    }
                    ExternalTarget.MINDFULNESS -> {
                        // Without a host or an account id, the request returns here and neither
                        // lands nor completes.
                        val host = (activity as? OverlayHolder)?.getHost() ?: return Unit
                        val req2AccountId = req2.accountId ?: return Unit
                        // Recording lastLinkId lets a later call complete the request at the check
                        // below, without launching the overlay again.
                        if (host.isSameSession(req2AccountId)) {
                            d.lastLinkId = req2.id
                            val binding = host.binding
                            if (binding != null) {
                                val webView = binding.webView
                                val root = binding.root
                                // Hand off only when the overlay is fully shown and idle.
                                if (host.isSameSession(req2AccountId) && host.isReady && host.pendingState == null &&
                                    !host.isClosing && root.isShown && root.alpha == 1.0f &&
                                    webView.isShown && webView.alpha == 1.0f
                                ) {
                                    // The alpha checks count a fade that is still running as not
                                    // ready. The handoff waits for full opacity.
                                    d.onEntryLanded(req2, handoffStarted = true)
                                    return Unit
                                }
                            }
                            d.refreshDispatchState()
                            return Unit
                        }
                        // The current session is different, yet this request was already handed
                        // off, so it is completed and nothing is relaunched.
                        if (d.lastLinkId == req2.id) {
                            queue.complete(req2.id)
                            return Unit
                        }
                        // A still-active wait for the same request id is not started a second
                        // time.
                        if (d.pendingRequestId == req2.id && d.pendingJob?.isActive == true) {
                            d.refreshDispatchState()
                            return Unit
                        }
                        val launcher = registry.get()
                        val flow = launcher.findActiveFlow(activity)
                        // An active flow is reused. A binding with no flow only refreshes. A
                        // launch starts only when neither exists, and a null launch result skips
                        // the refresh.
                        if (flow != null) {
                            d.awaitActivityReady(req2, activity, flow)
                            d.refreshDispatchState()
                        } else if (host.hasBinding()) {
                            d.refreshDispatchState()
                        } else {
                            launcher.launch(activity, MindfulnessSource.HOME_ENTRY)?.let {
                                d.awaitActivityReady(req2, activity, it)
                                d.refreshDispatchState()
                            }
                        }
                    }
                    ExternalTarget.CHAT -> {
                        if (req2.link.needGreetingMessage) {
                            d.bindConversationEntries(activity as ConversationActivity, currentUserId)
                            d.onEntryLanded(req2, handoffStarted = false)
                            return Unit
                        }
                        if (req2.link.personalizedPush != null) {
                            val tickets = d.personalizedPushStore.fetch(currentUserId)
                            if (tickets.shouldOpenHome) {
                                d.openDeepLink(ExternalDeepLink(ExternalTarget.HOME))
                                return Unit
                            }
                            for (ticket in tickets.entries) {
                                // add() returns false for ids already in flight, so each entry
                                // opens once per batch. The activity is held weakly, and an id
                                // found in dispatchedIds is passed on as already dispatched.
                                if (d.inFlightIds.add(ticket.entryId)) {
                                    d.pendingActivities[ticket.entryId] = WeakReference(activity)
                                    // This throws if a ticket carries no personalized push link.
                                    val pLink = ticket.link.personalizedPush ?: throw IllegalArgumentException("Required value was null.")
                                    (activity as ConversationActivity).openPersonalizedPush(
                                        pLink,
                                        ticket.entryId in d.dispatchedIds
                                    ) {
                                        d.onPersonalizedEntryShown(ticket)
                                    }
                                }
                            }
                            d.onEntryLanded(req2, handoffStarted = false)
                            return Unit
                        }
                        // With a touch id the conversation loads in place. Otherwise the existing
                        // ConversationActivity is brought forward, and REORDER_TO_FRONT with
                        // SINGLE_TOP avoids stacking a second copy.
                        val touchId = DeepLinkDispatcher.resolveTouchId(req2.link)
                        if (touchId != null) {
                            (activity as ConversationActivity).loadConversation(currentUserId, touchId, false)
                            d.onEntryLanded(req2, handoffStarted = false)
                            return Unit
                        }
                        activity.startActivity(
                            Intent(activity, ConversationActivity::class.java).addFlags(
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            )
                        )
                        d.onEntryLanded(req2, handoffStarted = false)
                    }
                    ExternalTarget.REVIEW -> d.onEntryLanded(req2, handoffStarted = false)
                    ExternalTarget.WHITE_NOISE -> {
                        val wnActivity = activity as WhiteNoiseActivity
                        val key = d.requestKey(req2)
                        // The activity restarts only when its intent token differs from this
                        // request's key. A missing extra reads as null, which does not match a
                        // non-null key. The same request therefore does not reload the screen
                        // twice.
                        if (wnActivity.intent.getStringExtra("white_noise_external_request_token") != key) {
                            activity.startActivity(
                                WhiteNoiseActivity.createIntent(activity, req2.link.entrySource, d.requestKey(req2))
                            )
                        }
                        d.onEntryLanded(req2, handoffStarted = false)
                    }
                    ExternalTarget.LIVE -> {
                        val touchId = DeepLinkDispatcher.resolveTouchId(req2.link)
                        if (touchId != null) {
                            (activity as ConversationActivity).loadConversation(currentUserId, touchId, true)
                            d.onEntryLanded(req2, handoffStarted = false)
                            return Unit
                        }
                        activity.startActivity(
                            Intent(activity, ConversationActivity::class.java).addFlags(
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            ).putExtra("com.soltarex.somo.chat.extra.OPEN_LIVE_FROM_DEEPLINK", true)
                                .putExtra("com.soltarex.somo.chat.extra.DEEPLINK_ACCOUNT_ID", currentUserId)
                        )
                        d.onEntryLanded(req2, handoffStarted = false)
                    }
                }
            }
            2 -> return (receiver as MindfulnessOverlayHost).hasBinding()
            3 -> (receiver as MindfulnessOverlayHost).closeImmediately()
            4 -> {
                // Non-beta builds return the bare version. Beta builds append "|" plus the config
                // key, or "|default" when the config is disabled, e.g. version V gives
                // "V|default".
                val suffixKey = if (BuildInfo.channel == "beta") {
                    val config = ConfigProvider.current()
                    if (config.enabled) "|" + config.toKey() else "|default"
                } else {
                    ""
                }
                return BuildInfo.version + suffixKey
            }
            5 -> (receiver as OnBackPressedDispatcher).onBackPressed()
            6 -> (receiver as WhiteNoisePlayerViewModel).clearChatMode()
            7 -> {
                val vm = receiver as WhiteNoisePlayerViewModel
                val state = vm.uiState
                // The picker time is read before the state loop, so the bedtime saved here is the
                // one committed when the step moves to NOTIFY_INTRO.
                val selected = state.value.bedtime.pickerTime
                vm.playerController.setBedtime(selected)
                vm.mediaSession.reschedule()
                val gate = vm.notificationPromptGate
                // The gate is marked only if today's prompt was still available.
                if (gate.canPromptToday()) {
                    gate.markPromptedToday()
                }
                var oldValue: WhiteNoisePlayerUiState
                // The copy is rebuilt from the latest value until compareAndSet succeeds. A
                // concurrent update is therefore merged, not overwritten.
                do {
                    oldValue = state.value
                    val newValue = oldValue.copy(
                        bedtime = oldValue.bedtime.copy(
                            step = ReminderKind.NOTIFY_INTRO
                        )
                    )
                } while (!state.compareAndSet(oldValue, newValue))
            }
            8 -> (receiver as WhiteNoisePlayerViewModel).clearChatMode()
            9 -> (receiver as WhiteNoisePlayerViewModel).cancelPendingJobs()
            10 -> {
                val engine = (receiver as WhiteNoisePlayerViewModel).playback.engine
                val player = engine.player
                // With no player, the last recorded position stands in.
                return if (player != null) player.currentPosition else engine.lastPositionMs
            }
            11 -> {
                val vm = receiver as WhiteNoisePlayerViewModel
                val state = vm.uiState
                val currentState = state.value
                if (currentState.isPlaybackReady()) {
                    // Prompts appear only when playback is ready and neither a prompt nor a
                    // bedtime step is showing.
                    if (!currentState.showNotificationPrompt && currentState.bedtime.step == ReminderKind.NONE) {
                        val gate = vm.notificationPromptGate
                        val playerController = vm.playerController
                        // If this user was already prompted, or today's prompt is used up, the
                        // notification prompt shows instead of the time picker.
                        if (playerController.hasPrompted() || !gate.canPromptToday()) {
                            var oldValue: WhiteNoisePlayerUiState
                            do {
                                oldValue = state.value
                            } while (!state.compareAndSet(
                                    oldValue,
                                    oldValue.copy(showNotificationPrompt = true)
                                )
                            )
                        } else {
                            var oldValue: WhiteNoisePlayerUiState
                            do {
                                oldValue = state.value
                                val newValue = oldValue.copy(
                                    bedtime = WhiteNoiseBedtimeState(
                                        step = ReminderKind.TIME_PICKER,
                                        pickerTime = playerController.getBedtime() ?: BedtimeTime.DEFAULT
                                    )
                                )
                            } while (!state.compareAndSet(oldValue, newValue))
                            // Both marks come after the picker state is published, so the picker
                            // is already showing when they are set.
                            playerController.markPrompted()
                            gate.markPromptedToday()
                        }
                    }
                }
            }
            12 -> (receiver as OnBackPressedDispatcher).onBackPressed()
            13 -> (receiver as OnBackPressedDispatcher).onBackPressed()
            14 -> {
                val vm = receiver as WhiteNoisePlayerViewModel
                if (!vm.isUnavailable()) {
                    val state = vm.uiState
                    var oldValue: WhiteNoisePlayerUiState
                    do {
                        oldValue = state.value
                        val newValue = oldValue.copy(isDismissingScene = true)
                    } while (!state.compareAndSet(oldValue, newValue))
                    vm.stopGuideTimer()
                }
            }
            15 -> {
                val pc = (receiver as WhiteNoisePlayerViewModel).playback
                // A session resets only once it has a finish reason.
                if (pc.state.value.finishReason != null) {
                    pc.resetSession()
                }
            }
            16 -> {
                val pc = (receiver as WhiteNoisePlayerViewModel).playback
                // The interaction is counted before the stop.
                pc.interactionCount++
                pc.stopWithReason(StopReason.USER_STOPPED, true)
            }
            17 -> {
                val vm = receiver as WhiteNoisePlayerViewModel
                val pc = vm.playback
                val state = vm.uiState
                if (!vm.isUnavailable()) {
                    val currentState = state.value
                    if (currentState.unavailableReason == null) {
                        val data = currentState.currentScene
                        if (data != null) {
                            // A running session only toggles play and pause from the UI's
                            // isPlaying. Otherwise a new session starts from the current scene's
                            // data.
                            if (pc.stateView.flow.value.isRunning()) {
                                pc.setUserPlaying(!state.value.isPlaying)
                            } else {
                                pc.startSession(
                                    sceneId = data.sceneId,
                                    mode = data.mode,
                                    startTs = data.startTs,
                                    isGuide = data.isGuide,
                                )
                            }
                            vm.cancelPendingJobs()
                        }
                    }
                }
            }
            18 -> {
                val vm = receiver as WhiteNoisePlayerViewModel
                val state = vm.uiState
                var oldValue: WhiteNoisePlayerUiState
                do {
                    oldValue = state.value
                    var newValue = oldValue
                    // With an unavailable reason, the loop writes back the unchanged value.
                    if (newValue.unavailableReason == null) {
                        newValue = newValue.copy(isLoading = true)
                    }
                } while (!state.compareAndSet(oldValue, newValue))
                vm.cancelPendingJobs()
            }
            19 -> {
                val vm = receiver as WhiteNoisePlayerViewModel
                val state = vm.uiState
                var oldValue: WhiteNoisePlayerUiState
                do {
                    oldValue = state.value
                } while (!state.compareAndSet(oldValue, oldValue.copy(isLoading = false)))
                vm.cancelPendingJobs()
            }
            20 -> {
                val vm = receiver as WhiteNoisePlayerViewModel
                val state = vm.uiState
                // The minutes are clamped to 1..120. For example, 0 becomes 1 (60,000 ms) and 200
                // becomes 120 (7,200,000 ms).
                val targetMinutes = state.value.timerMinutes.coerceIn(1, 120)
                var oldValue: WhiteNoisePlayerUiState
                do {
                    oldValue = state.value
                } while (!state.compareAndSet(oldValue, oldValue.copy(isLoading = false)))
                val pc = vm.playback
                val durationMs = targetMinutes * 60000L
                val controller = pc.reporter
                pc.timerFinished = false
                // Abort any running fade and restore full volume.
                val fader = pc.engine.fader
                // The fade reset and full volume apply even when no timer is set below.
                fader.generation++
                fader.isFading = false
                fader.fadeTarget = null
                fader.setVolume(1f)
                val flow = pc.state
                val prevState = flow.value
                // durationMs is at least 60,000 after the clamp, so only the session state gates
                // the timer.
                val isPlaying = prevState.isRunning() && prevState.finishReason == null
                val shouldPlay = prevState.isPlaying
                if (isPlaying && durationMs > 0L) {
                    pc.cancelTimerJobs()
                    controller.updatePlayedTime(flow.value.elapsedMs)
                    if (shouldPlay) pc.markPauseStart()
                    pc.timerJob?.cancel(null)
                    pc.timerJob = null
                    // Playing sets absolute epoch and elapsedRealtime deadlines. Paused stores
                    // only the remaining ms, so the countdown does not run while paused.
                    val newState = flow.value.copy(
                        timerEndEpochMs = if (shouldPlay) System.currentTimeMillis() + durationMs else null,
                        timerEndElapsedMs = if (shouldPlay) SystemClock.elapsedRealtime() + durationMs else null,
                        timerRemainingMs = if (shouldPlay) null else durationMs,
                    )
                    flow.value = newState
                    if (shouldPlay) pc.scheduleTimer()
                    val durationSec = (durationMs / 1000L).toInt()
                    // The clamp keeps this within 60..7200 seconds, e.g. 120 minutes gives 7200.
                    if (durationSec in 60..7200) {
                        controller.scheduleHeartbeat(durationSec)
                        if (!pc.statsReported) {
                            // The session id and play token are captured before the launch, so
                            // tracking uses the values current at this moment.
                            val bid = pc.sessionId
                            val mode = pc.playToken
                            pc.scope.launch {
                                pc.trackSleepTimer(bid, controller, mode)
                            }
                        }
                    }
                }
                vm.cancelPendingJobs()
            }
            21 -> {
                val vm = receiver as WhiteNoiseViewModel
                val state = vm.state
                state.value.requiredTab?.let {
                    val firstSound = it.scene()
                    // A sound is auto-selected only if the user has not picked one.
                    if (firstSound != null && !state.value.hasUserSelection) {
                        vm.selectSound(firstSound, false)
                    }
                }
            }
            22 -> (receiver as WhiteNoiseViewModel).resetState()
            23 -> {
                val vm = receiver as WhiteNoiseViewModel
                val state = vm.state
                val currentState = state.value
                val requiredTab = currentState.requiredTab
                if (requiredTab != null && requiredTab !is Available) {
                    val content = currentState.content
                    // Without loaded content the list is empty. mode and sceneId then stay the
                    // same, but the pending fields are still cleared.
                    val filtered = (content as? ContentLoaded)?.data?.categories?.values?.flatten() ?: emptyList()
                    val unlocked = filtered.filter { it.isUnlocked }
                    // Prefer a random unlocked scene other than the current one.
                    val nextScene = unlocked.filter { it.id != currentState.sceneId }.randomOrNull() ?: unlocked.randomOrNull()
                    var oldValue: WhiteNoiseUiState
                    do {
                        oldValue = state.value
                        val newValue = oldValue.copy(
                            mode = nextScene?.mode ?: oldValue.mode,
                            sceneId = nextScene?.id ?: oldValue.sceneId,
                            requiredTab = null,
                            isSwitching = false,
                            pendingPreview = null,
                            pendingSelection = null,
                            pendingPrompt = null
                        )
                    } while (!state.compareAndSet(oldValue, newValue))
                }
            }
            24 -> (receiver as OnBackPressedDispatcher).onBackPressed()
            25 -> {
                val vm = receiver as WhiteNoiseSleepSettingsViewModel
                val state = vm.state
                var oldValue: WhiteNoiseSleepSettingsUiState
                do {
                    oldValue = state.value
                } while (!state.compareAndSet(
                        oldValue,
                        oldValue.copy(showPermissionGuide = false)
                    )
                )
            }
            26 -> {
                val vm = receiver as WhiteNoiseSleepSettingsViewModel
                val state = vm.state
                var oldValue: WhiteNoiseSleepSettingsUiState
                do {
                    oldValue = state.value
                    // The draft starts from the saved bedtime each time the picker opens.
                    val newValue = oldValue.copy(
                        showTimePicker = true,
                        bedtimeDraft = oldValue.bedtime
                    )
                } while (!state.compareAndSet(oldValue, newValue))
            }
            27 -> {
                val vm = receiver as WhiteNoiseSleepSettingsViewModel
                val state = vm.state
                var oldValue: WhiteNoiseSleepSettingsUiState
                do {
                    oldValue = state.value
                } while (!state.compareAndSet(
                        oldValue,
                        oldValue.copy(isRepeatExpanded = !oldValue.isRepeatExpanded)
                    )
                )
            }
            28 -> {
                val vm = receiver as WhiteNoiseSleepSettingsViewModel
                val state = vm.state
                val draft = state.value.bedtimeDraft
                // The draft is saved and the reminder rescheduled before the UI commits it and
                // closes the picker.
                vm.scheduler.setBedtime(draft)
                vm.notificationGate.reschedule()
                var oldValue: WhiteNoiseSleepSettingsUiState
                do {
                    oldValue = state.value
                } while (!state.compareAndSet(
                        oldValue,
                        oldValue.copy(
                            bedtime = draft,
                            showTimePicker = false
                        )
                    )
                )
            }
            else -> {
                // Closing the picker here leaves the bedtime unchanged and does not save the
                // draft.
                val vm = receiver as WhiteNoiseSleepSettingsViewModel
                val state = vm.state
                var oldValue: WhiteNoiseSleepSettingsUiState
                do {
                    oldValue = state.value
                } while (!state.compareAndSet(
                        oldValue,
                        oldValue.copy(showTimePicker = false)
                    )
                )
            }
        }
        return Unit
    }
}
