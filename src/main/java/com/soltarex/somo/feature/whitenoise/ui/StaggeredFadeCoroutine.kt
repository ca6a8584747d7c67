/*
 * Optionally waits animationDelay, then starts two AnimatableStepCoroutine children in the given
 * scope, one per Animatable, each with its own delay and a second argument of 0 for the bubble and
 * 1 for the letter.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class StaggeredFadeCoroutine(
    private val isDelayed: Boolean,
    private val animationDelay: Int,
    private val bubbleAlpha: Animatable<Float, AnimationVector1D>,
    private val bubbleDelay: Int,
    private val letterAlpha: Animatable<Float, AnimationVector1D>,
    private val letterDelay: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (isDelayed) {
            delay(animationDelay.toLong())
        }
        // launch returns at once, so both run concurrently and invoke finishes before either ends.
        scope.launch(block = AnimatableStepCoroutine(bubbleDelay, 0, bubbleAlpha))
        scope.launch(block = AnimatableStepCoroutine(letterDelay, 1, letterAlpha))
    }
}
