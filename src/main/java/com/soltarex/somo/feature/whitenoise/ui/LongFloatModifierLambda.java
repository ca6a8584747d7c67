/*
 * Replays a player waveform composable with a stored duration, width and modifier. Mode 0 picks
 * playerWaveform and any other value picks playerWaveformAlternate; both take the same arguments.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class LongFloatModifierLambda implements Function2 {

    public final int mode;
    public final long duration;
    public final float width;
    public final Modifier modifier;
    public final int flags;

    /**
     * Arguments arrive as modifier, width, duration but are passed on as duration, width,
     * modifier; keep this mapping if either signature changes.
     */
    public LongFloatModifierLambda(Modifier modifier, float width, long duration, int flags, int mode) {
        this.mode = mode;
        this.duration = duration;
        this.width = width;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // The rerun mask is the stored flags ORed with 1 and normalised by
                // updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                WhiteNoisePlayerScreenKt.playerWaveform(duration, this.width, modifier, composer, updateChangedFlags);
                break;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                WhiteNoisePlayerScreenKt.playerWaveformAlternate(duration, this.width, modifier, composer, updateChangedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
