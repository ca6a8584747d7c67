package com.soltarex.somo.basework.common.audio

/**
 * The SOMO playback channels that share audio with each other.
 *
 * Priority is a total order (no two channels tie); a higher value outranks a lower one.
 */
enum class SomoAudioChannel(val priority: Int) {
    /**
     * A new channel needs an unused priority, otherwise the order is no longer total.
     */
    AMBIENT_BGM(priority = 0),
    WHITE_NOISE(priority = 10),
    MINDFULNESS(priority = 20);

    /**
     * Strict comparison: a channel is never higher than itself.
     */
    fun isHigherThan(other: SomoAudioChannel): Boolean = priority > other.priority
}
