package app.whitenoise3

/**
 * What the white-noise audio engine reports to its session: readiness of the loaded media, the
 * real playing state, and playback errors by their Media3 error code name.
 */
interface PlaylistStateListener {
    fun setReady(ready: Boolean)

    fun syncPlaybackState(playerPlaying: Boolean)

    fun reportError(errorCodeName: String)
}
