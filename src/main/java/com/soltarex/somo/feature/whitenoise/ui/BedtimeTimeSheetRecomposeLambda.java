/*
 * Replays a call to WhiteNoiseBedtimeTimeSheet: the constructor captures the call's seven
 * arguments and its two flag words, and invoke, given a Composer, calls the composable again with
 * those same values in the same order.
 */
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
public final class BedtimeTimeSheetRecomposeLambda implements Function2 {
    public final boolean visible;
    public final BedtimeTime time;
    public final Function0 onDismiss;
    public final Function1 onTimeChange;
    public final Function0 onConfirm;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The parameters follow the composable's own order, and the fields are final, so each replay
     * uses exactly the values of the call that created this object.
     */
    public BedtimeTimeSheetRecomposeLambda(boolean visible, BedtimeTime time, Function0 onDismiss, Function1 onTimeChange, Function0 onConfirm, Modifier modifier, boolean enabled, int changedFlags, int defaultFlags) {
        this.visible = visible;
        this.time = time;
        this.onDismiss = onDismiss;
        this.onTimeChange = onTimeChange;
        this.onConfirm = onConfirm;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg is never read; the flags passed on come only from the captured changedFlags.
        Composer composer = (Composer) composerArg;
        // Only the changed word gets the forced bit. defaultFlags, the mask of parameters left at
        // their defaults, is passed as first given so the rerun picks the same defaults.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1);
        // visible and enabled are both booleans passed by position, so swapping them would still
        // compile.
        BedtimeTimeSheetKt.WhiteNoiseBedtimeTimeSheet(visible, time, onDismiss, onTimeChange, onConfirm, modifier, enabled, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
