/*
 * Tweens the bubble's shared progress value from wherever it currently is toward alpha when shown
 * or 0 when hidden, then runs the show or hide follow-up.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.BubbleVisibilityAnimator(
    progressState: BubbleVisibilityState,
    visible: Boolean,
    alpha: Float,
    durationMillis: Int,
    finished: State<Boolean>,
    onFinished: State<() -> Unit>
) {
    // Starting from the live progress value lets a reversed show or hide continue without jumping.
    animate(
        initialValue = progressState.progress.floatValue,
        targetValue = if (visible) alpha else 0f,
        animationSpec = tween(
            durationMillis = durationMillis,
            easing = FastOutSlowInEasing
        )
    ) { value, _ -> progressState.progress.floatValue = value }
    // Reached only if the tween completes; cancellation skips both branches.
    if (visible) {
        if (finished.value) onFinished.value()
    } else {
        progressState.playing.value = false
        progressState.holding.value = false
    }
}
