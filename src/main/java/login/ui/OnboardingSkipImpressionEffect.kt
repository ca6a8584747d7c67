/*
 * Sends at most one impression for the onboarding skip button, guarded by the shared
 * impressionSent state. run first returns early on cheap checks, then waits one frame and checks
 * the state again, along with tracker readiness and a RESUMED lifecycle, before it sets the flag
 * and tracks the impression.
 */
package login.ui

import androidx.compose.runtime.withFrameNanos
import com.soltarex.somo.basework.common.track.uba.UbaTracker

internal class OnboardingSkipImpressionEffect(
    private val enabled: Boolean,
    private val owner: androidx.lifecycle.LifecycleOwner,
    private val skipVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val dismissed: androidx.compose.runtime.MutableState<Boolean>,
    private val impressionSent: androidx.compose.runtime.MutableState<Boolean>,
) {
    suspend fun run() {
        if (!skipVisible.value || !enabled || dismissed.value || impressionSent.value) return
        // Waiting one frame lets skipVisible or dismissed change before the second check.
        withFrameNanos { }
        if (
            skipVisible.value &&
            !dismissed.value &&
            !impressionSent.value &&
            UbaTracker.isReady() &&
            owner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)
        ) {
            impressionSent.value = true
            UbaTracker.trackImpression(122_663, "ob_onboarding_page", "on_boarding_skip_button")
        }
    }
}
