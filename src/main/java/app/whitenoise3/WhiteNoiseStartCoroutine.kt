/*
 * Makes one guarded attempt to start the onboarding white noise and returns whether playback
 * started. It checks eligibility and builds a start key, then registers a stop-all listener for
 * the length of the attempt. While holding the owner's start mutex, it loads the start state and
 * the audio data on the IO dispatcher. Between steps it re-runs the companion canStart, so a token
 * change, a recorded start or lost eligibility ends the attempt early. The finally block removes
 * the listener on every exit path.
 */
package app.whitenoise3

import app.coroutine.SuspendTask
import com.soltarex.somo.basework.common.DeviceUtils
import com.soltarex.somo.basework.common.audio.SomoAudioBus
import com.soltarex.somo.basework.common.utils.SomoLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import login.ui.KeyAction
import app.ui.callbacks.KeyTask

/** Starts the onboarding white noise for one start key while holding the owner's start lock. */
final class WhiteNoiseStartCoroutine(
  private val owner: WhiteNoiseOnboardingPlayer,
  private val category: String,
  private val taskKey: String,
  private val cacheKey: String,
  private val eligible: () -> Boolean,
) {
  /**
   * Ordinary failures return false. Cancellation is rethrown after a cleanup task runs.
   */
  suspend fun run(): Boolean {
    if (!owner.canStart(category, taskKey, cacheKey) || !eligible()) return false
    val startKey = android.support.v4.media.b.A(category, DeviceUtils.getDeviceId(owner.context), taskKey)
    if (owner.started.contains(startKey)) return false
    // The token is read once, before any suspension, so each later canStart call can tell whether
    // the session manager's token changed during the attempt.
    val token = owner.tokenProvider.token
    // getOrPut builds the eligibility check only when the key has none, so later attempts with the
    // same start key reuse the cached check.
    val started = owner.eligibilityCache.getOrPut(startKey) { owner.config.createEligibility(taskKey) }
    val listener = Any()
    SomoAudioBus.registerStopAllListener(listener, KeyAction(9, owner, startKey))
    try {
      return owner.startMutex.withLock {
        try {
          val start = withContext(Dispatchers.IO, SuspendTask(owner, startKey, cacheKey, taskKey, null, 13))
          // A clock domain mismatch records the key as started, so later calls for this key stop
          // at the early contains check.
          if (start.clockDomainId != owner.domain) {
            owner.started.add(startKey)
            WhiteNoiseOnboardingPlayer.startScene(owner, startKey)
            return false
          }
          if (start.consumed || start.automaticAttemptStopped) {
            return false
          }
          // The same re-check follows each suspending step, because any of them can outlast the
          // session or the eligibility.
          if (!canStart(owner, category, taskKey, cacheKey, token, startKey, started, eligible)) {
            WhiteNoiseOnboardingPlayer.launchScene(owner, startKey)
            return false
          }
          val data = com.facebook.imagepipeline.nativecode.c_2.F(owner.storage, cacheKey)
          if (!canStart(owner, category, taskKey, cacheKey, token, startKey, started, eligible)) {
            WhiteNoiseOnboardingPlayer.launchScene(owner, startKey)
            return false
          }
          // A blank audio url counts as missing.
          val url = data.getAudioUrl().takeIf { !it.isBlank() } ?: return false
          withContext(Dispatchers.IO, StartKeyTask(owner, startKey, null, 1))
          if (!canStart(owner, category, taskKey, cacheKey, token, startKey, started, eligible)) {
            WhiteNoiseOnboardingPlayer.launchScene(owner, startKey)
            return false
          }
          val request = start.request
          val title = data.getTitle()
          // Passing canStart as a lambda lets the config keep re-checking validity while it starts
          // playback.
          val status = owner.config.startPlayback(
            request,
            title,
            url,
            { canStart(owner, category, taskKey, cacheKey, token, startKey, started, eligible) },
            true,
            StartKeyCallback(owner, startKey, null, 1),
          )
          // A failed start still runs variant 3 of the task when the active session belongs to
          // this task key and is active.
          if (!status) {
            val session = owner.config.activeSession
            if (session != null && session.taskKey == taskKey && session.active) {
              withContext(Dispatchers.IO, StartKeyTask(owner, startKey, null, 3))
            }
          }
          // The scene is launched when the cached check fails or the key was recorded as started
          // during playback.
          if (!started.invoke() || owner.started.contains(startKey)) {
            WhiteNoiseOnboardingPlayer.launchScene(owner, startKey)
          }
          status
        } catch (error: CancellationException) {
          // NonCancellable lets this cleanup finish although the coroutine is cancelled, and
          // rethrowing keeps the cancellation propagating.
          withContext(NonCancellable, KeyTask(owner, startKey, null, 8))
          throw error
        } catch (error: Exception) {
          if (!canStart(owner, category, taskKey, cacheKey, token, startKey, started, eligible)) {
            WhiteNoiseOnboardingPlayer.launchScene(owner, startKey)
          }
          // Only the exception's simple class name is logged.
          SomoLog.w("WhiteNoiseOnboarding", "welcome start failed: " + error.javaClass.simpleName)
          false
        }
      }
    } finally {
      SomoAudioBus.unregisterStopAllListener(listener)
    }
  }

  companion object {
    /** Checks that the start request is still valid for the current session. */
    @JvmStatic
    fun canStart(
        owner: WhiteNoiseOnboardingPlayer,
        category: String,
        taskKey: String,
        cacheKey: String,
        token: String,
        startKey: String,
        started: () -> Boolean,
        eligible: () -> Boolean,
    ): Boolean {
        // Because && short-circuits, the started and eligible lambdas run only after the cheaper
        // owner and token checks pass.
        return owner.canStart(category, taskKey, cacheKey) && owner.sessionManager.token == token && !owner.started.contains(startKey) && started.invoke() && eligible.invoke()
    }
  }
}
