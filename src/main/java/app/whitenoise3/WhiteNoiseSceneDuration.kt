package app.whitenoise3

/**
 * Milliseconds of playback credited to one scene.
 */
data class WhiteNoiseSceneDuration(
    val sceneId: String,
    val playedMs: Long,
)
