/*
 * Supplies the enter animation for a screen that comes back after a pop. The incoming content
 * slides toward the end edge over 300 ms.
 */
package settings.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * Because it is an object implementing Function1, one shared instance can be passed straight to
 * NavHost as a transition lambda.
 */
object EnterFromEndTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    override fun invoke(transition: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        transition.slideIntoContainer(
            towards = SlideDirection.End,
            animationSpec = tween(300),
        )
}
