package com.soltarex.somo.basework.common.audio

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Process-wide "SOMO is producing sound" signal, aggregated from the playback state that
 * each channel reports. Updates synchronously on the caller's thread.
 */
object SomoAudioIndicator {
    private val _isSoundingFlow = MutableStateFlow(false)

    /** True while any SOMO playback channel is reported as playing; false once every
     *  channel has stopped or paused. */
    val isSoundingFlow = _isSoundingFlow.asStateFlow()

    /**
     * A set, so reporting a channel as playing twice counts once, and a single false report clears
     * it.
     */
    private val playingChannels = mutableSetOf<SomoAudioChannel>()

    /**
     * Record whether [channel] is playing right now, and republish the aggregate.
     * Reporting `isPlaying = false` for a channel that was never reported active is a
     * harmless no-op.
     */
    fun reportPlayback(channel: SomoAudioChannel, isPlaying: Boolean) {
        if (isPlaying) {
            playingChannels.add(channel)
        } else {
            playingChannels.remove(channel)
        }
        // Assigned on every report. StateFlow drops equal values, so collectors only see changes.
        _isSoundingFlow.value = playingChannels.isNotEmpty()
    }

    /** Test reset hook: forgets every reported channel and publishes `false`. */
    fun resetForTest() {
        // Cleared first, so a report racing this call cannot leave a stale entry behind a
        // published false.
        playingChannels.clear()
        _isSoundingFlow.value = false
    }
}
