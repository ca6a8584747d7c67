/*
 * Stores the modifier, spacing and changed mask of a skeletonBlock call so Compose can call
 * skeletonBlock again with identical inputs on recomposition.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ModifierSpacingLambda implements Function2 {

    public final Modifier modifier;
    public final float spacing;
    public final int flags;

    public ModifierSpacingLambda(Modifier modifier, float spacing, int flags) {
        this.modifier = modifier;
        this.spacing = spacing;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The mask passed on comes from the stored flags with the lowest bit set, not from
        // changedArg.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        WhiteNoiseScreenKt.skeletonBlock(modifier, spacing, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
