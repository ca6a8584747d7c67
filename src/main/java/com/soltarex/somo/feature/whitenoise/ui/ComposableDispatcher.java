/*
 * Holds two callbacks and a changed-flags value so Compose can re-run one of three screen
 * composables when its scope restarts. The kind field picks the target: 0 runs whiteNoiseError, 1
 * runs stopHoldProgressRing, and any other value runs mindfulnessWidgetSetupScreen. All three
 * receive the same callback pair in the same order.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.mindfulness.widgetsetup.MindfulnessWidgetSetupScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatcher implements Function2 {
    public final int kind;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final int changedBits;

    public ComposableDispatcher(Function0 onFirst, Function0 onSecond, int changedBits, int kind) {
        this.kind = kind;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.changedBits = changedBits;
    }

    /**
     * The stored changedBits are what the target receives, not the incoming int. They get 1 OR-ed
     * in and pass through updateChangedFlags, so each re-run uses the flags captured at
     * construction.
     */
    @Override
    public final Object invoke(Object composer, Object i) {
        int kind = this.kind;
        Composer composer2 = (Composer) composer;
        ((Number) i).intValue();
        switch (kind) {
            case 0:
                WhiteNoiseScreenKt.whiteNoiseError(onFirst, onSecond, composer2, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                WhiteNoiseStopHoldKt.stopHoldProgressRing(onFirst, onSecond, composer2, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return kotlin.Unit.INSTANCE;
            default:
                MindfulnessWidgetSetupScreenKt.mindfulnessWidgetSetupScreen(onFirst, onSecond, composer2, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
