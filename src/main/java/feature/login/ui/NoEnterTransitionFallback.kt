/*
 * Provides an enter-transition lambda returning EnterTransition.None, so content appears
 * immediately without animation.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition

    private val NoEnterTransitionFallback: AnimatedContentTransitionScope<*>.() -> EnterTransition = {
        EnterTransition.None
    }
