/*
 * Suspends the caller while a pointer gesture is in progress, reading every event on the Final
 * pass so other handlers see it first. Kind 0 repeats gesture after gesture until the coroutine is
 * cancelled, and any other kind returns once a single gesture ends.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp

suspend fun PointerInputScope.pointerGesture(kind: Int) {
    when (kind) {
        0 -> {
            // awaitEachGesture restarts after each gesture, so this branch never returns by
            // itself. Each round ends on the first event in which some pointer changed to up.
            awaitEachGesture {
                do {
                    val event = awaitPointerEvent(PointerEventPass.Final)
                } while (event.changes.none { it.changedToUp() })
            }
        }

        else -> {
            // Reads at least one event, then returns on the first event in which no pointer is
            // pressed.
            awaitPointerEventScope {
                do {
                    val event = awaitPointerEvent(PointerEventPass.Final)
                } while (event.changes.any { it.pressed })
            }
        }
    }
}
