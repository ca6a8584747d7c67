/*
 * Draws a row of rounded vertical bars from waveSamples, scaling x positions from a 96.105-unit
 * design width to the canvas and animating each bar's height by blending between two of twelve
 * keyframe heights chosen by waveOffset. The first 15 bars draw at full opacity and the rest at 20
 * percent.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlin.math.floor

internal class WaveformDrawBlock(
    private val waveOffset: Float,
    private val barStrokeWidth: Dp,
    private val barColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val canvasWidth = drawScope.size.width
        val baseWidth = 96.105f
        // Example: a 192.21 px wide canvas gives hScale 2, so a sample at x 10 is drawn at 20 px.
        val hScale = canvasWidth / baseWidth
        val centerY = drawScope.size.height / 2f
        val bottomY = drawScope.size.height / 10.421f

        waveSamples.forEachIndexed { idx, sample ->
            val h = sample.heights
            // Position within a 1500-unit cycle split into 12 keyframes.
            val m = ((waveOffset % 1500f) + 1500f) % 1500f
            // m stays within 0 until 1500 even for negative offsets: waveOffset -100 gives m 1400,
            // pos 11.2, i 11, next 0 and w 0.2, so the bar blends a fifth of the way from key 11
            // back to key 0.
            val pos = m / 125f
            val i = floor(pos).toInt().coerceIn(0, 11)
            val next = (i + 1) % 12
            val w = pos - i
            // Each heights list needs at least 12 entries; the scaled height is halved because the
            // bar extends that much both above and below centerY.
            val interpH = ((h[i] + (h[next] - h[i]) * w) * bottomY) / 2f

            drawScope.drawLine(
                color = barColor.copy(alpha = if (idx < 15) 1f else 0.2f),
                start = Offset(sample.positionX * hScale, centerY - interpH),
                end = Offset(sample.positionX * hScale, centerY + interpH),
                strokeWidth = with(drawScope) { barStrokeWidth.toPx() },
                pathEffect = null,
                alpha = 1.0f,
                colorFilter = null,
                blendMode = DrawScope.DefaultBlendMode,
                cap = StrokeCap.Round,
            )
        }
    }
}
