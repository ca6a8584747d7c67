/*
 * Runs one of two suspending jobs for the view model, chosen by kind. Kind 0 loads display details
 * for a target scene and then polls its status. Any other value refreshes the home content. Both
 * jobs write results into the view model's state with update. Both send unavailability errors to
 * setError, and both rethrow cancellation so the coroutine stops.
 */
package com.soltarex.somo.feature.whitenoise.ui

import com.soltarex.somo.feature.whitenoise.data.WhiteNoiseUnavailableException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import model.Content

class WhiteNoiseLoadCoroutine(
    val kind: Int,
    val viewModel: WhiteNoiseViewModel,
    val data: DisplayTarget?
) {
    suspend fun invokeSuspend() {
        when (kind) {
            0 -> loadTarget(data)
            else -> refreshHome()
        }
    }

    private suspend fun loadTarget(data: DisplayTarget?) {
        val target = data ?: return
        val repository = viewModel.configRepository
        val scene = repository.findScene(target.sceneId)
        // An online count given on the target takes precedence over the scene's own count.
        viewModel.state.update { it.copy(displayToken = scene?.displayToken, displayOnlineCount = target.onlineCount ?: scene?.onlineCount) }
        if (target.skipPolling) return
        // Poll the scene status while it is still the active sound
        while (coroutineContext.isActive && viewModel.isSoundActive(target.sceneId)) {
            val status = try {
                repository.fetchSceneStatus(target.sceneId, "WHITE_NOISE_PAGE")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed fetch ends polling only when an unavailability error exists, either
                // thrown or found in the repository snapshot. Other failures yield null, and
                // polling continues.
                val error = e as? WhiteNoiseUnavailableException ?: repository.currentSnapshot().error
                if (error != null) {
                    viewModel.setError(error)
                    return
                }
                null
            }
            // The job may have been cancelled, or the sound stopped, during the fetch. Checking
            // again keeps stale results out of the state.
            coroutineContext.ensureActive()
            if (!viewModel.isSoundActive(target.sceneId)) return
            // A status that belongs to a different scene is ignored.
            val current = status?.takeIf { it.sceneId == target.sceneId }

            if (current != null) {
                viewModel.state.update { it.copy(displayToken = current.displayToken, displayOnlineCount = current.displayOnlineCount) }
            }
            // Falls back to 15 seconds when nextRefreshSeconds is missing, zero or negative. For
            // example, 30 gives a 30000 ms delay.
            val seconds = current?.nextRefreshSeconds?.takeIf { it > 0 } ?: 15
            delay(seconds * 1000L)
        }
    }

    private suspend fun refreshHome() {
        try {
            // runCatching also traps cancellation, which is why onFailure rethrows it.
            runCatching { viewModel.refreshWithRetry(true) }
                .onSuccess {
                    // Content is shown, and the sleep timer extended by the listened time, only
                    // when handleUnavailable returns false.
                    if (!viewModel.handleUnavailable()) {
                        viewModel.state.update { state -> state.copy(loadState = Content(it)) }
                        val sessionState = viewModel.playbackController.sessionState.value
                        viewModel.extendSleepTimer(sessionState.listenedMs)
                    }
                }
                .onFailure {
                    if (it is CancellationException) throw it
                    (it as? WhiteNoiseUnavailableException ?: viewModel.configRepository.currentSnapshot().error)?.let { error -> viewModel.setError(error) }
                }
        } finally {
            // isPaused is cleared after success, failure or cancellation alike.
            viewModel.isPaused = false
        }
    }
}
