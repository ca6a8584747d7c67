/*
 * Callback that, on each invoke, writes the value captured at construction into the level float
 * state of a PlayerUiState.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SliderValueSetter implements Function0 {
    public final PlayerUiState state;
    public final float value;

    public SliderValueSetter(PlayerUiState state, float value) {
        this.state = state;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        this.state.getLevel().setFloatValue(this.value);
        return Unit.INSTANCE;
    }
}
