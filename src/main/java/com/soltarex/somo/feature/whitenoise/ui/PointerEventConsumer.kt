/*
 * Three pointer-input modifiers that differ only in what they do to events: one consumes every
 * event of each gesture until all fingers lift, one consumes every event in the Main pass forever,
 * and one reads events without consuming them.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

/**
 * 指针事件处理：
 *
 *  - [interceptGestures]：消费首次按下及其后的所有事件，直到所有手指抬起。
 *  - [swallowContentBranch]：在 Main 阶段持续消费所有事件。
 *  - [observeOverlayTouches]：持续读取指针事件，但不消费。
 */
internal fun Modifier.interceptGestures(): Modifier = pointerInput(Unit) {
    awaitEachGesture {
        // requireUnconsumed = false lets a down that a child already consumed still start the
        // gesture here.
        val firstDown = awaitFirstDown(requireUnconsumed = false)
        firstDown.consume()
        // The loop ends after the first event in which no pointer is pressed, and that last
        // release has already been consumed.
        do {
            val event = awaitPointerEvent()
            event.changes.forEach { it.consume() }
        } while (event.changes.any { it.pressed })
    }
}

/** Main 阶段的每个事件都被消费。 */
internal fun Modifier.swallowContentBranch(): Modifier = pointerInput(Unit) {
    awaitPointerEventScope {
        while (true) {
            // Only the Main pass is awaited, so these changes are already consumed by the time the
            // Final pass runs.
            val event = awaitPointerEvent(PointerEventPass.Main)
            event.changes.forEach { it.consume() }
        }
    }
}

/** 只等待事件，不做消费。 */
internal fun Modifier.observeOverlayTouches(): Modifier = pointerInput(Unit) {
    awaitPointerEventScope {
        while (true) {
            // Each event is awaited and dropped without consume(), so its consumed state is left
            // unchanged.
            awaitPointerEvent()
        }
    }
}
