/*
 * Watches an animatable for a stall by sampling its value every 100 ms and recording the highest
 * value seen and when it was reached. If that value has not risen for 1200 ms, the watcher writes
 * transitionId into the shared mark, and that also ends its own loop. It returns as soon as the
 * value reaches targetProgress.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.os.SystemClock
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import com.soltarex.somo.basework.common.utils.DebugLog
import kotlinx.coroutines.delay

/** 每 100ms 采样一次动画进度，连续 1.2 秒无进展时落到最终态。 */
internal suspend fun ProgressStallWatcher(
    progressAnimatable: Animatable<Float, *>,
    firstFrameWaitingTransitionId: MutableState<Long?>,
    transitionId: Long,
    targetProgress: Int,
) {
    // The baseline starts from the current value and uptime, so the first stall window counts from
    // entry.
    val tracker = FadeSample().apply {
        volume = progressAnimatable.value
        timestampMillis = SystemClock.uptimeMillis()
    }
    // The loop stops once the shared mark holds this transitionId, whether set here or elsewhere,
    // or once progress reaches the target.
    while (firstFrameWaitingTransitionId.value != transitionId && progressAnimatable.value < targetProgress) {
        delay(100L)
        val sampleTimeMs = SystemClock.uptimeMillis()
        val livePosition = progressAnimatable.value
        if (livePosition >= targetProgress) {
            return
        }
        // Only a strict increase resets the timer. For example, a value stuck at 0.4 from uptime
        // 1000 ms is marked at the first sample taken at 2200 ms or later.
        if (livePosition > tracker.volume) {
            tracker.volume = livePosition
            tracker.timestampMillis = sampleTimeMs
        } else if (sampleTimeMs - tracker.timestampMillis >= 1200L) {
            firstFrameWaitingTransitionId.value = transitionId
            if (DebugLog.enabled) {
                android.util.Log.w(
                    "WhiteNoiseCatalog",
                    "动画持续无进度：generation=$transitionId clock=${formatOneDecimal(livePosition)}，落终态",
                )
            }
        }
    }
}
