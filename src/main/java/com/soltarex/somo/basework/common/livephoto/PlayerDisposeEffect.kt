/*
 * Effect result that, on disposal, cancels the playback job, detaches the listener, pauses the
 * player and resets the alpha and scale targets to their idle values.
 */
package com.soltarex.somo.basework.common.livephoto

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

/**
 * 释放播放协程、解除 listener、暂停并 release 播放器。
 */
internal class PlayerDisposeEffect(
    private val newPlayer: ILivePhotoPlayer?,
    private val playJobState: MutableState<Job?>,
    private val currentListenerState: MutableState<LivePhotoPlayerListener?>,
    private val isPlayingState: MutableState<Boolean>,
    private val videoAlphaTargetState: MutableState<Float>,
    private val contentScaleTargetState: MutableState<Float>,
) : DisposableEffectResult {
    override fun dispose() {
        val playJob = playJobState.value
        playJob?.cancel()
        currentListenerState.value = null
        newPlayer?.pause()
        isPlayingState.value = false
        videoAlphaTargetState.value = 0f
        contentScaleTargetState.value = 1f
        // Posting defers release to a later main-thread message, so it runs after dispose returns.
        // A null newPlayer makes this a no-op.
        Handler(Looper.getMainLooper()).post { newPlayer?.release() }
    }
}
