/*
 * Captures the BoxScope, width, click action and changed mask of a sheet close button so Compose
 * can call the same button composable again on recomposition. mode picks the target: 0 reruns the
 * bedtime notify sheet's button, and any other value reruns the bedtime time sheet's button. Both
 * targets take the same arguments.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class BoxScopeContentLambda implements Function2 {

    public final int mode;
    public final BoxScope scope;
    public final float width;
    public final Function0 action;
    public final int flags;

    public BoxScopeContentLambda(BoxScope scope, float width, Function0 action, int flags, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.width = width;
        this.action = action;
        this.flags = flags;
    }

    // Restart lambda for the close buttons of the bedtime sheets
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        Composer composer = (Composer) composerArg;
        switch (mode) {
            case 0: {
                // Both branches derive the rerun mask the same way, ORing the stored mask with 1
                // before updateChangedFlags; only the called composable differs.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                WhiteNoiseBedtimeNotifySheetKt.NotifySheetCloseButton(scope, width, action, composer, updateChangedFlags);
                break;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BedtimeTimeSheetKt.BedtimeTimeSheetCloseButton(scope, width, action, composer, updateChangedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
