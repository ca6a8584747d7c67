/*
 * Restart lambda with two shapes, chosen by which constructor is used. One captures a
 * SomoToastState for SomoToastHostKt.recompose, and the other a FontFamily for
 * WhiteNoiseTimerSheetKt.expectedEndTime. Both keep an index and change flags from construction,
 * while invoke() supplies the composer at call time.
 */
package com.soltarex.somo.basework.common.ui.toast;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.font.FontFamily;

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseTimerSheetKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

// Restart lambdas that re-invoke a composable with the captured arguments and the updated changed flags
public final class ToastContentLambda
        implements Function2 {

    // Holds the toast state for variant 0 and the font family for variant 1
    public final Object captured;

    public final int toastIndex;

    public final int changeFlags;

    // Selects which composable invoke() restarts
    public final int variant;

    /**
     * Fixes variant 0. The parameter types differ from the other constructor, so overload
     * resolution alone decides the variant.
     */
    public ToastContentLambda(SomoToastState toastState, int toastIndex, int changeFlags) {
        this.variant = 0;
        this.captured = toastState;
        this.toastIndex = toastIndex;
        this.changeFlags = changeFlags;
    }

    /**
     * Fixes variant 1. The index comes first and the font second, the reverse of the
     * state-then-index order above.
     */
    public ToastContentLambda(int toastIndex, FontFamily fontFamily, int changeFlags) {
        this.variant = 1;
        this.toastIndex = toastIndex;
        this.captured = fontFamily;
        this.changeFlags = changeFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                SomoToastState toastState = (SomoToastState) this.captured;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // Both the captured flags and the runtime's changed value are passed on unchanged.
                Object obj = SomoToastHostKt.recompose(toastState, this.toastIndex, this.changeFlags, composer, intValue);
                return obj;
            }
            default: {
                FontFamily fontFamily = (FontFamily) this.captured;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Unlike variant 0, the runtime's changed value is discarded after its cast.
                // Instead the captured flags with bit 0 set, e.g. 6 | 1 = 7, go through
                // updateChangedFlags and are passed on.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1);
                WhiteNoiseTimerSheetKt.expectedEndTime(this.toastIndex, fontFamily, composer, updateChangedFlags);
                // Returns Unit rather than anything expectedEndTime produces.
                return Unit.INSTANCE;
            }
        }
    }
}
