/*
 * Captures one WhiteNoiseCoverImage call, with its key, title, modifier, corner radius, size and
 * both masks, and replays it with the Composer it is given.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.DpSize;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SizedContentLambda implements Function2 {

    public final Object key;
    public final String title;
    public final Modifier modifier;
    public final float cornerRadius;
    public final DpSize size;
    public final int flags;
    public final int flags2;

    public SizedContentLambda(Object key, String title, Modifier modifier, float cornerRadius, DpSize size, int flags, int flags2) {
        this.key = key;
        this.title = title;
        this.modifier = modifier;
        this.cornerRadius = cornerRadius;
        this.size = size;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only flags is updated before the call; flags2 goes through unchanged as the last
        // argument, so the two masks must not be swapped.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        WhiteNoiseCoverImageKt.WhiteNoiseCoverImage(key, title, this.modifier, cornerRadius, size, composer, updateChangedFlags, flags2);
        return Unit.INSTANCE;
    }
}
