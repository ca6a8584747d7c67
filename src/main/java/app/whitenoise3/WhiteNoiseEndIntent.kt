package app.whitenoise3

/**
 * Data-class copy() is shallow, so copies share one mutable sceneSpans list.
 */
internal data class WhiteNoiseEndIntent(
    val action: ServerPlaybackAction,
    val playedMs: Long,
    val sceneId: String?,
    val sceneSpans: ArrayList<WhiteNoiseSceneSpan>,
)
