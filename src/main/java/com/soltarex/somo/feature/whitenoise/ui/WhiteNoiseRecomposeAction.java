/*
 * Restart lambda shared by three composables that take the same onClick and modifier arguments.
 * Kind 0 re-runs ReportBackButton, kind 1 runs PlayerLoadingFooter, and any other kind runs
 * PlayerLoadingBackButton. Each case sets the low force bit of the saved changed mask before
 * updating it, so the restarted call does not skip.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseRecomposeAction implements Function2 {
    // Selects which composable is restarted.
    public final int kind;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;

    public WhiteNoiseRecomposeAction(Function0 onClick, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                // Arguments go in the order flags, composer, modifier, onClick; this must stay in
                // step with the three target signatures.
                WhiteNoiseReportComposables.ReportBackButton(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        composer, this.modifier, this.onClick);
                break;
            case 1:
                WhiteNoisePlayerLoadingUi.PlayerLoadingFooter(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        composer, this.modifier, this.onClick);
                break;
            default:
                WhiteNoisePlayerLoadingUi.PlayerLoadingBackButton(
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier,
                        this.onClick);
                break;
        }
        return Unit.INSTANCE;
    }
}
