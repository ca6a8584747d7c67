/*
 * Replays one of three composables that take a boolean plus a callback or content lambda, chosen
 * by mode. Modes 0 and 1 rerun the sleep reminder switch and card with an onChange Function1. Any
 * other mode reruns CatalogPrewarmHost with a Function2 body. The stored content is untyped, so
 * the caller must pair each mode with the matching function type.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ComposableActionLambda implements Function2 {

    public final int mode;
    public final boolean enabled;
    public final Object content; // Function1 or Function2, depending on mode
    public final int flags;

    public ComposableActionLambda(boolean enabled, Object content, int flags, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.content = content;
        this.flags = flags;
    }

    // Restart lambda: mode selects which composable is invoked again
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                // A content object of the wrong type for the mode fails here with
                // ClassCastException at recomposition time, not when the lambda is built.
                Function1 onChange = (Function1) content;
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                SleepSettingsUi.SleepReminderSwitch(enabled, onChange, composer, updateChangedFlags);
                break;
            }
            case 1: {
                Function1 onChange = (Function1) content;
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                SleepSettingsUi.SleepReminderCard(enabled, onChange, composer, updateChangedFlags);
                break;
            }
            default: {
                // Any mode other than 0 or 1, including negative values, lands here and needs a
                // Function2.
                Function2 body = (Function2) content;
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                WhiteNoiseCatalogLayoutKt.CatalogPrewarmHost(enabled, body, composer, updateChangedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
