package com.soltarex.somo.feature.voice.widget

import ak.i_2
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import app.dispatch4.g1_2

/**
 * RecorderView 内部状态模型。
 */
sealed class RecorderState {
    data object Idle : RecorderState()

    /**
     * Only spectrumByteBufferPos is mutable, so the buffer position advances inside the same
     * Recording instance without assigning a new state.
     */
    data class Recording(
        val timer: Timer,
        val spectrumScope: CoroutineScope,
        val spectrumJob: g1_2,
        val spectrumChannel: i_2,
        val recordStartElapsed: Long,
        val asrTextBuilder: StringBuilder,
        val spectrumByteBuffer: ByteArray,
        var spectrumByteBufferPos: Int = 0,
        val melFilterBank: MelFilterBank,
    ) : RecorderState()

    data class Transforming(val recordStartElapsed: Long) : RecorderState()

    data class Complete(val text: String = "") : RecorderState()
}
