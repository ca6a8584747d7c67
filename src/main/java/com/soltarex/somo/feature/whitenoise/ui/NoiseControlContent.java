package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.whitenoise2.BedtimeTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for BedtimeTimeSheetKt.WhiteNoiseBedtimeTimeSheet.
 */
public final class NoiseControlContent implements Function2 {
    public final boolean playMode;
    public final BedtimeTime playModes;
    public final Function0 repeatMode;
    public final Function1 stop;
    public final Function0 touchBarFraction;
    public final Modifier modifier;
    public final boolean customNoiseText;
    public final int $$changed;
    public final int $$default;

    public NoiseControlContent(boolean playMode, BedtimeTime playModes, Function0 repeatMode, Function1 stop, Function0 touchBarFraction, Modifier modifier, boolean customNoiseText, int var1, int $default) {
        this.playMode = playMode;
        this.playModes = playModes;
        this.repeatMode = repeatMode;
        this.stop = stop;
        this.touchBarFraction = touchBarFraction;
        this.modifier = modifier;
        this.customNoiseText = customNoiseText;
        this.$$changed = var1;
        this.$$default = $default;
    }

    @Override
    public final Object invoke(Object dimens, Object p1) {
        Composer lineHeightSp = (Composer) dimens;
        // Only the changed word gets the forced bit. $$default, the mask of parameters left at
        // their defaults, is passed as first given so the rerun picks the same defaults.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1);
        BedtimeTimeSheetKt.WhiteNoiseBedtimeTimeSheet(playMode, playModes, repeatMode, stop, touchBarFraction, modifier, customNoiseText, lineHeightSp, $changed, this.$$default);
        return Unit.INSTANCE;
    }
}
