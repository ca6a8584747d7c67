/*
 * Restart callback for the catalog unlock hint row. It keeps every argument the row was first
 * called with and, when given a composer, calls EasingCurves.CatalogUnlockHintRow again with those
 * same values.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.whitenoise2.SceneState;

public final class CatalogUnlockHintUpdater implements Function2 {
    public final SceneState $uiState;
    public final FontFamily $fontFamily;
    public final float $height;
    public final float $width;
    public final Function0 $onPrimaryAction;
    public final Function0 $onSecondaryAction;
    public final Function1 $onChange;
    /**
     * Change flags from the first call, reused on every re-invocation in place of the integer
     * passed in.
     */
    public final int $$changed;

    public CatalogUnlockHintUpdater(SceneState sceneState, FontFamily fontFamily, float width, float height, Function0 onPrimaryAction, Function0 onSecondaryAction, Function1 onChange, int changed) {
        this.$uiState = sceneState;
        this.$fontFamily = fontFamily;
        this.$width = width;
        this.$height = height;
        this.$onPrimaryAction = onPrimaryAction;
        this.$onSecondaryAction = onSecondaryAction;
        this.$onChange = onChange;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // Bit 0 is set on the stored flags before updateChangedFlags, so the row runs instead of
        // skipping, since this call exists only to redo it.
        EasingCurves.CatalogUnlockHintRow(this.$uiState, this.$fontFamily, this.$width, this.$height, this.$onPrimaryAction, this.$onSecondaryAction, this.$onChange, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
