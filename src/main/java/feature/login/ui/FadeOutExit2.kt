/*
 * Exit transition factory that fades a destination out using the TweenSpec given at construction.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeOut

/**
 * The same spec instance is reused on every call, so all exits share one duration and easing.
 */
class FadeOutExit2(private val fadeSpec: TweenSpec<Float>)
    : (AnimatedContentTransitionScope<*>) -> ExitTransition
{
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition
    {
        return fadeOut(animationSpec = fadeSpec)
    }
}
