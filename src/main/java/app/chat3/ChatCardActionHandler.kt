/*
 * Handles taps on chat card components, and the kind passed at construction picks the branch for
 * every call. Kind 0 reads the value as a mindfulness practice payload and opens the mindfulness
 * launcher. Any other kind reads it as a white-noise payload and opens the catalog, plays a scene,
 * or runs the onboarding welcome flow. Launchers are fetched from application-level Hilt entry
 * points on each tap. The welcome coroutine is stored on the activity, so a newer tap cancels an
 * older one, and only the job that owns the stored reference clears it.
 */
package app.chat3

import androidx.lifecycle.lifecycleScope
import app.chat.bubble.WhiteNoiseComponentItem
import app.mindfulness.launcher.MindfulnessComponent
import app.mindfulness.report.MindfulnessErrorPresenter
import com.soltarex.somo.basework.common.audio.WhiteNoiseLauncherEntryPoint
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.whitenoise.WhiteNoiseChatCardPayload
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessOpenMode
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessPracticeComponentPayload
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSessionStatus
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

class ChatCardActionHandler(
    private val activity: ConversationActivity,
    private val kind: Int,
) : Function2<String, Any, Unit> {
    override fun invoke(messageId: String, value: Any) {
        when (kind) {
            0 -> {
                // The value must match the kind's payload type, or this cast throws
                // ClassCastException.
                val payload = value as MindfulnessPracticeComponentPayload
                if (payload.source == "ONBOARDING") {
                    // The tracking check compares against the literal "ONBOARDING", separately
                    // from the enum mapping below.
                    UbaTracker.trackClick(122674, "chat_page", "main_d2_mindfulness_card")
                }
                activity.dismissInput()
                val mindfulnessLauncher = EntryPointAccessors.fromApplication(
                    activity.applicationContext,
                    MindfulnessComponent::class.java
                ).mindfulnessLauncher()
                // A whitespace-only id such as "  " trims to empty and becomes null, so the
                // invalid-response error is shown instead of launching.
                val sessionId = payload.sessionId?.trim()?.takeIf { it.isNotEmpty() }
                if (sessionId == null) {
                    MindfulnessErrorPresenter.show(activity, MindfulnessException.InvalidResponse(), emptyMap<String, Any?>())
                } else {
                    // Any source that is not the onboarding raw value, including null, is treated
                    // as a chat component launch.
                    val source = if (payload.source == MindfulnessSource.ONBOARDING.raw) {
                        MindfulnessSource.ONBOARDING
                    } else {
                        MindfulnessSource.CHAT_COMPONENT
                    }
                    // Onboarding sessions always open in the launcher's default mode
                    val openMode = if (source != MindfulnessSource.ONBOARDING) {
                        // A running session opens in practice mode and a completed one in result
                        // mode. Any other or missing status leaves the mode null.
                        when (payload.status?.trim()) {
                            MindfulnessSessionStatus.RUNNING.raw -> MindfulnessOpenMode.PRACTICE
                            MindfulnessSessionStatus.COMPLETED.raw -> MindfulnessOpenMode.RESULT
                            else -> null
                        }
                    } else {
                        null
                    }
                    // A blank target date is dropped the same way as the session id, and
                    // onboarding launches never pass one.
                    val targetDate = if (source != MindfulnessSource.ONBOARDING) {
                        payload.targetDate?.trim()?.takeIf { it.isNotEmpty() }
                    } else {
                        null
                    }
                    mindfulnessLauncher.launch(activity, source, openMode, sessionId, payload = targetDate)
                }
            }
            else -> {
                val payload = value as WhiteNoiseChatCardPayload
                // An empty user id counts as no user, which skips the tracking below.
                val userId = activity.sessionManager.userId.takeIf { it.isNotEmpty() }
                // Looks up the first displayed white-noise row with the tapped message's client
                // id. The row is only used to decide tracking.
                val messageItem = activity.adapter.currentList
                    .filterIsInstance<WhiteNoiseComponentItem>()
                    .firstOrNull { it.message.clientMsgId == messageId }
                // The click is tracked only for the onboarding welcome card that belongs to the
                // signed-in user.
                if (userId != null && messageItem != null && messageItem.payload.isOnboardingWelcome && messageItem.message.userId == userId) {
                    UbaTracker.trackClick(127395, "chat_page", "main_ob_gift_whitenoise")
                }
                val sceneId = payload.normalizedSceneId
                // If the launcher cannot be obtained, the failure is swallowed and the tap does
                // nothing.
                val launcherOrNull = try {
                    EntryPointAccessors.fromApplication(
                        activity.applicationContext,
                        WhiteNoiseLauncherEntryPoint::class.java
                    ).whiteNoiseLauncher()
                } catch (_: Throwable) {
                    null
                }
                if (launcherOrNull != null) {
                    // A null or empty scene id opens the catalog instead of a specific scene.
                    if (sceneId.isNullOrEmpty()) {
                        launcherOrNull.openCatalog(activity)
                    } else {
                        val requestId = payload.requestId
                        // The welcome path needs both the onboarding flag and a non-blank request
                        // id. Otherwise the scene is played directly.
                        if (payload.isOnboardingWelcome && !requestId.isNullOrBlank()) {
                            val onboardingUserId = activity.sessionManager.userId.takeIf { it.isNotEmpty() }
                            // With no signed-in user, the welcome tap does nothing.
                            if (onboardingUserId != null) {
                                // Cancels any earlier welcome attempt so only one runs at a time.
                                activity.welcomeJob?.cancel(null)
                                val job = activity.lifecycleScope.launch {
                                    val opened = launcherOrNull.openOnboardingWelcome(activity, onboardingUserId, requestId, sceneId)
                                    // The toast is shown only while the activity is alive and still
                                    // on the same account.
                                    if (!opened && !activity.isFinishing && !activity.isDestroyed &&
                                        activity.sessionManager.userId == onboardingUserId
                                    ) {
                                        showCenterToast(activity, activity.getString(R.string.white_noise_card_open_failed))
                                    }
                                }
                                activity.welcomeJob = job
                                // The identity check stops an older job that finishes late from
                                // clearing the reference to a newer job.
                                job.invokeOnCompletion { if (activity.welcomeJob === job) activity.welcomeJob = null }
                            }
                        } else {
                            launcherOrNull.playScene(activity, sceneId)
                        }
                    }
                }
            }
        }
    }
}
