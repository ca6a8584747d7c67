/*
 * Function0 that returns the held Animatable's current value as a boxed Float each time it is
 * invoked, whatever its variant.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.animation.core.Animatable;

import kotlin.jvm.functions.Function0;

public final class AnimatableValueGetter implements Function0 {
    public final int variant;
    public final Animatable animatable;

    public AnimatableValueGetter(Animatable animatable, int variant) {
        this.variant = variant;
        this.animatable = animatable;
    }

    @Override
    public final Object invoke() {
        float floatValue;
        switch (this.variant) {
            case 0:
                // The value is read through Number, so any numeric Animatable type works, while a
                // non-numeric value throws ClassCastException.
                floatValue = ((Number) this.animatable.getValue()).floatValue();
                break;
            case 1:
                floatValue = ((Number) this.animatable.getValue()).floatValue();
                break;
            default:
                floatValue = ((Number) this.animatable.getValue()).floatValue();
                break;
        }
        return floatValue;
    }
}
