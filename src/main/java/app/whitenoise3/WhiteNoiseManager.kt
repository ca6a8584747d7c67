/*
 * Keeps one lazily built WhiteNoiseSession and routes start requests through it. ensureSession
 * attaches the audio bus on every call, then builds the session with its controller, recovery
 * manager and checks only once and caches it in session. createStartCallback and startPlayback go
 * through ensureSession first, while checkStartState reads session without creating one. The scope
 * runs on the main dispatcher with a SupervisorJob, so one failed child does not cancel the
 * others.
 */
package app.whitenoise3

import android.content.Context
import app.mindfulness3.IndexedProvider
import app.whitenoise.FollowupSession
import app.whitenoise.WhiteNoiseRemoteSource
import app.whitenoise.WhiteNoiseRepository
import com.soltarex.somo.basework.common.audio.SomoAudioBus
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseEmptyPlaceholder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import service.ContextHolder
import service.ServiceController
import whitenoise.WhiteNoiseCacheStore
import whitenoise.WhiteNoiseStateStore

/**
 * Owns the white-noise playback session and decides how start requests
 * are handled.
 */
class WhiteNoiseManager(
    private val context: Context,
    private val stateStore: WhiteNoiseEmptyPlaceholder,
    val store: WhiteNoiseStateStore,
    internal val cacheStore: WhiteNoiseCacheStore,
    val assetStore: WhiteNoiseRepository,
) {
    internal var session: WhiteNoiseSession? = null
    val playback: WhiteNoiseSession? get() = session
    val storage: FollowupSession = WhiteNoiseRemoteSource(assetStore.api, assetStore.sessionManager)
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    fun createStartCallback(requestId: String): () -> Boolean {
        ensureSession()
        val s = requireNotNull(session)
        // Snapshot of the interaction count at creation, handed to the check along with the
        // request id.
        val interactionToken = s.interactionCount
        // True when the session has no scene yet or this request is already the current one.
        val switchedScene = !s.state.value.hasScene || s.currentRequestId == requestId
        return SessionStillCurrentCheck(switchedScene, interactionToken, s, requestId)
    }

    fun ensureSession(): WhiteNoiseSession {
        SomoAudioBus.attach(context)
        // Comes after the attach so the bus is attached even when the cached session is returned.
        session?.let { return it }

        val controller = PlaybackController(context)
        val recovery = WhiteNoiseRecoveryManager(
            storage,
            IndexedProvider(10),
            IndexedProvider(11),
            IndexedProvider(12),
            cacheStore,
        )
        // foregroundCheck runs DeferredAction kind 2, which is true while the asset snapshot
        // carries no unavailable mark.
        return WhiteNoiseSession(
            playerEngine = controller,
            clock = stateStore,
            serviceController = ServiceController(ContextHolder(context.applicationContext)),
            scope = scope,
            experience = recovery,
            foregroundCheck = { DeferredAction(this, 2)() == true },
        ).also { session = it }
    }

    suspend fun startPlayback(
        request: WhiteNoiseStartRequest,
        title: String?,
        playableUrl: String?,
        checkAction: () -> Boolean,
        launchOnly: Boolean,
        startSuccess: suspend () -> Unit,
    ): Boolean {
        ensureSession()
        val s = session ?: return false
        return s.startSuspending(request, title, playableUrl, checkAction, launchOnly, startSuccess)
    }

    fun checkStartState(requestId: String, sceneId: String): AttemptDecision {
        // No session means nothing to reuse or wait on, and none is created here.
        val current = session ?: return AttemptDecision.NEW_ATTEMPT
        val state = current.state

        // Request already attempted: reuse only when it is still the current one on the same scene.
        if (requestId in current.startedRequestIds) {
            // Example: request "r1" already started and still current on scene "a" gives REUSE for
            // "a" and WAIT for "b".
            return if (current.currentRequestId == requestId && state.value.sceneId == sceneId) {
                AttemptDecision.REUSE
            } else {
                AttemptDecision.WAIT
            }
        }

        // Same request still without a token: wait, or discard it and decide afresh.
        if (current.currentRequestId == requestId && current.experience.currentSession == null) {
            if (current.starting) {
                return AttemptDecision.WAIT
            }
            // Not starting and still without a token, so the request is dropped and the scene
            // check below decides.
            current.discardRequest()
        }

        // A finished session on the same scene counts as new: scene "a" with a finishReason set
        // gives NEW_ATTEMPT for "a".
        val sameScene = state.value.sceneId == sceneId && state.value.finishReason == null
        return if (sameScene) AttemptDecision.REUSE else AttemptDecision.NEW_ATTEMPT
    }
}
