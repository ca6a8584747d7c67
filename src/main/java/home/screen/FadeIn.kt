/*
 * Suspends while animating the value up to 1f over an 800 ms tween, returning once the animation
 * ends.
 */
package home.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun fadeIn(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(targetValue = 1f, animationSpec = tween(800))
}
