package login.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/**
 * Fade transition built from [spec]; ids 10 and 12 fade in, every other id fades out.
 */
class TransitionLambda<R>(
    val spec: TweenSpec<Float>,
    val id: Int,
) : (AnimatedContentTransitionScope<*>) -> R {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentTransitionScope<*>): R {
        return when (id) {
            // Only ids 10 and 12 produce an EnterTransition. Any other id used where an enter
            // transition is expected fails once the unchecked cast result is used.
            10, 12 -> fadeIn(spec)
            else -> fadeOut(spec)
        } as R
    }
}
