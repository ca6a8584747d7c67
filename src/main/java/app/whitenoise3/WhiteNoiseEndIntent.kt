/*
 * Describes how a playback ended: its action, the played time, and the scenes that were played.
 */
package app.whitenoise3

import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlayedSceneSpan

data class WhiteNoiseEndIntent(
    val action: Action,
    val playedMs: Long,
    val sceneId: String?,
    val sceneSpans: ArrayList<WhiteNoisePlayedSceneSpan>,
)
