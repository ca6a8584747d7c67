/*
 * Plays a short horizontal shake by stepping an Animatable through fixed offsets, then notifies
 * the caller.
 */
package login.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun ShakeAnimationEffect(
    enabled: Boolean,
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
    onFinished: () -> Unit,
) {
    if (!enabled) return

    // Alternating offsets that settle back to 0, spread over roughly 300 ms in total.
    val shakePattern = listOf(-2f, 2f, -2f, 2f, -1f, 1f, 0f)
    // Integer division: 300 / 7 = 42 ms per step, so the seven steps take 294 ms.
    val durationMillis = 300 / shakePattern.size
    for (targetOffset in shakePattern) {
        // animateTo suspends until each step ends, so the steps run in order and onFinished runs
        // only after the last.
        offsetAnimatable.animateTo(
            targetValue = targetOffset,
            animationSpec = tween(durationMillis = durationMillis, easing = LinearEasing),
        )
    }
    onFinished()
}
