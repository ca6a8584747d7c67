/*
 * Re-runs WhiteNoiseBedtimeNotifySheet with the captured arguments when Compose restarts that
 * scope. The changed flags are forwarded with bit 0 set, and the default flags are forwarded
 * unchanged.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.whitenoise2.BedtimeTime;

public final class ScreenRecomposeLambda implements Function2 {
    public final int changedFlags;
    /**
     * Bit mask of the parameters the call site left at their defaults. It is passed through as-is,
     * so the restart applies the same defaults.
     */
    public final int defaultFlags;
    public final boolean visible;
    public final BedtimeTime uiState;
    public final Function0 onClick;
    public final Function0 onCancel;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onConfirm;
    public final Function0 onDismiss;

    /**
     * The arguments are stored in the sheet's parameter order, so invoke can forward them one to
     * one.
     */
    public ScreenRecomposeLambda(boolean visible, BedtimeTime uiState, Function0 onClick, Function0 onCancel, Modifier modifier, boolean enabled, Function0 onConfirm, Function0 onDismiss, int changedFlags, int defaultFlags) {
        this.visible = visible;
        this.uiState = uiState;
        this.onClick = onClick;
        this.onCancel = onCancel;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Uses the Composer supplied by the runtime for this restart, together with the captured
        // arguments.
        WhiteNoiseBedtimeNotifySheetKt.WhiteNoiseBedtimeNotifySheet(this.visible, this.uiState, this.onClick, this.onCancel, this.modifier, this.enabled, this.onConfirm, this.onDismiss, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
