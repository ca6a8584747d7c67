/*
 * Builds the content transform for an animated content switch: the incoming content fades in over
 * 800 ms while the outgoing content fades out over the same 800 ms, so the two cross-fade.
 */
package com.soltarex.somo.feature.settings2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntSize

import lambdas.ArityLambda

/** Kind 27 of [CaseDispatcher], which no caller constructs (lambdas.ArityLambda exists nowhere). */
private object CaseDispatcherKind27 {
    /**
     * The cast throws ClassCastException when input is not an AnimatedContentTransitionScope.
     */
    fun invoke(input: Any?): Any? = with(input as AnimatedContentTransitionScope<*>) {
            (fadeIn(animationSpec = tween(800)) togetherWith fadeOut(animationSpec = tween(800))) using
                // With clip set to false, content may draw outside the bounds while the size
                // animates.
                SizeTransform(
                    false,
                    ArityLambda(6) as (IntSize, IntSize) -> FiniteAnimationSpec<IntSize>,
                )
        }
}
