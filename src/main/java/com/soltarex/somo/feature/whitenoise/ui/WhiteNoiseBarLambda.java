/*
 * Restart lambda that runs WhiteNoiseVideoSurface again with the stored player, modifier and
 * change flags when Compose re-runs its scope. Mode 0 and every other mode make the same call.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class WhiteNoiseBarLambda implements Function2 {
    public final int mode;
    public final WhiteNoisePlayer surface;
    public final Modifier modifier;
    public final int changedFlags;

    public WhiteNoiseBarLambda(WhiteNoisePlayer surface, Modifier modifier, int changedFlags, int mode) {
        this.mode = mode;
        this.surface = surface;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (this.mode) {
            case 0: {
                // Bit 1 forces the repeat call, and updateChangedFlags makes the stored flags
                // valid for it.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                WhiteNoiseMediaSessionKt.WhiteNoiseVideoSurface(this.surface, this.modifier, composer, updatedFlags);
                break;
            }
            default: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                WhiteNoiseMediaSessionKt.WhiteNoiseVideoSurface(this.surface, this.modifier, composer, updatedFlags);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
