/*
 * Allows playback only while the host is resumed, its page is current, and the caller's captured
 * generation still matches. Example: a request captured at 3 fails after invalidate() raises it to
 * 4.
 */
package com.soltarex.somo.basework.common.livephoto

class LivePhotoPlaybackGate(
    private val isHostResumed: () -> Boolean,
    private val isCurrentPage: () -> Boolean,
) {
    var generation: Long = 0
        private set

    fun allows(requestGeneration: Long = generation): Boolean {
        return requestGeneration == generation && isHostResumed() && isCurrentPage()
    }

    fun invalidate() {
        generation += 1
    }
}
