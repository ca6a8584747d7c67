package app.whitenoise3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OnboardingStartLauncher(
    private val store: WhiteNoiseSessionStore,
    private val sceneId: String,
    private val kind: Int,
) {
    suspend fun launch() {
        // launch returns only after the update finishes on the IO dispatcher; its exceptions
        // propagate.
        withContext(Dispatchers.IO) {
            // kind 0 runs record update 0, any other kind runs record update 2
            updateOnboardingStartRecord(store, sceneId, if (kind == 0) 0 else 2)
        }
    }
}
