package login.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.first
import app.load.NicknameUiState

/**
 * Waits until [readyState] holds, lets two frames pass and then invokes the current
 * [onResumed] callback if [lifecycle] is still resumed. Does nothing unless [uiState]
 * is enabled and [lifecycleState] is already resumed.
 */
internal suspend fun runResumeEffect(
    uiState: NicknameUiState,
    lifecycle: Lifecycle,
    lifecycleState: State<Lifecycle.State>,
    readyState: State<Boolean>,
    onResumed: State<() -> Unit>,
) {
    if (!uiState.enabled || !lifecycleState.value.isAtLeast(Lifecycle.State.RESUMED)) {
        return
    }
    // Returns at once if readyState is already true.
    snapshotFlow { readyState.value }.first { it }
    withFrameNanos { }
    withFrameNanos { }
    // Checked again because the lifecycle may have left RESUMED during the waits; the callback is
    // read now, so the latest one runs.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        onResumed.value.invoke()
    }
}
