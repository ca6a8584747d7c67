/*
 * Fades the given Animatable to 0, suspending until it ends, using the fast duration with easeOut
 * when fast is set and the slow duration with DecelerateEasing otherwise.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun AlphaTweenAnimation(
    fastDurationMillis: Int,
    slowDurationMillis: Int,
    animatable: Animatable<Float, AnimationVector1D>,
    fast: Boolean
) {
    // A later animateTo on the same Animatable cancels this call before it reaches 0.
    animatable.animateTo(
        targetValue = 0f,
        animationSpec = if (fast) {
            tween(durationMillis = fastDurationMillis, easing = easeOut)
        } else {
            tween(durationMillis = slowDurationMillis, easing = DecelerateEasing)
        }
    )
}
