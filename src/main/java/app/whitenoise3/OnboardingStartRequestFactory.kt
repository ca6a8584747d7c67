/*
 * Builds a WhiteNoiseStartRequest each time it is invoked, using the store's repository. It then
 * replaces the scene payload JSON and sets the event source to ONBOARDING.
 */
package app.whitenoise3

import android.os.SystemClock
import app.whitenoise.WhiteNoiseRemoteSource
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import java.util.UUID

// kind 0 reuses the store's session id; any other kind starts with a fresh one
internal class OnboardingStartRequestFactory(
    private val store: WhiteNoiseSessionStore,
    private val sceneId: String,
    private val scenePayloadJson: String,
    private val kind: Int,
) : () -> WhiteNoiseStartRequest {
    /**
     * Each call builds a new request, so for any kind other than 0, repeated calls get different
     * random session ids.
     */
    override fun invoke(): WhiteNoiseStartRequest =
        when (kind) {
            // The cast throws ClassCastException unless the repository is a
            // WhiteNoiseRemoteSource, and elapsedRealtime is read separately for each call.
            0 -> (store.repository as WhiteNoiseRemoteSource).buildStartRequest(
                sceneId,
                null,
                null,
                store.sessionId,
                SystemClock.elapsedRealtime(),
            ).copy(
                scenePayloadJson = scenePayloadJson,
                eventSource = "ONBOARDING",
            )

            else -> (store.repository as WhiteNoiseRemoteSource).buildStartRequest(
                sceneId,
                null,
                null,
                UUID.randomUUID().toString(),
                SystemClock.elapsedRealtime(),
            ).copy(
                scenePayloadJson = scenePayloadJson,
                eventSource = "ONBOARDING",
            )
        }
}
