package whitenoise

import app.whitenoise3.WhiteNoiseRecoveryManager
import app.whitenoise3.WhiteNoiseSession

// Kind Recovery of SceneDisplayPoller, which no caller constructs (its manager/session calls
// loadEvent/reconcileEvent name members of another version); moved here verbatim, out of the build.
private class SceneDisplayPollerKind1(
    val generation: Long,
    val owner: Any,
    val binding: Any,
    val initialDelayOrSessionId: Long,
) {
    private suspend fun runRecovery() {
        val session = owner as WhiteNoiseSession
        val manager = binding as WhiteNoiseRecoveryManager
        if (session.sessionId != initialDelayOrSessionId || session.state.value.finishReason != null) {
            return
        }
        val event = manager.loadEvent()
        // The session id is checked again because the session may have moved on while the event
        // loaded.
        if (session.sessionId == initialDelayOrSessionId) {
            WhiteNoiseSession.reconcileEvent(session, event, generation)
        }
    }
}
