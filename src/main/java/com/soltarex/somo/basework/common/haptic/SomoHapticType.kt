package com.soltarex.somo.basework.common.haptic

/**
 * Normalized, semantic haptic vocabulary exposed by [SomoHaptics].
 *
 * Callers pass an intent, never the raw Android haptic constant; the planner maps it to the
 * available capability, and throttling is applied per type or key.
 */
enum class SomoHapticType {
    SELECTION,
    LIGHT,
    MEDIUM,
    HEAVY,
    LONG_PRESS,
    SUCCESS,
    WARNING,
    ERROR,
    ;

    /**
     * The per-type minimum interval (ms) used by [HapticThrottler] when the caller does not pass
     * an explicit interval.
     *
     * SELECTION 40, LIGHT 60, MEDIUM 120, HEAVY 200, LONG_PRESS 300, SUCCESS/WARNING/ERROR 400.
     */
    val defaultMinIntervalMs: Long
        get() = when (this) {
            // Windows grow with strength, so SELECTION can repeat every 40 ms while SUCCESS,
            // WARNING and ERROR wait 400 ms. Every window is above the 30 ms global floor.
            SELECTION -> 40L
            LIGHT -> 60L
            MEDIUM -> 120L
            HEAVY -> 200L
            LONG_PRESS -> 300L
            SUCCESS, WARNING, ERROR -> 400L
        }
}
