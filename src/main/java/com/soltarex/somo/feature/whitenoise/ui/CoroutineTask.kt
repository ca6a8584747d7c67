/*
 * Runs suspend tasks for several screens. A polling loop sends registered chat request ids in
 * batches and routes onboarding replies apart from ordinary messages. A review deletion saves a
 * pending request before it submits it. Compose helpers drive a hold-to-stop button, the home
 * greeting entry and an overlay that follows the keyboard. Mutexes guard the polling registry, the
 * pending deletion and follow-up candidates, and the polling and deletion paths rethrow
 * cancellation so the calling scope can stop them.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import com.soltarex.somo.basework.common.haptic.SomoHapticType
import com.soltarex.somo.basework.common.haptic.SomoHaptics
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.data.api.dto.BatchUpdateRequest
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.chat.sync.OnboardingFollowupStore.Candidate
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.history.data.review.ReviewDeleteRequest
import com.soltarex.somo.feature.history.data.review.ReviewDeleteTarget
import com.soltarex.somo.feature.history.data.review.ReviewDeletionException
import com.soltarex.somo.feature.history.data.review.ReviewPendingEntity
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel
import followup.FollowupSync
import followup.followupMutex
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import app.mindfulness.launcher.MindfulnessLauncher
import app.chat2.MessagePollingPool
import reply.PendingReply
import reply.ReplyStatus
import app.history.ReviewDeletionService
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Each round sends the first 10 registered ids, so with 23 ids the first 10 go out each round. The
 * loop ends only when the registry is empty, checked before the request and again after a 500 ms
 * pause.
 */
private suspend fun MessagePollingPool.pollMessages() {
    while (true) {
        // The ids are copied under the lock, so the network call runs without holding the mutex.
        val targetIds = mutex.withLock { requestRegistry.ids.take(10) }
        if (targetIds.isEmpty()) return
        try {
            // The lease is read once, so every later validity check compares against the lease
            // that sent this request.
            val lease = currentLease()
            val onboardingState = onboarding.stateStore.find(lease.accountId)
            val response = api.pollMessages(lease.authorization, BatchUpdateRequest(targetIds))
            // The lease changed while the request was running: start over without waiting.
            if (!isLeaseValid(lease)) continue
            if (!response.isSuccess) {
                SomoLog.w("MessagePollingPool", "polling响应非success: code=${response.code} msg=${response.msg} requestIds=$targetIds")
            } else {
                val list = response.data?.messages ?: emptyList()
                SomoLog.d(
                    "MessagePollingPool",
                    "polling请求ids=$targetIds 响应消息数=${list.size} types=${list.map { it.messageType }} states=${list.map { it.state }}",
                )
                // The batch takes the onboarding path if the pool flags it, or if any message's
                // stored protocolExtra parses as an onboarding payload or as nickname-scene JSON
                // with a nicknameHistory object. A message with no id or no local record counts as
                // ordinary.
                val hasOnboardingReply = onboarding.isOnboardingBatch(list) || list.any { dto ->
                    val messageId = dto.messageId ?: return@any false
                    val extra = lease.messageDao.findById(messageId)?.protocolExtra ?: return@any false
                    OnboardingPayload.parse(extra) != null || OnboardingPayload.parseJson(extra)?.let { json ->
                        com.facebook.imagepipeline.nativecode.b.N(json, "messageScene") == "onboardingNickname" &&
                            json.get("nicknameHistory")?.isJsonObject == true
                    } == true
                }
                if (!hasOnboardingReply) {
                    handleMessages(list, lease)
                } else {
                    // Delivery and each reply suspend, so the lease is checked again before
                    // delivery and before each reply.
                    ensureLease(lease)
                    val replies = onboarding.deliverOnboarding(
                        list,
                        onboardingState,
                        token = lease.authorization.removePrefix("Bearer "),
                        session = lease.session,
                        isStillValid = { isLeaseValid(lease) },
                    )
                    for (reply in replies) {
                        ensureLease(lease)
                        val replyId = reply.id ?: continue
                        // A waiting reply is awaited, and then its reply message ids are
                        // acknowledged. Any other reply is completed at once. Both kinds then
                        // acknowledge the ids listed in protocolExtra.
                        if (reply.status == ReplyStatus.WAITING_REPLY) {
                            awaitReply(replyId, reply.trigger)
                            val replyMessageIds = reply.payload()?.replyMessageIds ?: emptyList()
                            for (messageId in replyMessageIds) acknowledge(messageId)
                        } else {
                            completeReply(replyId)
                        }
                        for (messageId in OnboardingPayload.messageIds(reply.protocolExtra)) acknowledge(messageId)
                    }
                    finishOnboardingRound(lease)
                }
            }
        } catch (e: CancellationException) {
            // Rethrowing lets cancellation end the loop. Other errors are only logged, and polling
            // goes on after the pause.
            throw e
        } catch (e: Throwable) {
            SomoLog.e("MessagePollingPool", "轮询失败: ${e.message}", e)
        }
        delay(500L)
        // Ids registered during the pause keep the loop running.
        if (mutex.withLock { requestRegistry.ids.isEmpty() }) return
    }
}

/**
 * Takes 1 to 100 valid targets and fails if deletion is disabled. Under deleteMutex it reuses the
 * owner's pending record or creates one, then marks and submits it. Every non-cancellation error
 * becomes a failed Result. Errors that are not ReviewDeletionException, including the require
 * checks, are wrapped as UNKNOWN, so their own messages are not returned.
 */
suspend fun ReviewDeletionService.deleteReviews(targets: List<ReviewDeleteTarget>): Result<List<ReviewDeleteTarget>> {
    return try {
        require(targets.size in 1..100) { "一次最多选择100条回顾" }
        require(targets.all { it.isValid }) { "部分回顾暂时无法删除，请刷新后重新选择" }
        // The copy fixes the requested targets for the later comparison and serialization.
        val requested = targets.toList()
        if (!isDeleteEnabled()) {
            throw ReviewDeletionException("REVIEW_DELETE_DISABLED", "删除功能暂不可用")
        }
        val session = requireSession()
        deleteMutex.withLock {
            // The session is checked again inside the lock, since waiting for the lock can outlast
            // it.
            checkSession(session)
            val existing = pendingDao().findPending(session.ownerId)
            val pending = if (existing != null) {
                // Sets ignore order and duplicates. A pending [A, B] matches a request of [B, A],
                // but a request of [A] fails.
                if (targetsOf(existing).toSet() != requested.toSet()) {
                    throw ReviewDeletionException("UNKNOWN", "删除结果暂未确认，请重试")
                }
                existing
            } else {
                // A new record gets a random UUID and the serialized request, and it is inserted
                // in a transaction before it is submitted.
                ReviewPendingEntity(
                    session.ownerId,
                    UUID.randomUUID().toString(),
                    gson.toJson(ReviewDeleteRequest(requested)),
                ).also { created ->
                    runInTransaction(session) { insertPending(session, created) }
                }
            }
            markPending(session, pending)
            submitPending(session, pending)
            Result.success(targetsOf(pending))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e as? ReviewDeletionException ?: ReviewDeletionException("UNKNOWN", "删除结果暂未确认，请重试"))
    }
}

/**
 * When the button is pressed, hold progress runs from 0 to 1 over 1000 ms with a haptic ramp. When
 * that finishes, the code marks completion, plays a medium haptic, resets both bars and calls
 * onStop. If the hold animation is interrupted, the exception skips those steps, so stopCompleted
 * stays false. On release, the ramp is cancelled and any visible press fades out over 180 ms.
 */
suspend fun markWhiteNoiseStop(
    pressProgress: Animatable<Float, AnimationVector1D>,
    holdProgress: Animatable<Float, AnimationVector1D>,
    view: View,
    isPressed: MutableState<Boolean>,
    stopCompleted: MutableState<Boolean>,
    onStop: State<() -> Unit>,
) {
    if (isPressed.value) {
        pressProgress.snapTo(1f)
        holdProgress.snapTo(0f)
        SomoHaptics.startRamp(view.context, stopHoldRamp)
        val curve = tween<Float>(durationMillis = 1_000, easing = LinearEasing)
        holdProgress.animateTo(1f, curve)
        stopCompleted.value = true
        SomoHaptics.cancelRamp()
        SomoHaptics.perform(view, SomoHapticType.MEDIUM, "white_noise_stop_hold_complete")
        pressProgress.snapTo(0f)
        holdProgress.snapTo(0f)
        // onStop is read through State, so the latest lambda is the one called.
        onStop.value.invoke()
        return
    }
    SomoHaptics.cancelRamp()

    if (pressProgress.value > 0f) {
        val fade = tween<Float>(durationMillis = 180, easing = EaseOut)
        pressProgress.animateTo(0f, fade)
        holdProgress.snapTo(0f)
    }
}

/**
 * Ids whose lookup throws or finds nothing are dropped, and the order follows the set's iteration.
 */
private suspend fun ConversationViewModel.loadPendingMessageReplies(
    ids: Set<String>,
): List<PendingReply> = ids.mapNotNull { runCatching { repository.findReply(it) }.getOrNull() }

private suspend fun MindfulnessLauncher.refreshMindfulness(
    sessionId: String,
    openId: String,
    token: String,
    launchUrl: String,
) {
    // A failed preload is only logged, so it never reaches the caller.
    runCatching {
        resolveCachedAsset(sessionId, openId, token, launchUrl)
    }.onFailure { error ->
        SomoLog.w("MDF/Launcher", "[resultReview.preload] failed sessionId=${sessionId} err=$error")
    }
}

private suspend fun <T> SomoMainViewModel.showHomeGreeting(
    entryProgress: Animatable<Float, AnimationVector1D>,
    homeReady: MutableState<Boolean>,
    greetingLoaded: State<Boolean>,
    greetingText: State<T>,
    displayedGreeting: MutableState<T>,
) {
    // If the entry was already shown, it snaps to the end and skips waiting for the greeting.
    if (entryAnimated) {
        entryProgress.snapTo(1f)
        homeReady.value = true
        return
    }
    // Suspends until greetingLoaded becomes true, then copies the text once so later changes don't
    // alter the shown greeting.
    snapshotFlow { greetingLoaded.value }.first { it }
    displayedGreeting.value = greetingText.value
    // The flag is set before the 800 ms animation, so a rerun after an interruption snaps instead
    // of animating again.
    entryAnimated = true
    entryProgress.animateTo(
        1f,
        animationSpec = tween(durationMillis = 800),
    )
    homeReady.value = true
}

/**
 * Marks a matching non-FAILED candidate READY only after its messages load. Account and
 * environment are checked both before and after the suspending load, so a switch during the load
 * leaves the candidate untouched. A missing candidate, DAO or load result ends the sync quietly.
 */
private suspend fun FollowupSync.syncFollowup(candidate: Candidate) {
    followupMutex.withLock {
        if (
            sessionManager.userId != candidate.accountId
            || environment() != candidate.environment
        ) {
            return@withLock
        }
        val current = candidates().firstOrNull {
            isSameCandidate(it, candidate) && it.deliveryState != "FAILED"
        } ?: return@withLock
        val messageDao = messageDaoFor(candidate.accountId) ?: return@withLock
        loadFollowupMessages(current, messageDao) ?: return@withLock
        if (
            sessionManager.userId != candidate.accountId
            || environment() != candidate.environment
        ) {
            return@withLock
        }
        markDelivered(current.copy(contentReady = true, deliveryState = "READY"))
    }
}

private suspend fun followImeOverlay(
    imeInsets: WindowInsets,
    density: Density,
    navigationInsets: WindowInsets,
    inputOffset: Animatable<Float, AnimationVector1D>,
    overlayOffset: MutableState<Float>,
    shouldFollowIme: State<Boolean>,
) {
    snapshotFlow {
        val imeBottom = imeInsets.getBottom(density)
        val navigationBottom = navigationInsets.getBottom(density)
        // With the keyboard at 900 px and the navigation bar at 120 px, the offset is 780. Values
        // below zero clamp to 0. When not following, the overlay mirrors inputOffset, whose
        // animated value also re-emits.
        if (shouldFollowIme.value) maxOf(imeBottom - navigationBottom, 0).toFloat() else inputOffset.value
    }.collect { overlayOffset.value = it }
}
