package com.soltarex.somo.basework.common.haptic

/**
 * Describes a ramp-up vibration: the amplitude goes from [startAmplitude] to [endAmplitude]
 * over [durationMs]. Plain data with no Android types; [SomoHaptics.startRamp] turns it into a plan.
 *
 * Amplitudes use Android's vibration amplitude scale (1..255).
 */
data class HapticRampSpec(
    /** Total duration of the rise, in milliseconds. */
    val durationMs: Long = DEFAULT_DURATION_MS,
    /** Amplitude at the start of the rise (1..255). */
    val startAmplitude: Int = DEFAULT_START_AMPLITUDE,
    /** Amplitude at the end of the rise (1..255). */
    val endAmplitude: Int = DEFAULT_END_AMPLITUDE,
) {
    /**
     * The defaults describe a 2.2 s rise from 77 to 184. SomoHaptics.startRamp arms its watchdog
     * at 2200 + 200 = 2400 ms, so it fires after this rise ends.
     */
    companion object {
        const val DEFAULT_DURATION_MS = 2200L
        const val DEFAULT_START_AMPLITUDE = 77
        const val DEFAULT_END_AMPLITUDE = 184

        /** Default ramp played by [SomoHaptics.startRamp]. */
        val MINDFULNESS_CHARGE = HapticRampSpec()
    }
}
