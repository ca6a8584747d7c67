/*
 * Tears down player state when the effect leaves composition. It invalidates the gate, cancels
 * both jobs, clears the listener, takes the player from its owner, detaches and pauses it, resets
 * visual state, then posts the release to the main thread.
 */
package com.soltarex.somo.basework.common.livephoto

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

internal class PlayerDisposeResult(
    private val playbackGate: LivePhotoPlaybackGate,
    private val playerOwner: LivePhotoPlayerOwner,
    private val autoPlayJobState: MutableState<Job?>,
    private val playJobState: MutableState<Job?>,
    private val currentListenerState: MutableState<LivePhotoPlayerListener?>,
    private val isPlayingState: MutableState<Boolean>,
    private val videoAlphaTargetState: MutableState<Float>,
    private val contentScaleTargetState: MutableState<Float>
) : DisposableEffectResult {
    override fun dispose() {
        // Invalidating first makes any listener callback or delayed coroutine that runs during
        // teardown fail its gate check.
        playbackGate.invalidate()
        autoPlayJobState.value?.cancel()
        playJobState.value?.cancel()
        currentListenerState.value = null

        val playerToRelease = playerOwner.takeForRelease()
        playerToRelease?.setListener(null)
        playerToRelease?.pause()
        isPlayingState.value = false
        videoAlphaTargetState.value = 0f
        contentScaleTargetState.value = 1f
        // 投递到主线程处理播放器释放
        Handler(Looper.getMainLooper()).post(ReleasePlayerRunnable(playerToRelease))
    }
}
