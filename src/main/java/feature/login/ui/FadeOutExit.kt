/*
 * Exit transition that fades the leaving page to fully transparent with the given tween, ignoring
 * the transition scope; several login routes share it.
 */
package feature.login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeOut

/** 统一淡出退场 */
internal class FadeOutExit(
    private val spec: TweenSpec<Float>,
) : (AnimatedContentTransitionScope<*>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition = fadeOut(
        animationSpec = spec,
        targetAlpha = 0f,
    )
}
