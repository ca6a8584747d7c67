/*
 * Re-invokes WhiteNoisePlayerScreenKt.playerCompanionInfo with the count, tint, selection, font,
 * icon size and modifier captured at construction, acting as the restart body Compose runs when
 * that call recomposes. invoke uses the Composer it receives and ignores its integer argument,
 * deriving flags from the stored changed value instead.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.jvm.functions.Function2;

public final class ChipContent implements Function2 {
    public final int count;
    public final long tint;
    public final boolean selected;
    public final FontFamily fontFamily;
    public final float iconSize;
    public final Modifier modifier;
    public final int changed;

    public ChipContent(int count, long tint, boolean selected, FontFamily fontFamily, float iconSize, Modifier modifier, int changed) {
        this.count = count;
        this.tint = tint;
        this.selected = selected;
        this.fontFamily = fontFamily;
        this.iconSize = iconSize;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit forces the restarted call to run rather than skip, and updateChangedFlags
        // rewrites the captured bits for use in a restart.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WhiteNoisePlayerScreenKt.playerCompanionInfo(this.count, this.tint, this.selected, this.fontFamily, this.iconSize, this.modifier, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
