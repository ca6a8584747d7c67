/*
 * Supplies a fade-out exit for animated content; the scope is ignored and the tween spec given at
 * construction sets the timing, so every use of one instance fades the same way.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.TweenSpec

class FadeOutTransitionA(private val spec: TweenSpec<Float>) : (AnimatedContentTransitionScope<*>) -> ExitTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<*>
    ): ExitTransition = fadeOut(animationSpec = spec)
}
