package com.soltarex.somo

import java.util.concurrent.CancellationException

class SessionLifecycleJob(
    private val app: App,
    private val mode: Int
) {
    suspend fun invoke() {
        // Mode 0 suspends until the event flow ends; any other mode runs one setup pass and
        // returns.
        when (mode) {
            // Collects session events for as long as the job lives
            0 -> app.sessionManager!!.sessionEvent.collect(SessionEventHandler(app))
            else -> {
                // Waits for the network setup; on failure the follow-up tasks are skipped
                try {
                    app.networkStarter!!.awaitConfig(false)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the job still stops; only other failures are
                    // swallowed.
                    throw e
                } catch (_: Exception) {
                    return
                }
                // A failed privacy task is ignored and the job ends normally.
                try {
                    app.loginTaskProvider.get().runLaunchAndLoginTasks()
                    app.restorePendingNickname()
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                }
            }
        }
    }
}
