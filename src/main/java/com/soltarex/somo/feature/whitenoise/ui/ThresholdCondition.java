/*
 * Boolean check with two modes. Mode 0 requires a boolean state to be true and the measured value
 * to be at least a fixed bound. Mode 1 compares the measured value against a float held in the
 * state. The measure function runs on each call in mode 1, but in mode 0 only when the state is
 * true.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class ThresholdCondition implements Function0 {
    public final int variant;
    public final State state;
    public final Function0 measure;

    public ThresholdCondition(State state, Function0 measure) {
        this.variant = 0;
        this.state = state;
        this.measure = measure;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // True only while the state flag is set and the measured value reaches 842
                return (Boolean) this.state.getValue() && ((Number) this.measure.invoke()).floatValue() >= 842.0f;
            default:
                // Inclusive comparison: a measured value equal to the state's value returns true.
                return ((Number) this.measure.invoke()).floatValue() >= ((Number) this.state.getValue()).floatValue();
        }
    }

    /**
     * Builds mode 1; the swapped parameter order, measure before state, is what distinguishes it
     * from the mode 0 constructor.
     */
    public ThresholdCondition(Function0 measure, State state) {
        this.variant = 1;
        this.measure = measure;
        this.state = state;
    }
}
