/*
 * Builds an ExoPlayer for silent, looping video. Decoder fallback lets it try another decoder if
 * the first fails. The volume starts at zero, the current item repeats, and audio tracks are left
 * out of track selection.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer

internal fun createWhiteNoiseVideoPlayer(context: Context): ExoPlayer = ExoPlayer.Builder(
    context,
    DefaultRenderersFactory(context).setEnableDecoderFallback(true)
)
    .setUsePlatformDiagnostics(false)
    .build()
    .apply {
        volume = 0f
        repeatMode = Player.REPEAT_MODE_ONE
        // Disabling the audio track type stops audio from being selected at all, which goes beyond
        // a zero volume.
        trackSelectionParameters = trackSelectionParameters
            .buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true)
            .build()
    }
