/*
 * Restart body for SleepSettingsUi.SleepSettingsScrim: it keeps the enabled flag and the captured
 * change flags, and on invoke re-calls the scrim with the given Composer, setting the lowest flag
 * bit so the call is forced rather than skipped.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class WhiteNoiseToggleContent implements Function2 {
    public final boolean enabled;
    public final int changed;

    public WhiteNoiseToggleContent(boolean enabled, int changed) {
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SleepSettingsUi.SleepSettingsScrim(this.enabled, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
