/*
 * Draws a ruler of white ticks around centerIndex, shifted by a shared scroll offset; ticks
 * farther from the centre fade and every fifth index is drawn longer.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class RulerTickDrawer(
    private val minorTickLength: Float,
    private val majorTickLength: Float,
    private val centerTickLength: Float,
    private val strokeWidth: Float,
    private val tickSpacing: Float,
    private val centerIndex: Int,
    private val centerStrokeWidth: Float,
    private val scrollOffset: MutableFloatState,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        val centerX = scope.size.width / 2f
        val bottomY = scope.size.height - strokeWidth / 2f
        // 只绘制中心附近的 tick。
        val extraTicks = (scope.size.width / tickSpacing).toInt() / 2 + 2
        var i = -extraTicks
        while (i <= extraTicks) {
            val tickIndex = centerIndex + i
            // Only indices 1 to 120 exist, so ticks past either end are skipped.
            if (tickIndex in 1..<121) {
                val tickX = scrollOffset.floatValue + (i * tickSpacing + centerX)
                // Distance from the centre as a fraction of half the width; a tick 130 px off
                // centre on a 300 px canvas gives about 0.87, hence alpha 0.2.
                val distanceFade = (kotlin.math.abs(tickX - centerX) / centerX)
                    .coerceIn(0f, 1f)
                // Slot i == 0 is the centerIndex tick and always stays opaque, longest and with
                // its own stroke width.
                val alpha = if (i == 0) {
                    1f
                } else {
                    when {
                        distanceFade > 0.88f -> 0.09f
                        distanceFade > 0.72f -> 0.2f
                        else -> 0.4f
                    }
                }
                val tickHeight = when {
                    i == 0 -> centerTickLength
                    tickIndex % 5 == 0 -> majorTickLength
                    else -> minorTickLength
                }
                scope.drawLine(
                    color = Color.White.copy(alpha = alpha),
                    start = Offset(tickX, bottomY - tickHeight),
                    end = Offset(tickX, bottomY),
                    strokeWidth = if (i == 0) centerStrokeWidth else strokeWidth,
                    cap = StrokeCap.Round,
                )
            }
            i++
        }
    }
}
