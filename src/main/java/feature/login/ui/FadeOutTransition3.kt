/*
 * Supplies a fixed fade-out exit transition for animated content, ignoring the transition scope it
 * receives and reusing the same tween spec on every call.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.TweenSpec

class FadeOutTransition3(private val spec: TweenSpec<Float>) : Function1<AnimatedContentTransitionScope<*>, ExitTransition> {
    override fun invoke(p1: AnimatedContentTransitionScope<*>): ExitTransition {
        return fadeOut(animationSpec = spec)
    }
}
