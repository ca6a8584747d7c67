package app.flow

import com.soltarex.somo.basework.common.track.uba.UbaTracker
import whitenoise.SoundCategory

// Kind 15 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind15 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            15 -> {
                val category = target as SoundCategory
                val onCategorySelected = argument as Function1<SoundCategory, Unit>
                UbaTracker.trackClick(
                    118160,
                    "white_noise_main_page",
                    "main_wn_category_tab",
                    mapOf(
                        "category_tab" to when (category) {
                            // The when is exhaustive over SoundCategory, so adding a category
                            // fails to compile until it gets a tracking value.
                            SoundCategory.SLEEP -> "deep_sleep"
                            SoundCategory.FOCUS -> "focus"
                            SoundCategory.RELAX -> "immerse"
                        },
                    ),
                )
                // Tracking is recorded before the callback, so the click is logged even if the
                // callback throws.
                onCategorySelected.invoke(category)
            }
            else -> Unit
    }
}
