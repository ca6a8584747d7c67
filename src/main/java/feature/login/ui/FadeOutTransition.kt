/*
 * Builds an exit-transition lambda that fades content fully transparent, with the caller's tween
 * setting duration and easing.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeOut

private fun FadeOutTransition(fadeSpec: TweenSpec<Float>): AnimatedContentTransitionScope<*>.() -> ExitTransition = {
    fadeOut(
        animationSpec = fadeSpec,
        targetAlpha = 0f
    )
}
