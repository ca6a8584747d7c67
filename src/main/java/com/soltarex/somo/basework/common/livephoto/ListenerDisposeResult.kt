/*
 * Compose disposal result that, when its effect leaves composition, detaches the lifecycle
 * observer, cancels any pending auto-play job, then stops playback.
 */
package com.soltarex.somo.basework.common.livephoto

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

internal class ListenerDisposeResult(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val stopPlayback: () -> Unit,
    private val autoPlayJobState: MutableState<Job?>
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // A null job means no auto-play is pending, so nothing is cancelled.
        autoPlayJobState.value?.cancel()
        stopPlayback()
    }
}
