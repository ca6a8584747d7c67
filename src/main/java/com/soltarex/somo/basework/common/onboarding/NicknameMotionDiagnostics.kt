package com.soltarex.somo.basework.common.onboarding

/**
 * Onboarding motion diagnostics hooks. Capture is disabled, so the public hooks are no-op calls
 * and [snapshot] always returns an empty list.
 */
internal object NicknameMotionDiagnostics {
    data class Event(
        val name: String,
        val atMillis: Long,
        val reason: String,
        val values: List<Float>
    )

    /**
     * Never written: record ignores its arguments and snapshot does not read this.
     */
    private val events = ArrayDeque<Event>()

    @Synchronized
    fun beginCapture() {
    }

    @Synchronized
    fun record(name: String, reason: String = "", vararg values: Float) {
    }

    @Synchronized
    fun snapshot(): List<Event> {
        return emptyList()
    }
}
