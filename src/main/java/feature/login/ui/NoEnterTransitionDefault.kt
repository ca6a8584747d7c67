/*
 * Single-expression object that ignores its scope and always returns EnterTransition.None, so no
 * enter animation plays.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition

object NoEnterTransitionDefault:
    (AnimatedContentTransitionScope<*>) -> EnterTransition
{
    override fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition = EnterTransition.None
}
