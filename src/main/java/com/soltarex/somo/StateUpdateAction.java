/*
 * Zero-argument callback that writes a fixed value into one MutableState; an action code chooses
 * the value. Most codes store Boolean.TRUE or Boolean.FALSE, code 1 stores LoadState.READY, and
 * code 2 clears the state. Codes 5 and 13 set it to true only when the current value is false.
 */
package com.soltarex.somo;

import androidx.compose.runtime.MutableState;

import app.emotion.detail.LoadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdateAction implements Function0 {

    public final MutableState state;

    /**
     * Codes 0, 4, 6, 8, 10 and 11, and any code outside 0 to 15, store true; codes 3, 7, 9, 12, 14
     * and 15 store false.
     */
    public final int action;

    public StateUpdateAction(MutableState mutableState, int action) {
        this.action = action;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.action) {
            case 0:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 1:
                // The state must accept a LoadState, so code 1 fits only states of that type.
                mutableState.setValue(LoadState.READY);
                return unit;
            case 2:
                // The state becomes null.
                mutableState.setValue(null);
                return unit;
            case 3:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 4:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 5:
                // Reads the value as a Boolean, so the state must already hold one; when the value
                // is already true, nothing is written.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.TRUE);
                }
                return unit;
            case 6:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 7:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 8:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 10:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 11:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 12:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 13:
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.TRUE);
                }
                return unit;
            case 14:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 15:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
