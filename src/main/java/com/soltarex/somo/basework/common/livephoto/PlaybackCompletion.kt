/*
 * Waits 300 ms, then pauses the captured player and resets the UI to its idle look: the video is
 * hidden, the scale goes back to 1 and the live icon is shown.
 */
package com.soltarex.somo.basework.common.livephoto

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun completePlayback(
    capturedPlayer: ILivePhotoPlayer,
    isPlayingState: MutableState<Boolean>,
    videoAlphaTargetState: MutableState<Float>,
    contentScaleTargetState: MutableState<Float>,
    liveIconVisibleState: MutableState<Boolean>,
    playJobState: MutableState<Job?>,
) {
    delay(300L)
    capturedPlayer.pause()
    isPlayingState.value = false
    videoAlphaTargetState.value = 0f
    contentScaleTargetState.value = 1f
    liveIconVisibleState.value = true
    // Clearing the job reference marks that no playback is running.
    playJobState.value = null
}
