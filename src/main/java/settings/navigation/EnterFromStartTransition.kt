/*
 * Supplies the enter animation for a screen reached by forward navigation. The incoming content
 * slides toward the start edge over 300 ms, matching the exit that uses the same direction.
 */
package settings.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object EnterFromStartTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
    /**
     * Start and End follow the layout direction, so in right-to-left layouts the slide is
     * mirrored.
     */
    override fun invoke(transition: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        transition.slideIntoContainer(
            towards = SlideDirection.Start,
            animationSpec = tween(300),
        )
}
