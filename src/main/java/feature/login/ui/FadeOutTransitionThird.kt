/*
 * Exit-transition factory whose invoke creates a fresh fade-out driven by the tween spec held at
 * construction, for any scope given.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeOut

class FadeOutTransitionThird(
    private val animationSpec: TweenSpec<Float>
) : (AnimatedContentTransitionScope<*>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition = fadeOut(animationSpec)
}
