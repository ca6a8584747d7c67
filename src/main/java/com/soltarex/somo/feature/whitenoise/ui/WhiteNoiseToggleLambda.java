/*
 * Restart lambda that runs trackBubbleImpression again with the stored playing and visible flags
 * when its recompose scope is invalidated.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class WhiteNoiseToggleLambda implements Function2 {
    public final boolean playing;
    public final boolean visible;
    public final int changedFlags;

    public WhiteNoiseToggleLambda(boolean playing, boolean visible, int changedFlags) {
        this.playing = playing;
        this.visible = visible;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Adds bit 1 to force the call; the stored flags, not the changed value passed to invoke,
        // drive it.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        WhiteNoiseScreenKt.trackBubbleImpression(this.playing, this.visible, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
