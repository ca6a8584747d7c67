/*
 * Places a column of measured children from startY downward, each centred horizontally within the
 * incoming max width. Children tagged NoiseLayoutMode.Default all use fixedPlaceable and get an
 * extra horizontal shift. The other children use their own Placeable from placeableMap.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import java.util.LinkedHashMap
import kotlin.math.roundToInt

internal class ColumnPlacementBlock(
    private val startY: Int,
    private val measurables: List<Measurable>,
    private val fixedPlaceable: Placeable,
    private val placeableMap: LinkedHashMap<Measurable, Placeable>,
    private val constraints: Long,
    private val measureScope: MeasureScope,
    private val offsetDp: Float,
    private val offsetScale: Float,
    private val gaps: ArrayList<Int>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
            var y = startY
            measurables.forEachIndexed { i, m ->
                val p = if (m.layoutId == NoiseLayoutMode.Default) fixedPlaceable else placeableMap.getValue(m)
                val x = (Constraints(constraints).maxWidth - p.width) / 2
                // The shift is offsetDp converted to pixels, then scaled and rounded: 10dp at
                // density 2 with scale 0.5 gives 10 px.
                val centerOffset = if (m.layoutId == NoiseLayoutMode.Default) (with(measureScope) { offsetDp.dp.toPx() } * offsetScale).roundToInt() else 0
                with(scope) { p.placeRelative(centerOffset + x, y) }
                // gaps[i] is the space after child i, and a missing entry adds no gap.
                y += p.height + gaps.getOrElse(i) { 0 }
            }
        }
}
