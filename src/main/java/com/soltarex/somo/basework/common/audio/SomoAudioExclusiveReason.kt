package com.soltarex.somo.basework.common.audio

/**
 * Reasons for which SOMO audio is held exclusively.
 */
enum class SomoAudioExclusiveReason {
    /**
     * A recording is in progress.
     */
    RECORDING,
}
