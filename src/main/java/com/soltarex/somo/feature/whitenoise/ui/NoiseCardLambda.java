/*
 * Holds every argument of one CatalogMotionDiagnostics call, including its drag-state and
 * threshold-state delegates, a callback, four spacing values and two WindowSize values. invoke
 * replays that call with the Composer it receives, so Compose can re-run the diagnostics in
 * isolation. The integer it receives is read and discarded; the captured change mask is used
 * instead.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NoiseCardLambda implements Function2 {
    /**
     * Set from the constructor's last argument; both branches below make the same call with the
     * same fields, so the value only picks which branch runs.
     */
    public final int variant;
    public final DragState $scene$delegate;
    public final Function0 $onScenePrimary;
    public final float $lineGap;
    public final WindowSize $lineWidth;
    public final WindowSize $startXOffsetDp;
    public final float $charGap;
    public final float $rowHeight;
    public final ThresholdState $controller$delegate;
    public final int $$changed;

    /**
     * Takes the change mask second to last and the variant last; every other argument is stored as
     * given and passed on in the same order.
     */
    public NoiseCardLambda(DragState dragState$delegate, Function0<Unit> function0, float lineGap, WindowSize lineWidth, WindowSize startXOffsetDp, float charGap, float rowHeight, ThresholdState controller$delegate, int changed, int type) {
        this.variant = type;
        this.$scene$delegate = dragState$delegate;
        this.$onScenePrimary = function0;
        this.$lineGap = lineGap;
        this.$lineWidth = lineWidth;
        this.$startXOffsetDp = startXOffsetDp;
        this.$charGap = charGap;
        this.$rowHeight = rowHeight;
        this.$controller$delegate = controller$delegate;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Sets the lowest bit of the captured mask before updateChangedFlags, so the
                // replay does not depend on the value the composer passes in.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                WhiteNoiseScreenKt.CatalogMotionDiagnostics(this.$scene$delegate, this.$onScenePrimary, this.$lineGap, this.$lineWidth, this.$startXOffsetDp, this.$charGap, this.$rowHeight, this.$controller$delegate, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // Same call as case 0, with this branch's own Composer and flags.
                WhiteNoiseScreenKt.CatalogMotionDiagnostics(this.$scene$delegate, this.$onScenePrimary, this.$lineGap, this.$lineWidth, this.$startXOffsetDp, this.$charGap, this.$rowHeight, this.$controller$delegate, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
