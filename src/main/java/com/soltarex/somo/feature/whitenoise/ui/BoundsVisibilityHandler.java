/*
 * Stores a layout-derived value into one shared MutableState, and kind chooses what is written.
 * Kind 0 writes a visibility Boolean computed from the window bounds, kinds 1 and 2 pass a Boolean
 * straight through, kind 3 passes a Rect through, and any other kind writes the bounds in the
 * parent. Every call returns Unit, so the object works as a one-argument callback.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BoundsVisibilityHandler implements Function1 {
    public final int kind;
    /**
     * Every branch writes to this state, but the value's type depends on kind: a Boolean for kinds
     * 0 to 2 and a Rect otherwise, so anyone reading it must know which kind filled it.
     */
    public final MutableState visible;

    public BoundsVisibilityHandler(MutableState visible, int kind) {
        this.kind = kind;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 0: {
                LayoutCoordinates coords = (LayoutCoordinates) argument;
                Rect bounds = LayoutCoordinatesKt.boundsInWindow(coords);
                // Width and height must both be positive, so a 300 by 0 rectangle gives false.
                this.visible.setValue(Boolean.valueOf(bounds.getWidth() > 0.0f && bounds.getHeight() > 0.0f));
                break;
            }
            case 1: {
                Boolean value = (Boolean) argument;
                this.visible.setValue(value);
                break;
            }
            case 2: {
                Boolean value = (Boolean) argument;
                this.visible.setValue(value);
                break;
            }
            case 3:
                this.visible.setValue((Rect) argument);
                break;
            default: {
                // The argument must be LayoutCoordinates here, or the cast throws
                // ClassCastException.
                this.visible.setValue(LayoutCoordinatesKt.boundsInParent((LayoutCoordinates) argument));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
