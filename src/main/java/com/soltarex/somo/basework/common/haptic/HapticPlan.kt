package com.soltarex.somo.basework.common.haptic

/**
 * 触感归一的输出计划（纯数据，不含任何 Android 类型）。
 */
sealed interface HapticPlan {
    /** 不可用或应用/系统开关关闭，不执行任何动作。 */
    data object None : HapticPlan

    /** Android 8 以下的旧式 pattern 振动，timings 为 [延迟, 持续] 交替的毫秒数组。 */
    data class LegacyPattern(val timings: List<Long>) : HapticPlan

    /** Android 10+ 的系统预定义触感特效。 */
    data class PredefinedEffect(val effect: PredefinedEffectId) : HapticPlan

    /** Android 8+ 的波形振动，timings 为毫秒数组，amplitudes 为各段幅度（0-255）。 */
    data class Waveform(
        val timings: List<Long>,
        val amplitudes: List<Int>,
    ) : HapticPlan

    /** Android 8+ 的单次振动，durationMs 为持续时长，amplitude 为 1-255 或 [AMPLITUDE_DEFAULT]。 */
    data class OneShot(
        val durationMs: Long,
        val amplitude: Int,
    ) : HapticPlan

    /** 系统视图触感常量。 */
    data class SystemView(val constant: ViewHapticConstant) : HapticPlan

    /** 单次振动幅度：使用系统默认。 */
    companion object {
        /**
         * Sits outside the 1-255 range so it never collides with a real amplitude. The planner
         * uses it only when the vibrator lacks amplitude control.
         */
        const val AMPLITUDE_DEFAULT = -1
    }
}
