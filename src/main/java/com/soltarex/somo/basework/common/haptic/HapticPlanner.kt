/*
 * Maps a semantic haptic type plus device and switch state to one HapticPlan by trying channels in
 * a fixed order. The app switch gates everything. A view constant is returned even with no
 * vibrator or with the system switch off. Only after that do the vibrator checks apply, then
 * predefined effects, then rhythm waveforms or one-shots, and last the legacy pattern. A null from
 * any lookup table makes plan fall through to the next channel.
 */
package com.soltarex.somo.basework.common.haptic

/**
 * 纯函数触感规划器。
 *
 * 给定语义化触感事件与环境信息，返回一份结构化的 [HapticPlan]。
 * 不依赖 Android，全域无状态，可在单元测试中直接调用。
 */
object HapticPlanner {

    private const val SDK_O = 26
    private const val SDK_Q = 29
    private const val SDK_R = 30
    private const val SDK_M = 23

    /** 由语义化触感类型与环境计算出输出计划。 */
    fun plan(type: SomoHapticType, env: HapticEnv): HapticPlan {
        if (!env.appEnabled) return HapticPlan.None

        // 视图反馈同样受应用开关控制；
        // 但系统屏蔽与无振动器只短路"振动电机"。
        if (env.hasViewChannel) {
            // A null constant (WARNING always, and SUCCESS or ERROR below SDK_R) does not end
            // planning; control moves on to the vibrator path.
            val constant = viewConstantOf(type, env.sdkInt)
            if (constant != null) return HapticPlan.SystemView(constant)
        }

        if (!env.hasVibrator || !env.systemHapticEnabled) return HapticPlan.None

        // 无预定义特效的类型继续走下方的波形 / 单次振动
        if (env.sdkInt >= SDK_Q) {
            // ERROR has no predefined effect, so at SDK_Q and above it still reaches its
            // three-pulse rhythm waveform below.
            val predefined = predefinedOf(type)
            if (predefined != null) return HapticPlan.PredefinedEffect(predefined)
        }

        // Example: SUCCESS at sdkInt 28 with amplitude control and no view constant yields
        // Waveform timings [0, 14, 70, 24] with amplitudes [0, 130, 0, 130]. Below SDK_O every
        // type becomes a LegacyPattern: its rhythm if it has one, else [0, coarse duration].
        return when {
            env.sdkInt >= SDK_O -> {
                val pattern = rhythmOf(type)
                if (pattern != null) {
                    HapticPlan.Waveform(
                        timings = pattern,
                        amplitudes = rhythmAmplitudes(type, pattern.size, env.hasAmplitudeControl),
                    )
                } else if (env.hasAmplitudeControl) {
                    // Types without a rhythm get a fine pulse when strength can be set, otherwise
                    // a coarse duration at default amplitude; HEAVY becomes 28 ms at 230 versus 45
                    // ms at default.
                    HapticPlan.OneShot(
                        durationMs = fineDurationMs(type),
                        amplitude = fineAmplitude(type),
                    )
                } else {
                    HapticPlan.OneShot(
                        durationMs = coarseDurationMs(type),
                        amplitude = HapticPlan.AMPLITUDE_DEFAULT,
                    )
                }
            }

            else -> HapticPlan.LegacyPattern(
                rhythmOf(type) ?: listOf(0L, coarseDurationMs(type))
            )
        }
    }

    /**
     * 映射到 Android 系统预定义触感特效。
     * 返回 null 的类型无对应预定义特效。
     */
    internal fun predefinedOf(type: SomoHapticType): PredefinedEffectId? = when (type) {
        // Several types share one effect whenever this step is reached: SELECTION and LIGHT both
        // give TICK, and SUCCESS and WARNING both give DOUBLE_CLICK.
        SomoHapticType.SELECTION -> PredefinedEffectId.TICK
        SomoHapticType.LIGHT -> PredefinedEffectId.TICK
        SomoHapticType.MEDIUM -> PredefinedEffectId.CLICK
        SomoHapticType.HEAVY -> PredefinedEffectId.HEAVY_CLICK
        SomoHapticType.SUCCESS -> PredefinedEffectId.DOUBLE_CLICK
        SomoHapticType.WARNING -> PredefinedEffectId.DOUBLE_CLICK
        SomoHapticType.ERROR -> null
        SomoHapticType.LONG_PRESS -> PredefinedEffectId.HEAVY_CLICK
    }

    /**
     * 返回节奏化波形的 timings 数组（[延迟, 持续, 延迟, 持续, ...]）。
     */
    internal fun rhythmOf(type: SomoHapticType): List<Long>? = when (type) {
        // Lists alternate delay and vibrate durations, starting with a zero delay, so even indices
        // are pauses; rhythmAmplitudes relies on this layout.
        SomoHapticType.SUCCESS -> listOf(0L, 14L, 70L, 24L)
        SomoHapticType.WARNING -> listOf(0L, 20L, 90L, 20L)
        SomoHapticType.ERROR -> listOf(0L, 22L, 60L, 22L, 60L, 30L)
        else -> null
    }

    /** 触感类型到系统视图常量的映射。 */
    internal fun viewConstantOf(
        type: SomoHapticType,
        sdkInt: Int,
    ): ViewHapticConstant? = when (type) {
        SomoHapticType.SELECTION -> ViewHapticConstant.CLOCK_TICK
        SomoHapticType.LIGHT -> if (sdkInt >= SDK_M) ViewHapticConstant.CONTEXT_CLICK else ViewHapticConstant.KEYBOARD_TAP
        SomoHapticType.MEDIUM -> ViewHapticConstant.LONG_PRESS
        SomoHapticType.HEAVY -> ViewHapticConstant.LONG_PRESS
        SomoHapticType.SUCCESS -> if (sdkInt >= SDK_R) ViewHapticConstant.CONFIRM else null
        SomoHapticType.WARNING -> null
        SomoHapticType.ERROR -> if (sdkInt >= SDK_R) ViewHapticConstant.REJECT else null
        SomoHapticType.LONG_PRESS -> ViewHapticConstant.LONG_PRESS
    }

    // ---- 振动时长与幅度参数表 ----

    internal fun coarseDurationMs(type: SomoHapticType): Long = when (type) {
        // Paired with the default amplitude, and longer for every type than the fine table below.
        SomoHapticType.SELECTION -> 20L
        SomoHapticType.LIGHT -> 20L
        SomoHapticType.MEDIUM -> 30L
        SomoHapticType.HEAVY -> 45L
        SomoHapticType.LONG_PRESS -> 35L
        else -> 30L
    }

    internal fun fineDurationMs(type: SomoHapticType): Long = when (type) {
        SomoHapticType.SELECTION -> 10L
        SomoHapticType.LIGHT -> 12L
        SomoHapticType.MEDIUM -> 18L
        SomoHapticType.HEAVY -> 28L
        SomoHapticType.LONG_PRESS -> 22.toLong()
        else -> 18L
    }

    /**
     * Values stay inside the 1–255 range that OneShot expects.
     */
    internal fun fineAmplitude(type: SomoHapticType): Int = when (type) {
        SomoHapticType.SELECTION -> 60
        SomoHapticType.LIGHT -> 90
        SomoHapticType.MEDIUM -> 150
        SomoHapticType.HEAVY -> 230
        SomoHapticType.LONG_PRESS -> 180
        else -> 150
    }

    /**
     * Even (delay) indices get 0 and odd (vibrate) indices get the strength; without amplitude
     * control every vibrate segment is 255.
     */
    private fun rhythmAmplitudes(type: SomoHapticType, size: Int, hasAmplitudeControl: Boolean): List<Int> {
        if (!hasAmplitudeControl) {
            return List(size) { if (it % 2 == 0) 0 else 255 }
        }

        val amplitude = when (type) {
            SomoHapticType.SUCCESS -> 130
            SomoHapticType.WARNING -> 165
            else -> 200
        }
        return List(size) { index -> if (index % 2 == 0) 0 else amplitude }
    }
}
