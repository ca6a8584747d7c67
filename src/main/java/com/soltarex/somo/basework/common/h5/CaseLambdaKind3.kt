package com.soltarex.somo.basework.common.h5

import androidx.media3.common.PlaybackException
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseVideoTextureView

// Kind 3 of CaseLambda: only feature/whitenoise/ui/WhiteNoiseVideoTextureView.java constructs it, and nothing reachable builds that view. Its body stands here verbatim,
// out of the build (uncalled).
private object CaseLambdaKind3 {
    fun invoke(caseIndex: Int, primary: Any?, secondary: Any?, o: Any?): Any? { when (caseIndex) {
            3 -> {
                val videoTextureView = primary as WhiteNoiseVideoTextureView
                val onError = secondary as (PlaybackException) -> Unit
                o as PlaybackException
                // The error flag is set before updatePlaybackState so the refresh sees the
                // set value. The caller's onError runs last.
                videoTextureView.playerErrored = true
                videoTextureView.updatePlaybackState()
                onError(o)
                return Unit
            }
            else -> Unit
    }; return Unit }
}
