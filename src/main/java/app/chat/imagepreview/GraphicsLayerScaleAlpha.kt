/*
 * Builds a graphics-layer block from the two animatables' current values, so alpha and uniform X
 * and Y scale follow the animations.
 */
package app.chat.imagepreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

internal fun graphicsLayerScaleAlpha(
    alpha: Animatable<Float, AnimationVector1D>,
    scale: Animatable<Float, AnimationVector1D>,
): GraphicsLayerScope.() -> Unit = {

            this.alpha = alpha.value

            scaleX = scale.value

            scaleY = scale.value

        }
