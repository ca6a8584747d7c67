package app.flow

import com.soltarex.somo.basework.common.track.uba.UbaTracker

// Kind 12 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind12 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            12 -> {
                val item = target as com.soltarex.somo.feature.whitenoise.ui.UnlockDialogPoints
                val businessJson = argument as String
                UbaTracker.trackClick(
                    item.pointId,
                    "white_noise_main_page",
                    businessJson,
                )
                Unit
            }
            else -> Unit
    }
}
