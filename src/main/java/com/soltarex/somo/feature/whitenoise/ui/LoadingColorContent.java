/*
 * Restart block for playerCountdown: it captures the dot color, modifier and change mask, and on
 * each invoke calls playerCountdown again with the Composer it is given, ignoring the int that
 * comes with it.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadingColorContent implements Function2 {
    public final long $dotColor;
    public final Modifier $modifier;
    public final int $$changed;

    public LoadingColorContent(long j, Modifier modifier, int i) {
        this.$dotColor = j;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Reuses the mask captured at first composition with its lowest bit set, not the
        // composer's incoming value.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        WhiteNoisePlayerScreenKt.playerCountdown(this.$dotColor, this.$modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
