package app.flow

import androidx.media3.common.VideoSize
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePreviewPlayer

// Kind 6 of DispatchLambda: only androidx/media3/exoplayer/video/e.java (not yet, sdk) constructs it, for a WhiteNoisePreviewPlayer (whitenoise: uncalled). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind6 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            6 -> {
                val previewPlayer = target as WhiteNoisePreviewPlayer
                val videoSize = argument as VideoSize
                previewPlayer.onVideoSizeChanged.invoke(videoSize.width, videoSize.height)
                Unit
            }
            else -> Unit
    }
}
