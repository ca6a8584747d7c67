/*
 * Models the recorder as four states: Recording bundles a session's timer, coroutine scope, job,
 * channel and spectrum buffer, Transforming keeps only the start time, and Complete holds text.
 */
package com.soltarex.somo.feature.voice.widget

import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

/**
 * RecorderView 内部状态模型。
 */
sealed class RecorderState {
    data object Idle : RecorderState()

    /**
     * spectrumByteBufferPos is mutable, so this state's equals and hashCode change whenever it is
     * written.
     */
    data class Recording(
        val timer: Timer,
        val spectrumScope: CoroutineScope,
        val spectrumJob: Job,
        val spectrumChannel: Channel<*>,
        val recordStartElapsed: Long,
        val asrTextBuilder: StringBuilder,
        val spectrumByteBuffer: ByteArray,
        var spectrumByteBufferPos: Int = 0,
        val melFilterBank: MelFilterBank,
    ) : RecorderState()

    data class Transforming(val recordStartElapsed: Long) : RecorderState()

    data class Complete(val text: String = "") : RecorderState()
}
