/*
 * Measures the single child with the incoming constraints and reports a layout exactly the child's
 * size, handing placement to a CaseLambda built from case 4, the placeable and the size-change
 * callback.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import com.soltarex.somo.basework.common.h5.CaseLambda

internal class ContentMeasurePolicy(
    private val onContentSizeChanged: () -> Unit,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // The child's measured size becomes this layout's size unchanged, so nothing is added or
        // clamped beyond the given constraints.
        val placeable = measurable.measure(constraints)
        return measureScope.layout(
            width = placeable.width,
            height = placeable.height,
            placementBlock = CaseLambda(4, placeable, onContentSizeChanged),
        )
    }
}
