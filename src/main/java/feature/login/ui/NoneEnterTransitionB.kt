/*
 * Supplies an enter transition that does nothing for any scope, so incoming content appears
 * immediately without animation.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition

object NoneEnterTransitionB : (AnimatedContentTransitionScope<*>) -> EnterTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<*>
    ): EnterTransition = EnterTransition.None
}
