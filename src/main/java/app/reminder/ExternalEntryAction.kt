package app.reminder

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.SystemClock
import androidx.activity.OnBackPressedDispatcher
import app.lane.ConfigProvider
import mindfulness.MindfulnessOverlayHost
import mindfulness.OverlayHolder
import app.whitenoise2.Available
import app.whitenoise2.BedtimeTime
import app.whitenoise2.ReminderKind
import app.whitenoise2.WhiteNoiseBedtimeState
import app.whitenoise3.StopReason
import com.soltarex.somo.DeepLinkDispatcher
import com.soltarex.somo.openPersonalizedPush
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
     * Only cases 2, 4 and 10 return a value. Every other case returns Unit. The kinds that no built
     * file constructs stand in ExternalEntryActionKind<N>.kt, out of the build (the last branch, for
     * any caseId without one, in ExternalEntryActionKind29.kt).
     */
    override fun invoke(): Any? {
        when (caseId) {
            0 -> (receiver as BroadcastReceiver.PendingResult).finish()
            1 -> {
                // Routes the pending external entry to the screen that matches its target.
                val dispatcher = receiver as DeepLinkDispatcher
                val registry = dispatcher.mindfulnessLauncherProvider
                val queue = dispatcher.entryQueue
                val req = queue.pending.value
                // When nothing is queued, this runs the personalized push dispatch and then the
                // conversation dispatch, and stops.
                if (req == null) {
                    dispatcher.dispatchPersonalizedPush()
                    dispatcher.dispatchToConversation()
                    return Unit
                }

                val currentUserId = dispatcher.getCurrentUserId()
                // Without a focused activity nothing happens, and this call does not consume the
                // pending request.
                val activity = dispatcher.findFocusedActivity() ?: return Unit
                var targetClass: Class<out Activity> = MainActivity::class.java

                // With no signed-in user, the only move is to send a non-main activity without an
                // overlay to MainActivity. On MainActivity only HOME lands, and every other target
                // keeps waiting.
                if (currentUserId == null) {
                    val isMain = activity is MainActivity
                    if (!isMain && !dispatcher.isOverlayShowing(activity)) {
                        dispatcher.dispatchRequest(req, MainActivity::class.java)
                    } else if (isMain && req.link.target == ExternalTarget.HOME) {
                        dispatcher.onEntryLanded(req, handoffStarted = false)
                    }
                    return Unit
                }

                val linkAccountId = req.link.personalizedPush?.userId
                // A push addressed to another account is redirected to HOME instead of its own
                // target. Both checks are needed because a push without a userId skips the
                // redirect.
                if (req.link.personalizedPush != null && linkAccountId != null && linkAccountId != currentUserId) {
                    dispatcher.openDeepLink(ExternalDeepLink(ExternalTarget.HOME))
                    return Unit
                }

                // From here on the request comes from readyFor(currentUserId). The pending value
                // read above is used only for the checks made before this point.
                val readyRequest = queue.readyFor(currentUserId) ?: return Unit
                // An activity that is not resumed, or one showing an overlay, gets a state refresh
                // and a later retry instead of navigation.
                if (!dispatcher.isActivityResumed(activity) || dispatcher.isOverlayShowing(activity)) {
                    dispatcher.refreshDispatchState()
                    return Unit
                }

                // An existing instance of the target wins over the default class. HOME and
                // MINDFULNESS keep MainActivity.
                val targetActivity = dispatcher.findTargetActivity(readyRequest.link.target)
                if (targetActivity != null) {
                    targetClass = targetActivity.javaClass
                } else {
                    when (readyRequest.link.target) {
                        ExternalTarget.HOME, ExternalTarget.MINDFULNESS -> {}
                        ExternalTarget.CHAT, ExternalTarget.LIVE -> targetClass = ConversationActivity::class.java
                        ExternalTarget.REVIEW -> targetClass = SolveVelActivity::class.java
                        ExternalTarget.WHITE_NOISE -> targetClass = WhiteNoiseActivity::class.java
                    }
                }

                // This also catches a focused activity of the right class that is not the instance
                // found above, so the request goes to that instance.
                if (activity.javaClass != targetClass || (targetActivity != null && activity !== targetActivity)) {
                    dispatcher.dispatchRequest(readyRequest, targetClass)
                    return Unit
                }

                dispatcher.pendingDestination = null
                // CHAT and REVIEW wait while a mindfulness overlay is still bound.
                if (readyRequest.link.target == ExternalTarget.CHAT || readyRequest.link.target == ExternalTarget.REVIEW) {
                    val host = (activity as? OverlayHolder)?.getHost()
                    if (host?.hasBinding() == true) {
                        dispatcher.refreshDispatchState()
                        return Unit
                    }
                }

                when (readyRequest.link.target) {
                    ExternalTarget.HOME -> {
                        // The active flow is cancelled before the overlay closes. The cast and the
                        // !! throw if the activity has no overlay host.
                        registry.get().findActiveFlow(activity)?.cancel(null)
                        (activity as OverlayHolder).getHost()!!.closeImmediately()
                        dispatcher.onEntryLanded(readyRequest, handoffStarted = false)
                    }
                    ExternalTarget.MINDFULNESS -> {
                        // Without a host or an account id, the request returns here and neither
                        // lands nor completes.
                        val host = (activity as? OverlayHolder)?.getHost() ?: return Unit
                        val readyAccountId = readyRequest.accountId ?: return Unit
                        // Recording lastLinkId lets a later call complete the request at the check
                        // below, without launching the overlay again.
                        if (host.isSameSession(readyAccountId)) {
                            dispatcher.lastLinkId = readyRequest.id
                            val binding = host.binding
                            if (binding != null) {
                                val webView = binding.webView
                                val root = binding.root
                                // Hand off only when the overlay is fully shown and idle.
                                if (host.isSameSession(readyAccountId) && host.isReady && host.pendingState == null &&
                                    !host.isClosing && root.isShown && root.alpha == 1.0f &&
                                    webView.isShown && webView.alpha == 1.0f
                                ) {
                                    // The alpha checks count a fade that is still running as not
                                    // ready. The handoff waits for full opacity.
                                    dispatcher.onEntryLanded(readyRequest, handoffStarted = true)
                                    return Unit
                                }
                            }
                            dispatcher.refreshDispatchState()
                            return Unit
                        }
                        // The current session is different, yet this request was already handed
                        // off, so it is completed and nothing is relaunched.
                        if (dispatcher.lastLinkId == readyRequest.id) {
                            queue.complete(readyRequest.id)
                            return Unit
                        }
                        // A still-active wait for the same request id is not started a second
                        // time.
                        if (dispatcher.pendingRequestId == readyRequest.id && dispatcher.pendingJob?.isActive == true) {
                            dispatcher.refreshDispatchState()
                            return Unit
                        }
                        val launcher = registry.get()
                        val flow = launcher.findActiveFlow(activity)
                        // An active flow is reused. A binding with no flow only refreshes. A
                        // launch starts only when neither exists, and a null launch result skips
                        // the refresh.
                        if (flow != null) {
                            dispatcher.awaitActivityReady(readyRequest, activity, flow)
                            dispatcher.refreshDispatchState()
                        } else if (host.hasBinding()) {
                            dispatcher.refreshDispatchState()
                        } else {
                            launcher.launch(activity, MindfulnessSource.HOME_ENTRY)?.let {
                                dispatcher.awaitActivityReady(readyRequest, activity, it)
                                dispatcher.refreshDispatchState()
                            }
                        }
                    }
                    ExternalTarget.CHAT -> {
                        if (readyRequest.link.needGreetingMessage) {
                            dispatcher.bindConversationEntries(activity as ConversationActivity, currentUserId)
                            dispatcher.onEntryLanded(readyRequest, handoffStarted = false)
                            return Unit
                        }
                        if (readyRequest.link.personalizedPush != null) {
                            val tickets = dispatcher.personalizedPushStore.consumeEntriesForUser(currentUserId)
                            if (tickets.invalidated) {
                                dispatcher.openDeepLink(ExternalDeepLink(ExternalTarget.HOME))
                                return Unit
                            }
                            for (ticket in tickets.tickets) {
                                // add() returns false for ids already in flight, so each entry
                                // opens once per batch. The activity is held weakly, and an id
                                // found in dispatchedIds is passed on as already dispatched.
                                if (dispatcher.inFlightIds.add(ticket.entryId)) {
                                    dispatcher.pendingActivities[ticket.entryId] = WeakReference(activity)
                                    // This throws if a ticket carries no personalized push link.
                                    val pLink = ticket.link.personalizedPush ?: throw IllegalArgumentException("Required value was null.")
                                    (activity as ConversationActivity).openPersonalizedPush(
                                        pLink,
                                        ticket.entryId in dispatcher.dispatchedIds
                                    ) {
                                        dispatcher.onPersonalizedEntryShown(ticket)
                                    }
                                }
                            }
                            dispatcher.onEntryLanded(readyRequest, handoffStarted = false)
                            return Unit
                        }
                        // With a touch id the conversation loads in place. Otherwise the existing
                        // ConversationActivity is brought forward, and REORDER_TO_FRONT with
                        // SINGLE_TOP avoids stacking a second copy.
                        val touchId = DeepLinkDispatcher.resolveTouchId(readyRequest.link)
                        if (touchId != null) {
                            (activity as ConversationActivity).loadConversation(currentUserId, touchId, false)
                            dispatcher.onEntryLanded(readyRequest, handoffStarted = false)
                            return Unit
                        }
                        activity.startActivity(
                            Intent(activity, ConversationActivity::class.java).addFlags(
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            )
                        )
                        dispatcher.onEntryLanded(readyRequest, handoffStarted = false)
                    }
                    ExternalTarget.REVIEW -> dispatcher.onEntryLanded(readyRequest, handoffStarted = false)
                    ExternalTarget.WHITE_NOISE -> {
                        val wnActivity = activity as WhiteNoiseActivity
                        val key = dispatcher.requestKey(readyRequest)
                        // The activity restarts only when its intent token differs from this
                        // request's key. A missing extra reads as null, which does not match a
                        // non-null key. The same request therefore does not reload the screen
                        // twice.
                        if (wnActivity.intent.getStringExtra("white_noise_external_request_token") != key) {
                            activity.startActivity(
                                WhiteNoiseActivity.createIntent(activity, readyRequest.link.entrySource, dispatcher.requestKey(readyRequest))
                            )
                        }
                        dispatcher.onEntryLanded(readyRequest, handoffStarted = false)
                    }
                    ExternalTarget.LIVE -> {
                        val touchId = DeepLinkDispatcher.resolveTouchId(readyRequest.link)
                        if (touchId != null) {
                            (activity as ConversationActivity).loadConversation(currentUserId, touchId, true)
                            dispatcher.onEntryLanded(readyRequest, handoffStarted = false)
                            return Unit
                        }
                        activity.startActivity(
                            Intent(activity, ConversationActivity::class.java).addFlags(
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            ).putExtra("com.soltarex.somo.chat.extra.OPEN_LIVE_FROM_DEEPLINK", true)
                                .putExtra("com.soltarex.somo.chat.extra.DEEPLINK_ACCOUNT_ID", currentUserId)
                        )
                        dispatcher.onEntryLanded(readyRequest, handoffStarted = false)
                    }
                }
            }
            2 -> return (receiver as MindfulnessOverlayHost).hasBinding()
            3 -> (receiver as MindfulnessOverlayHost).closeImmediately()
            4 -> Unit // kind 4: constructed nowhere in the build; its body stands in ExternalEntryActionKind4.kt, out of the build
            5 -> (receiver as OnBackPressedDispatcher).onBackPressed()
            6 -> (receiver as WhiteNoisePlayerViewModel).clearChatMode()
            7 -> Unit // kind 7: constructed nowhere in the build; its body stands in ExternalEntryActionKind7.kt, out of the build
            8 -> (receiver as WhiteNoisePlayerViewModel).clearChatMode()
            9 -> Unit // kind 9: constructed nowhere in the build; its body stands in ExternalEntryActionKind9.kt, out of the build
            10 -> Unit // kind 10: constructed nowhere in the build; its body stands in ExternalEntryActionKind10.kt, out of the build
            11 -> Unit // kind 11: constructed nowhere in the build; its body stands in ExternalEntryActionKind11.kt, out of the build
            12 -> (receiver as OnBackPressedDispatcher).onBackPressed()
            13 -> (receiver as OnBackPressedDispatcher).onBackPressed()
            14 -> Unit // kind 14: constructed nowhere in the build; its body stands in ExternalEntryActionKind14.kt, out of the build
            15 -> Unit // kind 15: constructed nowhere in the build; its body stands in ExternalEntryActionKind15.kt, out of the build
            16 -> Unit // kind 16: constructed nowhere in the build; its body stands in ExternalEntryActionKind16.kt, out of the build
            17 -> Unit // kind 17: constructed nowhere in the build; its body stands in ExternalEntryActionKind17.kt, out of the build
            18 -> Unit // kind 18: constructed nowhere in the build; its body stands in ExternalEntryActionKind18.kt, out of the build
            19 -> Unit // kind 19: constructed nowhere in the build; its body stands in ExternalEntryActionKind19.kt, out of the build
            20 -> Unit // kind 20: constructed nowhere in the build; its body stands in ExternalEntryActionKind20.kt, out of the build
            21 -> Unit // kind 21: constructed nowhere in the build; its body stands in ExternalEntryActionKind21.kt, out of the build
            22 -> (receiver as WhiteNoiseViewModel).resetState()
            23 -> Unit // kind 23: constructed nowhere in the build; its body stands in ExternalEntryActionKind23.kt, out of the build
            24 -> (receiver as OnBackPressedDispatcher).onBackPressed()
            25 -> Unit // kind 25: constructed nowhere in the build; its body stands in ExternalEntryActionKind25.kt, out of the build
            26 -> Unit // kind 26: constructed nowhere in the build; its body stands in ExternalEntryActionKind26.kt, out of the build
            27 -> Unit // kind 27: constructed nowhere in the build; its body stands in ExternalEntryActionKind27.kt, out of the build
            28 -> Unit // kind 28: constructed nowhere in the build; its body stands in ExternalEntryActionKind28.kt, out of the build
            else -> Unit // caseIds without a branch of their own: constructed nowhere in the build; its body stands in ExternalEntryActionKind29.kt, out of the build
        }
        return Unit
    }
}
