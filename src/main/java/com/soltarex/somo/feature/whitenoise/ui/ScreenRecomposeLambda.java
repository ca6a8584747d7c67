package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.whitenoise2.BedtimeTime;

/**
 * Recompose callback that calls WhiteNoiseBedtimeNotifySheet again with the captured arguments, in
 * the sheet's parameter order.
 */
public final class ScreenRecomposeLambda implements Function2 {
    public final int changedFlags;
    public final int defaultFlags;
    public final boolean visible;
    public final BedtimeTime uiState;
    public final Function0 onClick;
    public final Function0 onCancel;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onConfirm;
    public final Function0 onSkip;

    public ScreenRecomposeLambda(boolean z, BedtimeTime bedtimeTime, Function0 function0, Function0 function02, Modifier modifier, boolean z2, Function0 function03, Function0 function04, int i, int i2) {
        this.visible = z;
        this.uiState = bedtimeTime;
        this.onClick = function0;
        this.onCancel = function02;
        this.modifier = modifier;
        this.enabled = z2;
        this.onConfirm = function03;
        this.onSkip = function04;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing in 1 forces this call to recompose rather than skip. defaultFlags pass through
        // unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 onCancel = this.onCancel;
        WhiteNoiseBedtimeNotifySheetKt.WhiteNoiseBedtimeNotifySheet(this.visible, this.uiState, this.onClick, onCancel, this.modifier, this.enabled, this.onConfirm, this.onSkip, it, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
