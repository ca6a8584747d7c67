/*
 * One Function1 class serves two callbacks, picked by mode: a graphics-layer block that reads its
 * alpha from a supplier, and a plain callback that fires action only while enabled.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class AlphaOrActionLambda implements Function1 {

    public final int mode;
    public final boolean enabled;
    public final Function0 action;

    public AlphaOrActionLambda(boolean enabled, Function0 action, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.action = action;
    }

    // Mode 0 sets the layer alpha, otherwise it runs the keyboard action
    @Override
    public final Object invoke(Object arg) {
        switch (mode) {
            case 0:
                ((GraphicsLayerScope) arg).setAlpha(enabled ? ((Number) action.invoke()).floatValue() : 1.0f);
                return Unit.INSTANCE;
            default:
                if (enabled) {
                    action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
