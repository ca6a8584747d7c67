/*
 * Restart body for WhiteNoisePlayerScreenKt.playerDisc: it stores the disc's arguments and the
 * captured change flags, and on invoke re-calls playerDisc with the Composer it receives. The
 * integer second argument is cast and discarded; only the stored flags reach the call.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.jvm.functions.Function2;

public final class LabelContent implements Function2 {
    public final long textSize;
    public final boolean enabled;
    public final FontFamily fontFamily;
    public final Modifier modifier;
    public final int changed;

    public LabelContent(long textSize, boolean enabled, FontFamily fontFamily, Modifier modifier, int changed) {
        this.textSize = textSize;
        this.enabled = enabled;
        this.fontFamily = fontFamily;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting the lowest bit forces the restarted playerDisc call to recompose instead of
        // skipping.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WhiteNoisePlayerScreenKt.playerDisc(this.textSize, this.enabled, this.fontFamily, this.modifier, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
