/*
 * A measure policy that measures only the first child with the given constraints, takes that
 * child's size, and hands placement to a CaseLambda built from case 6, the offset state and the
 * placeable.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.State
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import com.soltarex.somo.basework.common.h5.CaseLambda

internal class StatePlacementPolicy(
    private val offsetState: State<Int>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // first() throws when there are no children, so the layout needs at least one; any further
        // children are never measured or placed.
        val placeable = measurables.first().measure(constraints)
        return layout(
            width = placeable.width,
            height = placeable.height,
            placementBlock = CaseLambda(6, offsetState, placeable),
        )
    }
}
