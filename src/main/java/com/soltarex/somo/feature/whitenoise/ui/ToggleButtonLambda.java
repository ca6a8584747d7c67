package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for WhiteNoisePlayerLoadingScreen, holding the arguments from the original call.
 */
public final class ToggleButtonLambda implements Function2 {
    public final WhiteNoisePlayerLoadingData state;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onLongClick;
    public final int changedBits;

    public ToggleButtonLambda(WhiteNoisePlayerLoadingData state, Function0 onClick, Modifier modifier, boolean enabled, boolean selected, Function0 onLongClick, int changedBits) {
        this.state = state;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.onLongClick = onLongClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The two booleans and two Function0 callbacks are passed by position. Swapping a pair
        // still compiles. The force bit prevents skipping on replay.
        WhiteNoisePlayerLoadingUi.WhiteNoisePlayerLoadingScreen(state, onClick, modifier, enabled, selected, onLongClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return kotlin.Unit.INSTANCE;
    }
}
