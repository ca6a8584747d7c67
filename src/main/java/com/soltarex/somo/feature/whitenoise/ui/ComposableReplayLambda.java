/*
 * Captures the arguments of WhiteNoiseScreenKt.WhiteNoisePlayButton so the button can be composed
 * again when its scope is re-run, with the same title, subtitle, enabled flag, min and max values,
 * and action.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableReplayLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final float minValue;
    public final float maxValue;
    public final Function0 onAction;
    public final int changedBits;

    public ComposableReplayLambda(String title, String subtitle, boolean enabled, float minValue, float maxValue, Function0 onAction, int changedBits) {
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.onAction = onAction;
        this.changedBits = changedBits;
    }

    /**
     * Forwards every captured field in constructor order. The flags passed on are changedBits with
     * bit 0 set, run through updateChangedFlags, while the int Compose passes in is only unboxed.
     */
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Number) i).intValue();
        WhiteNoiseScreenKt.WhiteNoisePlayButton(title, subtitle, enabled, minValue, maxValue, onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return kotlin.Unit.INSTANCE;
    }
}
