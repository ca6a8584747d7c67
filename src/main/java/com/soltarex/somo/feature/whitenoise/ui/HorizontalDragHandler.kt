/*
 * Turns horizontal drag movement into single index steps. Movement adds up in dragOffset until it
 * reaches threshold, then the index moves by one and the offset restarts at zero. The offset is
 * also cleared at drag start, end and cancel. A drag that starts while the gesture state is
 * Releasing resets the index to 0 first. While enabledState is false, movement is neither consumed
 * nor counted.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

private suspend fun PointerInputScope.HorizontalDragHandler(
    dragOffset: MutableFloatState,
    gestureState: State<PlayerGestureState>,
    indexState: MutableIntState,
    threshold: Float,
    enabledState: State<Boolean>
) {
    detectHorizontalDragGestures(
        onDragStart = {
            dragOffset.floatValue = 0f
            if (gestureState.value == PlayerGestureState.Releasing) {
                indexState.intValue = 0
            }
        },
        onDragEnd = { dragOffset.floatValue = 0f },
        onDragCancel = { dragOffset.floatValue = 0f },
        onHorizontalDrag = { change, amount ->
            if (enabledState.value) {
                change.consume()
                dragOffset.floatValue += amount
                // Step the index once the accumulated drag passes the threshold
                if (abs(dragOffset.floatValue) >= threshold) {
                    // A rightward (positive) drag decrements the index. With threshold 40, an
                    // accumulated +42 gives -1 and drops the 2 px remainder. At most one step
                    // happens per drag event.
                    indexState.intValue += if (dragOffset.floatValue > 0f) -1 else 1
                    dragOffset.floatValue = 0f
                }
            }
        }
    )
}
