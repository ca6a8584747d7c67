/*
 * Gives a navigation enter transition that always returns EnterTransition.None, so a destination
 * appears without animating.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition

// 无入场动画
object NoEnterTransition3:
    (AnimatedContentTransitionScope<*>) -> EnterTransition {
    /**
     * The scope argument is ignored; every transition gets the same result.
     */
    override fun invoke(target: AnimatedContentTransitionScope<*>): EnterTransition
    {
        return EnterTransition.None
    }
}
