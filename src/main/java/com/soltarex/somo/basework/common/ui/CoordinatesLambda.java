/*
 * Lets one class serve as three different one-argument callbacks. invoke() casts the captured
 * subject and the incoming argument to the types the chosen helper takes, and returns that
 * helper's result.
 */
package com.soltarex.somo.basework.common.ui;

import android.graphics.Bitmap;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function1;

// Single-argument callbacks that forward the captured subject and the argument to the selected helper
public final class CoordinatesLambda
        implements Function1 {

    /**
     * Its runtime type depends on variant and is checked only by the casts in invoke().
     */
    public final Object subject;

    // Selects which helper invoke() calls
    public final int variant;

    public CoordinatesLambda(Object subject, int variant) {
        this.variant = variant;
        this.subject = subject;
    }

    @Override
    public final Object invoke(Object p) {
        // Variant 0 expects a GlassBackdropState with LayoutCoordinates, and 1 a MutableState with
        // LayoutCoordinates. Any other value expects a Bitmap with a DisposableEffectScope. A
        // mismatched pair throws ClassCastException.
        switch (this.variant) {
            case 0: {
                Object obj = GlassBackdropStateKt$glassBackdropSource$1.recordPositionAndSize((GlassBackdropState) this.subject, (LayoutCoordinates) p);
                return obj;
            }
            case 1: {
                Object obj = SomoGlassButtonKt.updatePositionInWindow((MutableState) this.subject, (LayoutCoordinates) p);
                return obj;
            }
            default: {
                Object obj = SomoGlassButtonKt.noiseBitmapDisposer((Bitmap) this.subject, (DisposableEffectScope) p);
                return obj;
            }
        }
    }
}
