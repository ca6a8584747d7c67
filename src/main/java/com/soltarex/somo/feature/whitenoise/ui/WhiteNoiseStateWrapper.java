/*
 * Restart lambda that re-runs stateBadge with the play state and two flags captured from the
 * previous composition. The saved changed mask gets its low force bit before updateChangedFlags,
 * so the restarted call does not skip. The second invoke argument is unused.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import common.RoundingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseStateWrapper implements Function2 {
    public final WhiteNoisePlayState state;
    public final boolean first;
    public final boolean second;
    public final int changed;

    public WhiteNoiseStateWrapper(WhiteNoisePlayState state, boolean first, boolean second, int changed) {
        this.state = state;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        RoundingKt.stateBadge(this.state, this.first, this.second, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
