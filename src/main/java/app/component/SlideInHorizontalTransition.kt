/*
 * Enter transition that slides content in horizontally over 300 milliseconds.
 */
package app.component

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally

object SlideInHorizontalTransition : (AnimatedContentTransitionScope<*>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition {
        // IntValueMapper returns the full width it is given as the starting offset, so the content
        // enters from one full width to the right.
        return slideInHorizontally(animationSpec = tween(300), initialOffsetX = IntValueMapper)
    }
}
