/*
 * Suspends while animating the Animatable over durationMs. Index 0 fades it to 0 with
 * DecelerateEasing, and any other index raises it to 1 with StandardEasing. The function returns
 * once animateTo ends.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun WhiteNoiseFadeAnimation(
    effectIndex: Int,
    durationMs: Int,
    animatable: Animatable<Float, AnimationVector1D>
) {
    when (effectIndex) {
        0 -> animatable.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMs, easing = DecelerateEasing)
        )
        else -> animatable.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMs, easing = StandardEasing)
        )
    }
}
