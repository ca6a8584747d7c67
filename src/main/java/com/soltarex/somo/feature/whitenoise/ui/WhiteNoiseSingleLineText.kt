/*
 * Shows text on one unwrapped line, shrinking the font size just enough to fit the box's maximum
 * width; the fitted style is remembered until the text, style, measurer or width changes.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle

internal class WhiteNoiseSingleLineText(
    private val text: String,
    private val style: TextStyle,
    private val measurer: TextMeasurer,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // One pixel below the maximum width leaves a small margin, floored at 0.
        val maxWidthPx = with(scope) { constraints.maxWidth - 1 }.coerceAtLeast(0)
        // Shrinks the font size by binary search until the text fits on one line.
        val displayStyle = remember(text, style, measurer, maxWidthPx) {
            if (measurer.measure(text = text, style = style, softWrap = false, maxLines = 1).size.width <= maxWidthPx) {
                style
            } else {
                var low = 0f
                var high = 1f
                // Twelve halvings narrow the 0..1 scale range to 1/4096; low ends as the largest
                // tested scale that fit, or 0 if none did.
                repeat(12) {
                    val scale = (low + high) / 2
                    val fontSize = style.fontSize * scale
                    val size = measurer.measure(
                        text = text,
                        style = style.copy(fontSize = fontSize),
                        softWrap = false,
                        maxLines = 1,
                    ).size
                    if (size.width <= maxWidthPx) low = scale else high = scale
                }
                // If nothing fit, low is still 0, and the 0.001 floor keeps the font size above
                // zero.
                val fontSize = style.fontSize * low.coerceAtLeast(0.001f)
                style.copy(fontSize = fontSize)
            }
        }
        Text(
            text = text,
            softWrap = false,
            maxLines = 1,
            style = displayStyle,
        )
    }
}
