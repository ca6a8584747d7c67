/*
 * Exit transition for navigation: slides the leaving screen horizontally over a 300 ms tween with
 * default easing. ToIntFunction makes the target offset equal the full width, which is positive,
 * so the screen moves out to the right.
 */
package app.component

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

internal object SlideOutTransition : (@ParameterName("it") AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(it: @ParameterName("it") AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        slideOutHorizontally(tween(300), ToIntFunction)
}
