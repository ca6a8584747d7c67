/*
 * Waits frame by frame for a commit or cancel animation to finish, then, in debug builds, logs one
 * summary line with its frame timing. Progress is polled through getProgress after each frame. The
 * log also reports how far thresholdState's counter moved during the wait and thresholdState's
 * final rendered values.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.withFrameNanos
import com.soltarex.somo.basework.common.utils.DebugLog
import kotlin.jvm.internal.Ref

/** 动效结束日志协程：等待提交/取消动效结束（最长 3000ms），调试模式下输出一次结束日志。 */
internal suspend fun animationEndLog(expectedState: DragState, thresholdState: ThresholdState, getProgress: () -> Float, thresholdPx: Float) {
    val isRelease = expectedState == DragState.COMMITTED
    val isCancel = expectedState == DragState.CANCELLING
    // Any other drag state returns at once, with no waiting or logging.
    if (!isRelease && !isCancel) return
    val startTimeMs = SystemClock.uptimeMillis()
    val startCounter = thresholdState.counter
    val lastFrameNanos = Ref.LongRef()
    val frames = Ref.IntRef()
    val dropped = Ref.IntRef()
    val maxDelta = Ref.LongRef()
    val timeoutMs = 3000L
    while (SystemClock.uptimeMillis() - startTimeMs < timeoutMs) {
        withFrameNanos { ts ->
            if (lastFrameNanos.element != 0L) { val delta = ts - lastFrameNanos.element; frames.element++; if (delta > DROPPED_FRAME_THRESHOLD_NS) dropped.element++; if (delta > maxDelta.element) maxDelta.element = delta }
            lastFrameNanos.element = ts
        }
        val progress = getProgress()
        // A commit ends once progress reaches thresholdPx, and a cancel ends once progress falls
        // to 0 or below. If neither happens, the loop stops after 3000 ms.
        val done = if (isRelease) progress >= thresholdPx else progress <= 0f
        if (done) break
    }
    if (DebugLog.enabled) {
            val elapsed = SystemClock.uptimeMillis() - startTimeMs
            val ttFrames = frames.element
            val ttDropped = dropped.element
            // Nanoseconds become whole milliseconds by truncation, so 16_700_000 logs as 16.
            val ttMaxDelta = maxDelta.element / 1_000_000L
            val currentPx = getProgress()
            val thresholdPxAtEnd = thresholdPx
            // This is the counter's change since the wait began, so 120 at the start and 156 at
            // the end logs 36.
            val ticks = thresholdState.counter - startCounter
            val renderedTime = thresholdState.progress
            val renderedTy = thresholdState.targetProgress
            Log.i("WhiteNoiseCatalog", "$expectedState 动效结束：耗时=${elapsed}ms 帧数=$ttFrames 掉帧=$ttDropped 最长间隔=${ttMaxDelta}ms 时钟=${formatOneDecimal(currentPx)}/${formatOneDecimal(thresholdPxAtEnd)} 实际绘制=$ticks 图层末值 time=${formatOneDecimal(renderedTime)} ty=${formatOneDecimal(renderedTy)}px")
        }
}
