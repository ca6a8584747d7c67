package app.privarex

/**
 * The stored playing state of the PrivaRex widget; widgetId 0 means no widget owns playback and
 * anchorMillis 0 means the clock of the current run is not started.
 */
data class PrivaRexPlaybackState(
    val widgetId: Int,
    val anchorMillis: Long,
    val accumulatedMillis: Long,
    val revision: Int,
) {
    /** A widget owns playback (it may still wait for its audio to start). */
    val isPlaying: Boolean get() = widgetId != 0

    /** A widget owns playback and its clock runs. */
    fun isActive(): Boolean = widgetId != 0 && anchorMillis > 0L
}
