/*
 * Handles items from the activity's event flows. Kind 0 ignores the item and shows a toast without
 * an icon. Any other kind expects a WhiteNoiseScene and opens the player activity with that
 * scene's id, loading background and loading lines.
 */
package com.soltarex.somo.feature.whitenoise.ui

import com.soltarex.somo.basework.common.ui.toast.showSavedToast
import com.soltarex.somo.feature.whitenoise.R
import kotlinx.coroutines.flow.FlowCollector
import app.whitenoise2.WhiteNoiseScene

class WhiteNoiseFlowCollector(
    private val activity: WhiteNoiseActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                activity.showSavedToast(
                    activity.getString(R.string.white_noise_unlock_success),
                    showIcon = false,
                )
            }

            else -> {
                // The cast throws ClassCastException if the flow emits anything that is not a
                // scene.
                val scene = value as WhiteNoiseScene
                activity.startActivity(
                    WhiteNoisePlayerActivity.createIntent(
                        context = activity,
                        sceneId = scene.id,
                        backgroundUrl = scene.loadingBackgroundUrl,
                        lines = scene.loadingLines,
                    ),
                )
            }
        }
    }
}
