/*
 * Cleans up an ExoPlayer when its Compose effect is disposed: saves the playback position into
 * shared state, detaches the listener, then releases the player.
 */
package com.soltarex.somo.feature.login.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableLongState
import androidx.media3.exoplayer.ExoPlayer

internal class VideoPlayerDisposable(
    private val player: ExoPlayer,
    private val listener: VideoPlayerListener,
    private val positionState: MutableLongState,
) : DisposableEffectResult {
    override fun dispose() {
        // Read before release and clamped so a negative position is stored as 0.
        positionState.longValue = player.currentPosition.coerceAtLeast(0L)
        player.removeListener(listener)
        player.release()
    }
}
