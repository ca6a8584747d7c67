/*
 * A no-argument action on a MutableState: mode 0 flips a Boolean state, and any other mode sets it
 * to false.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ToggleStateAction implements Function0 {
    public final int mode;
    public final MutableState state;

    public ToggleStateAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MutableState mutableState = this.state;
                // The state must hold a non-null Boolean; true becomes false, and false becomes
                // true.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            default:
                // Repeated calls keep the value false, so this branch can run any number of times.
                this.state.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
