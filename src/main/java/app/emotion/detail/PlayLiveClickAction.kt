/*
 * Logs a play-live click: mode 0 records the play button element, and any other mode records the
 * long-press play element.
 */
package app.emotion.detail

import com.soltarex.somo.basework.common.track.uba.UbaTracker

class PlayLiveClickAction(
    val trackId: Int,
    val mode: Int,
    val trackPage: String,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> UbaTracker.trackClick(trackId, trackPage, "main_immersive_play_live_btn")
            else -> UbaTracker.trackClick(trackId, trackPage, "main_immersive_long_press_play")
        }
    }
}
