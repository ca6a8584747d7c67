/*
 * Player listener for one playback attempt, tagged with its generation. Each callback first checks
 * that the gate still allows that generation and that this player and listener are still current,
 * so callbacks from an earlier attempt do nothing. Preparation starts muted playback, first render
 * fades in the video layer with a slight zoom, and completion restores the static view after a
 * delay.
 */
package com.soltarex.somo.basework.common.livephoto

import android.util.Log
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PlaybackListener(
    private val playbackGate: LivePhotoPlaybackGate,
    private val playbackGeneration: Long,
    private val activePlayer: ILivePhotoPlayer,
    private val playerState: MutableState<ILivePhotoPlayer?>,
    private val currentListenerState: MutableState<LivePhotoPlayerListener?>,
    private val isPlayingState: MutableState<Boolean>,
    private val videoAlphaTargetState: MutableState<Float>,
    private val contentScaleTargetState: MutableState<Float>,
    private val coroutineScope: CoroutineScope,
    private val liveIconVisibleState: MutableState<Boolean>,
    private val playJobState: MutableState<Job?>,
    private val stopPlayback: () -> Unit
) : LivePhotoPlayerListener {

    /**
     * The identity checks (===) matter: a new attempt installs a new player and listener, so an
     * older instance fails here even if the gate still allows its generation.
     */
    private fun isCurrentPlayback(): Boolean {
        return playbackGate.allows(playbackGeneration) &&
            playerState.value === activePlayer &&
            currentListenerState.value === this
    }

    override fun onPrepared() {
        if (!isCurrentPlayback()) return
        activePlayer.start()
        activePlayer.mute()
    }

    override fun onRenderStart() {
        if (!isCurrentPlayback()) return
        Log.d("LivePhotoPlayerView", "首帧渲染完成，显示视频层")
        videoAlphaTargetState.value = 1f
        contentScaleTargetState.value = 1.03f
    }

    override fun onStart() {
        if (!isCurrentPlayback()) return
        isPlayingState.value = true
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        if (!isCurrentPlayback()) return
        Log.e("LivePhotoPlayerView", "播放错误: $errorCode - $errorMessage")
        // Stop runs in a coroutine rather than directly, and the check repeats because a newer
        // playback may take over before the coroutine runs.
        coroutineScope.launch {
            if (isCurrentPlayback()) {
                stopPlayback()
            }
        }
    }

    override fun onComplete() {
        if (!isCurrentPlayback()) return
        val player = activePlayer
        coroutineScope.launch {
            // 等待 300ms 后恢复静态展示
            delay(300)
            if (!isCurrentPlayback()) return@launch
            player.pause()
            isPlayingState.value = false
            videoAlphaTargetState.value = 0f
            contentScaleTargetState.value = 1f
            liveIconVisibleState.value = true
            playJobState.value = null
        }
    }
}
