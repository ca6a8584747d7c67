package com.soltarex.somo.feature.whitenoise.ui

import android.graphics.Matrix
import android.view.TextureView
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Re-fits the scene video whenever its TextureView changes size. */
class LayoutChangeListener(private val owner: WhiteNoisePlayer) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            owner.updateVideoLayout()
        }
    }
}

/**
 * Events of the muted scene video: its size and first frame make it playable; an error is retried
 * a few times (a cached file that fails is dropped first), then the scene falls back to its static
 * backdrop. Errors are reported through the owner's event callback.
 */
class WhiteNoiseMediaSessionListener(private val owner: WhiteNoisePlayer) : Player.Listener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        owner.videoWidth = videoSize.width
        owner.videoHeight = videoSize.height
        owner.updateVideoLayout()
    }

    override fun onRenderedFirstFrame() {
        owner.frameRendered = true
        owner.updatePlayingState()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        owner.updatePlayingState()
    }

    override fun onPlayerError(error: PlaybackException) {
        owner.config.invoke("white_noise_video_error", error.errorCodeName)
        if (owner.isLocalFile && owner.sourceUrl.isNotBlank()) {
            owner.cacheInvalidator(owner.appContext, owner.sourceUrl)
        }
        val state = owner.uiState.value
        owner.retryJob?.cancel()
        owner.retryJob = null
        if (state.retryCount >= MAX_RETRIES) {
            owner.uiState.value = WhiteNoiseVideoRecoveryState(state.retryCount, true)
            owner.player.stop()
            owner.updatePlayingState()
            return
        }
        owner.uiState.value = WhiteNoiseVideoRecoveryState(state.retryCount + 1, false)
        owner.retryJob = owner.scope.launch {
            delay(RETRY_DELAY_MS * (state.retryCount + 1))
            owner.retryJob = null
            owner.loadMedia()
            owner.updatePlayback()
        }
    }

    private companion object {
        const val MAX_RETRIES = 3
        const val RETRY_DELAY_MS = 1_000L
    }
}

/** Scales the TextureView content so the video fills the view without distortion (centre crop). */
internal fun applyAspectTransform(view: TextureView, videoWidth: Int, videoHeight: Int): Boolean {
    val viewWidth = view.width.toFloat()
    val viewHeight = view.height.toFloat()
    if (viewWidth <= 0f || viewHeight <= 0f || videoWidth <= 0 || videoHeight <= 0) return false
    val scale = maxOf(viewWidth / videoWidth, viewHeight / videoHeight)
    val matrix = Matrix()
    matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, viewWidth / 2f, viewHeight / 2f)
    view.setTransform(matrix)
    return true
}
