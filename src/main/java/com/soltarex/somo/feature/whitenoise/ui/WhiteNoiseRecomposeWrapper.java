/*
 * Restart lambda that re-runs minuteRuler with the minutes, change callback and modifier captured
 * from the last composition whenever its recompose scope is invalidated. The saved changed mask
 * gets its low force bit set, so the restarted call runs instead of skipping.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseRecomposeWrapper implements Function2 {
    public final int minutes;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final int changed;

    public WhiteNoiseRecomposeWrapper(int minutes, Function1 onValueChange, Modifier modifier, int changed) {
        this.minutes = minutes;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WhiteNoiseTimerSheetKt.minuteRuler(this.minutes, this.onValueChange, this.modifier, composer,
                updateChangedFlags);
        return Unit.INSTANCE;
    }
}
