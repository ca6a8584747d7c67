/*
 * Drives a 1–99 progress value over durationMs. Once paused, it decides whether a Loading
 * indicator appears and when onFinish runs. The pause flag and the callback are read through State
 * on every tick, so the latest values apply.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

/** 进度动画协程：
 * 每 tickIntervalMs 按 durationMs 把进度从 1 推进到 99，pausedRef 为真时置为 100
 * 1. 超过 showDelayMs 后显示 Loading
 * 2. pausedRef 变真后，按 showDelayMs / showDelayWindowMs 窗口调用 onFinish 并结束 */
internal suspend fun progressAnimation(
    progressValue: MutableIntState,
    durationMs: Long,
    showDelayMs: Long,
    showDelayWindowMs: Long,
    tickIntervalMs: Long,
    pausedRef: State<Boolean>,
    showLoadingState: MutableState<Boolean>,
    onFinishRef: State<() -> Unit>,
) {
    val startTime = SystemClock.elapsedRealtime()
    var pauseStartElapsed: Long? = null
    while (true) {
        val elapsed = SystemClock.elapsedRealtime() - startTime
        progressValue.intValue = if (pausedRef.value) 100
            else (1 + 98 * (elapsed.toDouble() / durationMs).coerceIn(0.0, 1.0)).toInt().coerceIn(1, 99)

        if (pausedRef.value && pauseStartElapsed == null) pauseStartElapsed = elapsed
        // Loading shows only after showDelayMs has passed. Once paused, it shows only if the pause
        // began after showDelayMs and the window has not yet closed.
        if (elapsed > showDelayMs && (pauseStartElapsed == null || pauseStartElapsed > showDelayMs)
            && (pauseStartElapsed == null || elapsed < showDelayMs + showDelayWindowMs)) {
            showLoadingState.value = true
        }

        // A pause at or before showDelayMs finishes at once. After a later pause, it finishes when
        // the window closes: with a delay of 500 and a window of 1000, a pause at 800 finishes at
        // elapsed 1500.
        if (pauseStartElapsed != null && (elapsed <= showDelayMs || pauseStartElapsed <= showDelayMs
            || elapsed >= showDelayMs + showDelayWindowMs)) { onFinishRef.value.invoke(); break }

        delay(tickIntervalMs)
    }
}
