/*
 * Restarts one of two bedtime sheet overlays when Compose recomposes it. The constructor that
 * built the instance fixes the variant, and the variant decides whether invoke calls
 * NotifySheetOverlay or BedtimeTimeSheetOverlay. Both paths pass the stored scope, fraction,
 * bedtime time, handlers and checked flag straight through with the Composer given to invoke. The
 * callback field holds a Function0 in variant 0 and a Function1 in variant 1, so the cast in
 * invoke depends on which constructor ran.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.whitenoise2.BedtimeTime;

public final class BoxScopeSwitchContent implements Function2 {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke sends any value other than 0
     * down the BedtimeTimeSheetOverlay path.
     */
    public final int variant;
    public final BoxScope boxScope;
    public final float fraction;
    public final BedtimeTime bedtimeTime;
    public final Function0 onClick;
    public final Function0 onCheckedChange;
    /**
     * Typed as the common kotlin.Function because its arity differs by variant: Function0 for the
     * notify overlay, Function1 for the bedtime time overlay.
     */
    public final kotlin.Function callback;
    public final boolean checked;
    /**
     * Change flags captured from the enclosing composable call; the same stored value is reused on
     * every invoke, not the integer passed to invoke.
     */
    public final int processedFlags;

    public BoxScopeSwitchContent(BoxScope boxScope, float fraction, BedtimeTime bedtimeTime, Function0 onClick, Function0 onCheckedChange, Function0 callback, boolean checked, int processedFlags) {
        this.variant = 0;
        this.boxScope = boxScope;
        this.fraction = fraction;
        this.bedtimeTime = bedtimeTime;
        this.onClick = onClick;
        this.onCheckedChange = onCheckedChange;
        this.callback = callback;
        this.checked = checked;
        this.processedFlags = processedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Function0 function0 = (Function0) this.callback;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Setting the lowest bit before updateChangedFlags forces the restarted overlay to
                // recompose instead of skipping on arguments that look unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.processedFlags | 1);
                WhiteNoiseBedtimeNotifySheetKt.NotifySheetOverlay(this.boxScope, this.fraction, this.bedtimeTime, this.onClick, this.onCheckedChange, function0, this.checked, composer, updateChangedFlags);
                break;
            }
            default: {
                Function1 function1 = (Function1) this.callback;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.processedFlags | 1);
                // Argument order differs from variant 0: the Function1 callback comes before
                // onCheckedChange here, matching the order in which the second constructor stores
                // them.
                BedtimeTimeSheetKt.BedtimeTimeSheetOverlay(this.boxScope, this.fraction, this.bedtimeTime, this.onClick, function1, this.onCheckedChange, this.checked, composer2, updateChangedFlags2);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The Function1 callback comes before onCheckedChange in this parameter list, the reverse of
     * the first constructor's Function0 order.
     */
    public BoxScopeSwitchContent(BoxScope boxScope, float fraction, BedtimeTime bedtimeTime, Function0 onClick, Function1 callback, Function0 onCheckedChange, boolean checked, int processedFlags) {
        this.variant = 1;
        this.boxScope = boxScope;
        this.fraction = fraction;
        this.bedtimeTime = bedtimeTime;
        this.onClick = onClick;
        this.callback = callback;
        this.onCheckedChange = onCheckedChange;
        this.checked = checked;
        this.processedFlags = processedFlags;
    }
}
