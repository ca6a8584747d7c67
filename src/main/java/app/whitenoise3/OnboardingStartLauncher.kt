/*
 * A suspendable action that applies one onboarding start-record update for a scene: kind 0 marks
 * the onboarding entry consumed, and other kinds consume the first-start snapshot.
 */
package app.whitenoise3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OnboardingStartLauncher(
    private val store: WhiteNoiseOnboardingPlayer,
    private val sceneId: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() = launch()

    suspend fun launch() {
        // The store update runs on the IO dispatcher; the caller suspends until it finishes, and
        // any exception it throws is passed on to the caller.
        withContext(Dispatchers.IO) {
            // kind 0 runs record update 0, any other kind runs record update 2
            updateOnboardingStartRecord(store, sceneId, if (kind == 0) 0 else 2)
        }
    }
}
