/*
 * Captures a box scope, a height, an x offset and change flags, so the call to
 * BedtimeWheelDividerScaled can be made again later with a new Composer.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoxScopeComposable implements Function2 {
    public final BoxScope $this_run;
    public final float $height;
    public final float $offsetX;
    public final int $changed;

    public BoxScopeComposable(BoxScope boxScope, float f2, float f9, int i) {
        this.$this_run = boxScope;
        this.$height = f2;
        this.$offsetX = f9;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Or-ing in 1 sets the low change-flag bit, which Compose uses to force the call; the
        // incoming int is unboxed and then ignored.
        BedtimeTimeSheetKt.BedtimeWheelDividerScaled(this.$this_run, this.$height, this.$offsetX, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
