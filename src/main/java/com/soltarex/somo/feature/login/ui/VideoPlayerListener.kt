/*
 * Turns ExoPlayer events into Compose state flags that a video UI can observe: first frame
 * rendered, playback ended, paused because audio became noisy, and playback error. Every flag here
 * is only ever set to true; nothing in this listener resets them.
 */
package com.soltarex.somo.feature.login.ui

import android.os.Build
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.soltarex.somo.basework.common.utils.SomoLog

internal class VideoPlayerListener(
    private val firstFrameRendered: MutableState<Boolean>,
    private val playbackEnded: MutableState<Boolean>,
    private val player: ExoPlayer,
    private val positionMs: MutableLongState,
    private val paused: MutableState<Boolean>,
    private val hasError: MutableState<Boolean>,
) : Player.Listener {
    override fun onRenderedFirstFrame() {
        firstFrameRendered.value = true
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only the ended state matters; buffering, ready or idle leave the flag unchanged.
        if (playbackState == Player.STATE_ENDED) playbackEnded.value = true
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Both conditions must hold, so a pause for any other reason, such as a user request or
        // audio focus loss, neither saves the position nor sets paused.
        if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY) {
            // Clamped so a negative position is stored as 0.
            positionMs.longValue = player.currentPosition.coerceAtLeast(0L)
            paused.value = true
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        hasError.value = true
        // Logs the error code name, position, video format and device and SDK details with the
        // exception, to help diagnose device-specific failures.
        SomoLog.e(
            "OnboardingVideo",
            "Bundled video failed: code=${error.errorCodeName}, positionMs=${player.currentPosition}, " +
                "format=${player.videoFormat}, device=${Build.MANUFACTURER}/${Build.MODEL}, sdk=${Build.VERSION.SDK_INT}",
            error,
        )
    }
}
