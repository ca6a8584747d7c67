/*
 * Supplies the exit animation for a screen being popped. The outgoing content slides toward the
 * end edge over 300 ms, so it moves the same way as the returning screen.
 */
package settings.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * It implements Function1 for the same reason as the enter objects, so NavHost can accept it as a
 * popExitTransition lambda.
 */
object ExitToEndTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
    override fun invoke(transition: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        transition.slideOutOfContainer(
            towards = SlideDirection.End,
            animationSpec = tween(300),
        )
}
