package app.whitenoise3

/**
 * Playback report for a scene as returned by the server.
 */
data class WhiteNoiseServerReport(
    val sceneId: String,
    val sceneTitle: String,
    val totalPlaySeconds: Long,
    val displayPeakOnline: Int,
    val companionCopy: String,
)
