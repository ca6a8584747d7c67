/*
 * Process-wide StateFlow of the latest White Noise playback status. publish replaces it and clear
 * returns it to IDLE.
 */
package com.soltarex.somo.basework.common.audio

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object WhiteNoisePlaybackBus {
    private val _status = MutableStateFlow(WhiteNoisePlaybackStatus.IDLE)
    val status = _status.asStateFlow()
    fun publish(status: WhiteNoisePlaybackStatus) { _status.value = status }
    fun clear() { _status.value = WhiteNoisePlaybackStatus.IDLE }
}
