/*
 * Callback that clears a Compose float state to 0.0 each time it is invoked and returns Unit. Both
 * kinds passed to the constructor write the same value.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFloatState implements Function0 {
    public final int kind;
    public final MutableFloatState state;

    public ResetFloatState(MutableFloatState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setFloatValue(0.0F);
                break;
            default:
                this.state.setFloatValue(0.0F);
                break;
        }
        return Unit.INSTANCE;
    }
}
