/*
 * Turns a timed continuous vibration spec into a HapticPlan, using the same app, vibrator and
 * system switch gating as HapticPlanner but with no view channel. After the duration is clamped,
 * plan picks a smooth stepped waveform. Otherwise it falls back to a pulse train whose pulses
 * lengthen and whose gaps shorten as time passes.
 */
package com.soltarex.somo.basework.common.haptic

import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * 渐变触感计划器（纯函数）。
 *
 * 把一段按时长的连续震动映射为 [HapticPlan]，无平台依赖、可独立单测。
 */
object HapticRampPlanner {

    private const val SDK_O = 26

    /** 渐变单次最长时长（毫秒）。 */
    const val MAX_DURATION_MS = 3000L

    /** 平滑版波形的采样步长（毫秒）：时长被均分为该步长的连续段。 */
    const val RAMP_STEP_MS = 40L

    /** 脉冲版：起脉的脉宽（毫秒）。 */
    const val PULSE_START_ON_MS = 12L

    /** 脉冲版：起脉的间隔（毫秒）。 */
    const val PULSE_START_OFF_MS = 110L

    /** 脉冲版：终脉（到时长上限）的脉宽（毫秒）。 */
    const val PULSE_END_ON_MS = 34L

    /** 脉冲版：终脉（到时长上限）的间隔（毫秒）。 */
    const val PULSE_END_OFF_MS = 40L

    /** 线性插值，四舍五入到整数毫秒。 */
    private fun lerp(from: Long, to: Long, ratio: Double): Long =
        ((to - from) * ratio + from).roundToLong()

    /**
     * 由渐变参数 [spec] 与环境信息 [env] 计算出渐变 HapticPlan。
     *
     * 时长被钳到 [RAMP_STEP_MS]..[MAX_DURATION_MS]。
     * Android 8+ 且支持幅度控制时走平滑波形；否则走脉冲列，
     * Android 8+ 以开关式波形表达，Android 8 以下为旧式 pattern。
     */
    fun plan(spec: HapticRampSpec, env: HapticEnv): HapticPlan {
        if (!env.appEnabled) return HapticPlan.None
        if (!env.hasVibrator || !env.systemHapticEnabled) return HapticPlan.None

        // For example, 10 ms becomes 40 and 5000 ms becomes 3000, so each builder gets at least
        // one step.
        val duration = spec.durationMs.coerceIn(RAMP_STEP_MS, MAX_DURATION_MS)
        if (env.sdkInt >= SDK_O && env.hasAmplitudeControl) {
            val (timings, amplitudes) = buildSmoothRamp(duration, spec)
            return HapticPlan.Waveform(timings, amplitudes)
        }
        val pulses = buildPulseTrain(duration)
        return if (env.sdkInt >= SDK_O) {
            // The list holds off-then-on pairs, so delays get amplitude 0 and pulses get 255.
            HapticPlan.Waveform(pulses, List(pulses.size) { if (it % 2 == 0) 0 else 255 })
        } else {
            HapticPlan.LegacyPattern(pulses)
        }
    }

    /** 脉冲列：脉宽随进度变长、间隔随进度变短，累积时长达到 durationMs 为止。 */
    internal fun buildPulseTrain(durationMs: Long): List<Long> {
        val list = ArrayList<Long>()
        var elapsed = 0L
        var first = true
        while (elapsed < durationMs) {
            // Trace for 40 ms: first a 12 ms pulse with no delay. Then, at progress 0.3, an 89 ms
            // gap and a 19 ms pulse. The loop checks only before adding a pair, so the final pair
            // can run past durationMs.
            val progress = (elapsed.toDouble() / durationMs).coerceIn(0.0, 1.0)
            val on = lerp(PULSE_START_ON_MS, PULSE_END_ON_MS, progress)
            val off = if (first) 0L else lerp(PULSE_START_OFF_MS, PULSE_END_OFF_MS, progress)
            list.add(off)
            list.add(on)
            elapsed += off + on
            first = false
        }
        // This is only reached when durationMs is 0 or less, because the loop then never runs.
        if (list.isEmpty()) list.addAll(listOf(0L, PULSE_START_ON_MS))
        return list
    }

    /**
     * 平滑版：时长均分为 [RAMP_STEP_MS] 的连续段，每段强度由
     * [HapticRampSpec.startAmplitude]→[HapticRampSpec.endAmplitude] 线性内插。
     * 返回 (timings, amplitudes)。
     */
    internal fun buildSmoothRamp(durationMs: Long, spec: HapticRampSpec): Pair<List<Long>, List<Int>> {
        // Integer division drops the remainder: 130 ms gives 3 steps of 40, for 120 ms in total.
        val count = kotlin.math.max(1, (durationMs / RAMP_STEP_MS).toInt())
        val startAmp = spec.startAmplitude.coerceIn(1, 255)
        val endAmp = spec.endAmplitude.coerceIn(1, 255)
        val amplitudes = List(count) {
            // With a single step, endAmp alone is used, which avoids dividing by count - 1 = 0.
            // Otherwise, for example, 50→250 over 3 steps gives 50, 150, 250.
            if (count == 1) {
                endAmp
            } else {
                ((endAmp - startAmp) * (it.toDouble() / (count - 1)) + startAmp).roundToInt().coerceIn(1, 255)
            }
        }
        val timings = List(count) { RAMP_STEP_MS }
        return Pair(timings, amplitudes)
    }
}
