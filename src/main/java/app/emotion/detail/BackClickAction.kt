/*
 * Handles a back tap: while dismissed is false it logs the click, sets dismissed, then runs
 * onClose, so later taps are ignored.
 */
package app.emotion.detail

import androidx.compose.runtime.MutableState
import com.soltarex.somo.basework.common.track.uba.UbaTracker

class BackClickAction(
    val trackId: Int,
    val trackPage: String,
    val onClose: () -> Unit,
    val dismissed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (!dismissed.value) {
            UbaTracker.trackClick(
                trackId,
                trackPage,
                "main_immersive_back_btn"
            )
            dismissed.value = true
            onClose()
        }
    }
}
