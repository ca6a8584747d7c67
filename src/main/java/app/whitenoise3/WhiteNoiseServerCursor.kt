package app.whitenoise3

/**
 * Position of a white-noise play session as accepted by the server.
 */
data class WhiteNoiseServerCursor(
    val currentPlaySessionId: String,
    val sceneId: String,
    val status: SessionState,
    val acceptedSeq: Long,
    val acceptedClientPlayedMs: Long,
    val acceptedClientMonotonicMs: Long,
)
