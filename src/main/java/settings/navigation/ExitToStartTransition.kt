/*
 * Supplies the exit animation for the screen left behind by forward navigation. The outgoing
 * content slides toward the start edge over 300 ms, alongside the incoming screen.
 */
package settings.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * The 300 ms tween is the same in all four transition objects, so paired enter and exit animations
 * finish together.
 */
object ExitToStartTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(transition: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        transition.slideOutOfContainer(
            towards = SlideDirection.Start,
            animationSpec = tween(300),
        )
}
