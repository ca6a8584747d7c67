/*
 * Supplies a density-aware function that turns an Animatable's current value into an offset, so an
 * offset modifier can follow the animation.
 */
package app.login.smscode

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

// Turns the animated value into a horizontal pixel offset
class AnimatedOffsetProvider(val offsetAnimatable: Animatable<Float, AnimationVector1D>) :
    (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val animatedOffsetPx = with(density) { offsetAnimatable.value }
        // The animated value is treated as dp and scaled by density, e.g. 10f at density 2.75
        // gives 27.5, which rounds to 28 px.
        var value = (animatedOffsetPx * density.density).roundToInt()
        return IntOffset(x = value, y = 0)
    }
}
