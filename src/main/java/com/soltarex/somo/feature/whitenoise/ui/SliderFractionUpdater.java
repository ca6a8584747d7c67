/*
 * Handles a slider change by storing the new value and recomputing a fraction from 0 to 1 for
 * where that value sits between two audible positions; the second float argument is unboxed and
 * ignored.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderFractionUpdater implements Function2 {
    public final MutableFloatState fractionState;
    public final float maxAudiblePosition;
    public final float minAudiblePosition;
    public final MutableFloatState valueState;

    public SliderFractionUpdater(float minAudiblePosition, float maxAudiblePosition, MutableFloatState valueState, MutableFloatState fractionState) {
        this.minAudiblePosition = minAudiblePosition;
        this.maxAudiblePosition = maxAudiblePosition;
        this.valueState = valueState;
        this.fractionState = fractionState;
    }

    @Override
    public final Object invoke(Object valueArg, Object secondArg) {
        float value = (Float) valueArg;
        ((Float) secondArg).floatValue();
        this.valueState.setFloatValue(value);
        // The fraction is only updated when the two positions span a non-empty range.
        if (this.minAudiblePosition != this.maxAudiblePosition) {
            // The fraction is 0 at maxAudiblePosition and 1 at minAudiblePosition. With min 0.2,
            // max 0.8 and value 0.5 it is (0.5 - 0.8) / (0.2 - 0.8) = 0.5, while 0.9 gives about
            // -0.17 and is clamped to 0; the guard prevents division by zero.
            this.fractionState.setFloatValue(kotlin.ranges.RangesKt.coerceIn((value - this.maxAudiblePosition) / (this.minAudiblePosition - this.maxAudiblePosition), 0.0f, 1.0f));
        }
        return Unit.INSTANCE;
    }
}
