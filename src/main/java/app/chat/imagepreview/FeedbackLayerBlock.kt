/*
 * Graphics layer block that copies one animated alpha, and one animated scale applied equally to
 * both axes, onto a layer.
 */
package app.chat.imagepreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class FeedbackLayerBlock(
    private val alpha: Animatable<Float, AnimationVector1D>,
    private val scale: Animatable<Float, AnimationVector1D>
) : (GraphicsLayerScope) -> Unit {
    /**
     * Runs each time the layer is drawn, so it always uses the current animated values.
     */
    override fun invoke(layer: GraphicsLayerScope) {
        layer.alpha = alpha.value
        layer.scaleX = scale.value
        layer.scaleY = scale.value
    }
}
