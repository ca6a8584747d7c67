/*
 * Stateless enter transition returning EnterTransition.None; it is the login NavHost's default
 * enter transition, so pages appear without animation.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition

/** 无进场动画。 */
internal object NoEnterTransitionNav : (AnimatedContentTransitionScope<*>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition = EnterTransition.None
}
