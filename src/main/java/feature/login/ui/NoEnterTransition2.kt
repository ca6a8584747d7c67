/*
 * Supplies an enter-transition lambda under which entering content appears at once, unanimated.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition

private val NoEnterTransition2: AnimatedContentTransitionScope<*>.() -> EnterTransition = {
    EnterTransition.None
}
