/*
 * Function object that builds a fade-out exit transition from the injected tween spec; the content
 * transition scope it receives goes unused.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeOut

class FadeOutTransition2(
    private val spec: TweenSpec<Float>,
) : (AnimatedContentTransitionScope<*>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition {
        return fadeOut(
            animationSpec = spec,
        )
    }
}
