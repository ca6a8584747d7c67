/*
 * Measures the gap between consecutive heartbeats on the elapsed-realtime clock. It keeps one
 * baseline: start resets it, and every timed beat advances it. stop only clears the flag, so beat
 * returns nothing until start sets a new baseline.
 */
package com.soltarex.somo.basework.common.track.uba

/**
 * 根据 SystemClock.elapsedRealtime() 计算两次心跳的间隔，用于上报 step_duration_ms。
 *
 * - 仅在 [isTiming] 为 true 时计时；间隔不在 [0, maxValidStepMs] 内则视为无效（典型：熄屏休眠后唤醒），
 *   返回 null 表示本次心跳丢弃，但仍推进基准时间，避免下一次把整段休眠算进去。
 */
internal class HeartbeatStepCalculator(
    private val maxValidStepMs: Long = DEFAULT_MAX_VALID_STEP_MS,
) {
    private var lastTickElapsed: Long = 0L
    var isTiming: Boolean = false
        private set

    fun start(nowElapsedRealtime: Long) {
        isTiming = true
        lastTickElapsed = nowElapsedRealtime
    }

    fun stop() {
        isTiming = false
    }

    /**
     * @return 本次时间片的 step_duration_ms；未计时 [isTiming] 为 false 时返回 null
     */
    fun beat(nowElapsedRealtime: Long): Long? {
        if (!isTiming) {
            return null
        }
        val step = nowElapsedRealtime - lastTickElapsed
        lastTickElapsed = nowElapsedRealtime
        // With the default 240000 ms cap and a baseline of 10000, a beat at 70000 returns 60000. A
        // beat at 400000 gives 330000 and returns null. A clock value below the baseline gives a
        // negative step and also returns null.
        return step.takeIf { it in 0..maxValidStepMs }
    }

    companion object {
        /** 两次心跳间隔超过该值视为疑似休眠唤醒，丢弃该次心跳。 */
        const val DEFAULT_MAX_VALID_STEP_MS = 4L * 60 * 1000
    }
}
