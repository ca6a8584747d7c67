/*
 * Captures every argument of WhiteNoisePlayerLoadingUi.WhiteNoisePlayerLoadingScreen so Compose
 * can redraw the loading screen when its scope restarts. It keeps the same data, back and finished
 * callbacks, modifier and both boolean flags.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoadingScreenRecomposeLambda implements Function2 {
    public final WhiteNoisePlayerLoadingData data;
    public final Function0 onBack;
    public final Modifier modifier;
    public final boolean loadingFinished;
    public final boolean showBackgroundFallback;
    public final Function0 onFinished;
    public final int changedBits;

    public LoadingScreenRecomposeLambda(WhiteNoisePlayerLoadingData data, Function0 onBack, Modifier modifier, boolean loadingFinished, boolean showBackgroundFallback, Function0 onFinished, int changedBits) {
        this.data = data;
        this.onBack = onBack;
        this.modifier = modifier;
        this.loadingFinished = loadingFinished;
        this.showBackgroundFallback = showBackgroundFallback;
        this.onFinished = onFinished;
        this.changedBits = changedBits;
    }

    /**
     * Arguments are passed in constructor order, so swapping loadingFinished and
     * showBackgroundFallback in either place would silently mix up the two booleans. The flags
     * passed on are changedBits with bit 0 set, run through updateChangedFlags.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        WhiteNoisePlayerLoadingUi.WhiteNoisePlayerLoadingScreen(data, onBack, modifier, loadingFinished, showBackgroundFallback, onFinished, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return kotlin.Unit.INSTANCE;
    }
}
