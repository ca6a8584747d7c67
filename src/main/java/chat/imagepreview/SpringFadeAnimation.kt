/*
 * Suspends while the given Animatable springs toward a target alpha chosen by mode: modes 0 and 1
 * go to 1, mode 2 goes to 0, and any other mode goes to 0.25.
 */
package chat.imagepreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec

internal class SpringFadeAnimation(
    private val mode: Int,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val spec: SpringSpec<Float>
) {
    suspend fun run() {
        val target = when (mode) {
            0 -> 1f
            1 -> 1f
            2 -> 0f
            else -> 0.25f
        }
        animatable.animateTo(target, spec)
    }
}
