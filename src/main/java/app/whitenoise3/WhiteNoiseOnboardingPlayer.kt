package app.whitenoise3

import android.content.Context
import app.mindfulness3.IndexedProvider
import app.whitenoise.WhiteNoiseRemoteSource
import app.whitenoise.WhiteNoiseRepository
import android.os.SystemClock
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import com.soltarex.somo.basework.common.SessionManager
import java.io.File
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import whitenoise.WhiteNoiseStateStore

class WhiteNoiseOnboardingPlayer(
    internal val context: Context,
    internal val sessionManager: SessionManager,
    internal val storage: WhiteNoiseRepository,
    internal val repository: WhiteNoiseStateStore,
    internal val config: WhiteNoiseManager,
) {
    /**
     * Onboarding and welcome data are kept in two separate files under filesDir.
     */
    internal val onboardingStore = OnboardingStartStore(
        file = File(context.filesDir, "white_noise_onboarding"),
    )
    internal val welcomeStore = OnboardingStartStore(
        file = File(context.filesDir, "white_noise_onboarding_welcome"),
    )
    /**
     * Shared with OnboardingStartTask, so starts for this player run one at a time.
     */
    internal val lock = Mutex()
    internal val instanceId = UUID.randomUUID().toString()
    internal val sceneCache = LinkedHashMap<String, Any?>()
    private val pendingSceneIds = LinkedHashSet<String>()
    private val recoveredSceneIds = LinkedHashSet<String>()

    internal suspend fun recoverScene(sceneId: String) {
        // add returns false for a repeat, so each scene id is recovered at most once per player
        // instance.
        if (!recoveredSceneIds.add(sceneId)) return
        try {
            // 已有进行中的播放会话时不再恢复。
            val state = config.playback?.state?.value
            // A missing playback or state counts as having no active session, so recovery still
            // runs.
            if (state == null || !state.hasActiveSession()) {
                WhiteNoiseRecoveryManager(
                    config.storage,
                    IndexedProvider(10),
                    IndexedProvider(11),
                    IndexedProvider(12),
                    config.cacheStore,
                ).flushRecoveries()
            }
        } catch (exception: Exception) {
            // Removing the id on failure lets a later call retry that scene. The exception still
            // propagates.
            recoveredSceneIds.remove(sceneId)
            throw exception
        }
    }

    internal suspend fun launchScene(sceneId: String) {
        pendingSceneIds += sceneId
        // Runs the scene task on the IO dispatcher and suspends until it finishes.
        withContext(Dispatchers.IO) { updateOnboardingStartRecord(this@WhiteNoiseOnboardingPlayer, sceneId, 5) }
    }

    /** Decides how a tap on an onboarding scene goes: reuse the running session, start anew, or wait. */
    suspend fun attemptStart(tapAttemptId: String, sceneId: String, challengeId: String): AttemptDecision =
        config.checkStartState(tapAttemptId, sceneId)

    /** Plays the welcome scene in chat, without the player screen. */
    suspend fun playOnboardingWelcome(attemptId: String, sceneId: String, progressRef: String, markStarted: () -> Boolean): Boolean =
        OnboardingStartTask(this, attemptId, sceneId, sessionManager.userId, markStarted).run()

    /** Plays the reward scene in chat, without the player screen. */
    suspend fun playOnboardingReward(attemptId: String, sceneId: String, progressRef: String, markStarted: () -> Boolean): Boolean =
        OnboardingStartTask(this, attemptId, sceneId, sessionManager.userId, markStarted).run()

    /** The key of one onboarding start: user, device and attempt. */
    internal fun onboardingToken(userId: String, deviceId: String, attemptId: String): String =
        UUID.nameUUIDFromBytes("$userId|$deviceId|$attemptId".toByteArray()).toString()

    /** The stored start of [token], or a new one for [sceneId] written now. */
    internal fun createStartRecord(token: String, sceneId: String): OnboardingStartRecord =
        onboardingStore.getOrCreate(token) {
            WhiteNoiseRemoteSource(storage.api, sessionManager).buildStartRequest(
                sceneId,
                "ONBOARDING",
                null,
                instanceId,
                SystemClock.elapsedRealtime(),
            )
        }

    companion object {
        /**
         * Same user checks as OnboardingStartTask but without activeCheck. It also requires a
         * valid scene id and a non-blank experience id.
         */
        internal fun canStart(
            player: WhiteNoiseOnboardingPlayer,
            userId: String,
            sceneId: String,
            experienceId: String,
        ): Boolean {
            return !userId.isBlank() &&
                player.sessionManager.isRealUser() &&
                player.sessionManager.userId == userId &&
                !sceneId.isBlank() &&
                !experienceId.isBlank()
        }
    }
}
