/*
 * Keeps a full argument set for WhiteNoiseTimerSheetKt.whiteNoiseTimerSheet so Compose can rebuild
 * that timer sheet with identical inputs when its restart scope runs. Nothing else is computed
 * here; the class only stores values and forwards them.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ControlRowLambda implements Function2 {
    public final WhiteNoiseTimerSheetState model;
    public final float size;
    public final FontFamily fontFamily;
    public final Function0 onClick;
    public final Function1 onChange;
    public final Function0 onLongClick;
    public final Modifier modifier;
    public final int changedBits;

    public ControlRowLambda(WhiteNoiseTimerSheetState model, float size, FontFamily fontFamily, Function0 onClick, Function1 onChange, Function0 onLongClick, Modifier modifier, int changedBits) {
        this.model = model;
        this.size = size;
        this.fontFamily = fontFamily;
        this.onClick = onClick;
        this.onChange = onChange;
        this.onLongClick = onLongClick;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }

    /**
     * Order matters here. model, size, fontFamily, onClick, onChange, onLongClick and modifier
     * line up by position with the target's parameters, followed by the composer and changedBits
     * with its lowest bit set via updateChangedFlags. The incoming int does not affect the flags.
     */
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Number) i).intValue();
        WhiteNoiseTimerSheetKt.whiteNoiseTimerSheet(model, size, fontFamily, onClick, onChange, onLongClick, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return kotlin.Unit.INSTANCE;
    }
}
