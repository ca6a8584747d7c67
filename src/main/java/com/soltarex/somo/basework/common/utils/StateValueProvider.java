/*
 * Adapts a Compose state into a no-argument function: invoke switches on the stored selector,
 * sending 0 to 2 through KeyboardFallbackDetectorKt helpers and unboxing the state's own value for
 * every other selector.
 */
package com.soltarex.somo.basework.common.utils;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

/** Reads a value derived from a Compose state; the selector picks which derivation is applied. */
public final class StateValueProvider implements Function0 {

    public final int selector;
    public final State state;

    public StateValueProvider(State state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return KeyboardFallbackDetectorKt.readImeBottom(state);
            case 1:
                return KeyboardFallbackDetectorKt.evaluateImeFocused(state);
            case 2:
                return KeyboardFallbackDetectorKt.evaluateImeVisible(state);
            case 3:
                // Selector 3 needs a Boolean state, while 4, 5 and any other selector need a
                // Number and give its float value, so a state of the wrong type throws
                // ClassCastException here.
                return ((Boolean) state.getValue()).booleanValue();
            case 4:
                return ((Number) state.getValue()).floatValue();
            case 5:
                return ((Number) state.getValue()).floatValue();
            default:
                return ((Number) state.getValue()).floatValue();
        }
    }
}
