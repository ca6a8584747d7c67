/*
 * A launch block that, when animate is true, starts three concurrent animations: an
 * EntranceAnimationCoroutine on scrollAlpha, a StaggeredFadeCoroutine on two further Animatables,
 * and a FadeInAnimationCoroutine on bubbleAlphaAnim. On the first run, tracked through
 * hasAnimated, it waits two frames and sets the flag before launching, and passes that first-run
 * flag to the entrance and staggered animations.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import login.ui.DispatchLambda

internal class WhiteNoiseAnimationSequence(
    private val animate: Boolean,
    private val hasAnimated: MutableState<Boolean>,
    private val scrollAlpha: Animatable<Float, AnimationVector1D>,
    internal val scrollAlphaTarget: Int,
    val bubbleAlpha: Int,
    private val letterAlpha: Int,
    private val scrollDelay: Animatable<Float, AnimationVector1D>,
    private val bridgeAlpha: Animatable<Float, AnimationVector1D>,
    internal val scrollTranslate: Int,
    val letterDelay: Int,
    private val bubbleAlphaAnim: Animatable<Float, AnimationVector1D>,
    private val bubbleTranslateY: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When animate is false nothing is launched, so every Animatable keeps its current value.
        if (!animate) return
        val easing = easeOut
        // Read before the frame waits, so setting the flag below does not change this run's
        // choice.
        val shouldAnimate = !hasAnimated.value
        if (shouldAnimate) {
            // Wait two frames before the first run.
            withFrameNanos(DispatchLambda(4))
            withFrameNanos(DispatchLambda(4))
            // Later runs see the flag, skip the frame waits and launch with shouldAnimate false.
            hasAnimated.value = true
        }
        scope.launch(block = EntranceAnimationCoroutine(scrollAlphaTarget, bubbleAlpha, scrollAlpha, shouldAnimate))
        // Names do not line up here: letterAlpha supplies the initial delay, scrollDelay and
        // bridgeAlpha are the two animated values, and bubbleAlpha and scrollTranslate supply
        // their delays.
        val staggeredFade = StaggeredFadeCoroutine(
            isDelayed = shouldAnimate,
            animationDelay = letterAlpha,
            bubbleAlpha = scrollDelay,
            bubbleDelay = bubbleAlpha,
            letterAlpha = bridgeAlpha,
            letterDelay = scrollTranslate,
        )
        scope.launch(block = staggeredFade)
        val fadeIn = FadeInAnimationCoroutine(
            delayMillis = letterDelay,
            animationDuration = bubbleTranslateY,
            targetAlpha = bubbleAlphaAnim,
        )
        // All three launches return at once, so invoke ends while the animations are still running
        // in scope.
        scope.launch(block = fadeIn)
    }
}
