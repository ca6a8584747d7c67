/*
 * Change callback for a slider: it stores the raw position in one float state and its ratio to a
 * captured maximum in another, so readers of the ratio always see a value between 0 and 1.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderValueUpdater implements Function2 {
    public final MutableFloatState $sliderPosition$delegate;
    public final float $maxRange;
    public final MutableFloatState $sliderRatio$delegate;

    public SliderValueUpdater(float f, MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2) {
        this.$maxRange = f;
        this.$sliderPosition$delegate = mutableFloatState;
        this.$sliderRatio$delegate = mutableFloatState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first float is used; the second is read and discarded.
        float f = (Float) obj;
        ((Float) obj2).floatValue();
        CubicBezierEasing cubicBezierEasing = WhiteNoiseScreenKt.easeOut;
        // The position is stored as given, unclamped, while the ratio is clamped; with maxRange
        // 60, a position of 30 gives 0.5 and a position of 90 gives 1.0.
        this.$sliderPosition$delegate.setFloatValue(f);
        // Ratio of the position to the maximum, clamped to [0, 1]
        this.$sliderRatio$delegate.setFloatValue(kotlin.ranges.RangesKt.coerceIn(f / this.$maxRange, 0.0f, 1.0f));
        return Unit.INSTANCE;
    }
}
