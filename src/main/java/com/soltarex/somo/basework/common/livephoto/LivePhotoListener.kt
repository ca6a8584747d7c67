/*
 * Turns live-photo player callbacks into Compose state changes. Preparation starts playback muted.
 * The first rendered frame makes the video visible and slightly enlarged. Start marks the photo as
 * playing. Completion and errors are handed to teardown code launched in the supplied coroutine
 * scope. The mutable states belong to the caller, who reads them, so this listener only writes
 * values into them.
 */
package com.soltarex.somo.basework.common.livephoto

import android.util.Log
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LivePhotoListener(
    private val activePlayer: ILivePhotoPlayer,
    private val isPlayingState: MutableState<Boolean>,
    private val videoAlphaTargetState: MutableState<Float>,
    private val contentScaleTargetState: MutableState<Float>,
    private val coroutineScope: CoroutineScope,
    private val liveIconVisibleState: MutableState<Boolean>,
    private val playJobState: MutableState<Job?>,
    private val stopPlayback: () -> Unit
) : LivePhotoPlayerListener {

    override fun onPrepared() {
        activePlayer.start()
        activePlayer.mute()
    }

    /** 首帧渲染完成，此时视频层才真正 alpha=1，展示视频内容 */
    override fun onRenderStart() {
        Log.d("LivePhotoPlayerView", "首帧渲染完成，显示视频层")
        videoAlphaTargetState.value = 1f
        // A scale of 1.03 enlarges the content by 3% at the moment the video becomes fully opaque.
        contentScaleTargetState.value = 1.03f
    }

    override fun onStart() {
        isPlayingState.value = true
    }

    override fun onComplete() {
        val player = activePlayer
        // Completion runs as a coroutine and receives the captured player plus the shared states
        // it needs.
        coroutineScope.launch {
            completePlayback(
                player,
                isPlayingState,
                videoAlphaTargetState,
                contentScaleTargetState,
                liveIconVisibleState,
                playJobState
            )
        }
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        Log.e("LivePhotoPlayerView", "播放错误: $errorCode - $errorMessage")
        // Teardown is launched in the scope rather than called directly inside the player
        // callback.
        coroutineScope.launch {
            stopPlayback()
        }
    }
}
