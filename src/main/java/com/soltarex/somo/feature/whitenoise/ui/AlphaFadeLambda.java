/*
 * Function1 that, by mode, either sets a graphics layer's alpha from a state or passes a rounded
 * float to a callback kept in a state; the state is read on each call, so the latest value is
 * always used.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class AlphaFadeLambda implements Function1 {
    public final int mode;
    public final State valueState;

    public AlphaFadeLambda(State state, int mode) {
        this.mode = mode;
        this.valueState = state;
    }

    @Override
    public final Object invoke(Object arg) {
        // Mode 0 reads the state as a number and inverts it: 0.25 gives alpha 0.75, and 1.0 makes
        // the layer fully transparent. Any other mode expects a Float argument, rounds it (2.6
        // becomes 3) and returns true.
        switch (this.mode) {
            case 0:
                ((GraphicsLayerScope) arg).setAlpha(1.0f - ((Number) this.valueState.getValue()).floatValue());
                return kotlin.Unit.INSTANCE;
            default:
                // Passes the converted value on to the latest callback held in the state.
                float floatValue = ((Float) arg).floatValue();
                ((Function1) this.valueState.getValue()).invoke(kotlin.math.MathKt.roundToInt(floatValue));
                return Boolean.TRUE;
        }
    }
}
