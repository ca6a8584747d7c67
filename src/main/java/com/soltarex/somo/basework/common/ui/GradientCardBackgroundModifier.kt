/*
 * Draws a card background in Compose. It paints a rounded rectangle in a solid base color, then
 * the same rounded rectangle filled with a translucent white linear gradient, and then the node's
 * own content on top. The corner radius and the brush are built in the drawWithCache block and
 * reused across draws until the size or the inputs change. Gradient endpoints are fractions of the
 * drawn size.
 */
package com.soltarex.somo.basework.common.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.unit.Dp

/**
 * Each pair is a position along the gradient line and a color. All colors are white and only the
 * alpha changes.
 */
val DefaultGradientCardStops = arrayOf(
    0.0f to Color(0xFFFFFFFF),
    0.33f to Color(0x54FFFFFF),
    0.73f to Color(0x12FFFFFF),
    1.0f to Color(0x80FFFFFF),
)

val DefaultGradientCardEndpoints = GradientCardEndpoints()

fun Modifier.gradientCardBackground(
    baseColor: Color,
    cornerRadius: Dp,
    colorStops: Array<Pair<Float, Color>> = DefaultGradientCardStops,
    endpoints: GradientCardEndpoints = DefaultGradientCardEndpoints
) = this.drawWithCache {
    val roundRect = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
    // With the default endpoints on a 200x100 card, start is (12.2, 6) and end is (80, 128.4). The
    // end lies below the card, so the last stops fall partly outside the painted area. Clamp fills
    // the area before the start with the first color.
    val gradientColorStops = colorStops.copyOf()
    // Endpoints are given as fractions of the drawn size
    val brush = Brush.linearGradient(
        *gradientColorStops,
        start = Offset(
            endpoints.startFraction.x * size.width,
            endpoints.startFraction.y * size.height
        ),
        end = Offset(
            endpoints.endFraction.x * size.width,
            endpoints.endFraction.y * size.height
        ),
        tileMode = TileMode.Clamp
    )

    // Base first, gradient over it, and content last, so children sit above both layers.
    onDrawWithContent {
        drawRoundRect(
            color = baseColor,
            cornerRadius = roundRect
        )
        drawRoundRect(
            brush = brush,
            cornerRadius = roundRect
        )
        drawContent()
    }
}
