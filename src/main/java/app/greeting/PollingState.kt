/*
 * Events emitted by the polling flow: idle, a state identifier loaded or about to unload, a
 * polling response, and stopped.
 */
package app.greeting

import com.soltarex.somo.feature.home.model.SomoPollingResponse

// ─── 轮询状态 ────────────────────────────────

sealed class PollingState {
    object Idle : PollingState()
    data class StateDidLoad(val stateIdentifier: Int) : PollingState()
    data class StateWillUnload(val stateIdentifier: Int) : PollingState()
    data class PollingUpdate(val response: SomoPollingResponse) : PollingState()
    object Stopped : PollingState()
}
