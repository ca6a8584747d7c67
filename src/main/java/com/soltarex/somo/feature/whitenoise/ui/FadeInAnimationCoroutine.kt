/*
 * A coroutine body that waits delayMillis, then animates targetAlpha to full opacity over
 * animationDuration milliseconds with the shared easeOut curve; the scope argument is not used.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class FadeInAnimationCoroutine(
    private val delayMillis: Int,
    private val animationDuration: Int,
    private val targetAlpha: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A zero or negative delay returns at once.
        delay(delayMillis.toLong())
        targetAlpha.animateTo(
            targetValue = 1.0f,
            animationSpec = tween(durationMillis = animationDuration, easing = easeOut),
        )
    }
}
