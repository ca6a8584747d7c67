/*
 * Applies one graphics-layer transform or draws one shape, using a single float whose meaning
 * depends on kind. Kinds 2, 3, 8, 9 and 11 set alpha, 4 shifts down by value dp, and 10 rotates by
 * value degrees. Kinds 5 and 6 scale about the bottom center, and 7 scales about the top-left
 * corner. Kind 1 applies a fixed tilt with an offset scaled by value. Kinds 0 and 12 draw an X
 * whose stroke width is value dp, in dark gray or in white with square caps. Any other kind throws
 * IllegalArgumentException.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class WhiteNoiseDrawLambda(
    private val value: Float,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any {
        when (kind) {
            2, 3, 9, 11 -> {
                (scope as GraphicsLayerScope).alpha = value
                return Unit
            }
            0 -> {
                // Draws an "X" inset from the edges; stroke width is [value] in dp
                val drawScope = scope as DrawScope
                // The inset comes from the shorter side, so the X stays square-proportioned only
                // on square canvases. For example, a 100×80 canvas gives an inset of 18, so the
                // first line runs from (18,18) to (82,62).
                val inset = drawScope.size.minDimension * 0.225f
                val strokeWidth = with(drawScope) { value.dp.toPx() }
                drawScope.drawLine(
                    color = Color(0xFF333333),
                    start = Offset(inset, inset),
                    end = Offset(
                        drawScope.size.width - inset,
                        drawScope.size.height - inset,
                    ),
                    strokeWidth = strokeWidth,
                )
                drawScope.drawLine(
                    color = Color(0xFF333333),
                    start = Offset(drawScope.size.width - inset, inset),
                    end = Offset(inset, drawScope.size.height - inset),
                    strokeWidth = strokeWidth,
                )
                return Unit
            }
            1 -> {
                val animatedScope = scope as GraphicsLayerScope
                animatedScope.rotationZ = 12.72f
                // The offsets are multiplied by density, so value is in dp-like units. At value 1
                // on density 2, the layer moves by -18.22 px horizontally and -20.12 px
                // vertically, with a 12.72° rotation.
                animatedScope.translationX = animatedScope.density * (-9.11f * value)
                animatedScope.translationY = animatedScope.density * (-10.06f * value)
                return Unit
            }
            4 -> {
                val drawScope = scope as GraphicsLayerScope
                drawScope.translationY = with(drawScope) { value.dp.toPx() }
                return Unit
            }
            5, 6 -> {
                val drawScope = scope as GraphicsLayerScope
                drawScope.scaleX = value
                drawScope.scaleY = value
                drawScope.transformOrigin = TransformOrigin(0.5f, 1f)
                return Unit
            }
            7 -> {
                val drawScope = scope as GraphicsLayerScope
                drawScope.scaleX = value
                drawScope.scaleY = value
                drawScope.transformOrigin = TransformOrigin(0f, 0f)
                return Unit
            }
            8 -> {
                (scope as GraphicsLayerScope).alpha = value
                return Unit
            }
            10 -> {
                (scope as GraphicsLayerScope).rotationZ = value
                return Unit
            }
            12 -> {
                val drawScope = scope as DrawScope
                // A larger inset gives a smaller X. For example, an 80-pixel minimum dimension
                // gives an inset of 31.6. Square caps extend each end by half the stroke width
                // beyond these points.
                val inset = drawScope.size.minDimension * 0.395f
                val strokeWidth = with(drawScope) { value.dp.toPx() }
                drawScope.drawLine(
                    color = Color.White,
                    start = Offset(inset, inset),
                    end = Offset(
                        drawScope.size.width - inset,
                        drawScope.size.height - inset,
                    ),
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Square,
                )
                drawScope.drawLine(
                    color = Color.White,
                    start = Offset(drawScope.size.width - inset, inset),
                    end = Offset(inset, drawScope.size.height - inset),
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Square,
                )
                return Unit
            }
            // The merged RecorderView case has no caller among these draw blocks.
            else -> throw IllegalArgumentException("no draw block of kind $kind")
        }
    }
}
