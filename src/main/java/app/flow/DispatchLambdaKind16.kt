package app.flow

import com.soltarex.somo.basework.common.track.uba.UbaTracker
import whitenoise.WhiteNoiseCard

// Kind 16 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind16 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            16 -> {
                val onSoundCoverClick = target as Function1<WhiteNoiseCard, Unit>
                val sound = argument as WhiteNoiseCard
                UbaTracker.trackClick(
                    118301,
                    "white_noise_detail_page",
                    "main_wn_detail_card",
                )
                onSoundCoverClick(sound)
            }
            else -> Unit
    }
}
