/*
 * Draws a ring centred on the canvas: a full track circle, then a progress arc running clockwise
 * from 12 o'clock, both faded by the same alpha. Both values are read through lambdas at draw
 * time. The class is itself a DrawScope function, so it can be passed wherever one is expected.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * 圆环绘制：以画布中心为圆心先画整圈底环，再从正上方顺时针画进度弧。
 */
class ProgressRingDrawer(
    private val progress: () -> Float,
    private val radiusDp: Float,
    private val trackColor: Color,
    private val strokeWidthDp: Float,
    private val secondaryProgress: () -> Float,
    private val progressColor: Color,
    private val secondaryStrokeWidthDp: Float,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val alpha = progress()
        // Zero or negative alpha hides the whole ring, track included.
        if (alpha <= 0f) return
        scope.run {
            val ringRadius = radiusDp.dp.toPx()
            val topLeft = Offset(center.x - ringRadius, center.y - ringRadius)
            // With a radius of 20dp at density 2, ringRadius is 40px, and the square bounds are
            // 80px wide, with the top-left corner 40px left of and above the center.
            val diameter = ringRadius * 2
            val ringSize = Size(diameter, diameter)
            drawArc(
                color = trackColor,
                startAngle = -90f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = topLeft,
                size = ringSize,
                alpha = alpha,
                style = Stroke(width = strokeWidthDp.dp.toPx(), cap = StrokeCap.Round),
            )
            val sweep = secondaryProgress()
            // Sweep is a fraction of a full turn, so 0.25 gives a 90 degree arc ending at 3
            // o'clock.
            if (sweep <= 0f) return
            drawArc(
                color = progressColor,
                startAngle = -90f,
                sweepAngle = sweep * 360f,
                useCenter = false,
                topLeft = topLeft,
                size = ringSize,
                alpha = alpha,
                style = Stroke(width = secondaryStrokeWidthDp.dp.toPx(), cap = StrokeCap.Round),
            )
        }
    }
}
