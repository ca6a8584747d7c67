/*
 * Builds a new fade-in enter transition from the stored tween spec on every call, returning the
 * same kind of result for any scope.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeIn

class FadeInTransitionAlt(
    private val animationSpec: TweenSpec<Float>
) : (AnimatedContentTransitionScope<*>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition = fadeIn(animationSpec)
}
