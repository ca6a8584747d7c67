/*
 * Snapshot of white noise playback, where an empty scene id means no session, as in the default
 * IDLE.
 */
package com.soltarex.somo.basework.common.audio

data class WhiteNoisePlaybackStatus(
    val sceneId: String = NO_SESSION,
    val displayTitle: String = "",
    val isPlaying: Boolean = false,
) {
    val hasSession: Boolean
        get() = sceneId != NO_SESSION

    companion object {
        const val NO_SESSION = ""
        val IDLE = WhiteNoisePlaybackStatus()
    }
}
