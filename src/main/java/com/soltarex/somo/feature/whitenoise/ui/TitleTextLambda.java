/*
 * Captures the inputs of BedtimeTimeSheetKt.BedtimeTimeSheetButton so Compose can redraw that
 * button when its scope restarts. It keeps the same text, letter spacing, font family, font size,
 * click action and modifier.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitleTextLambda implements Function2 {
    public final String text;
    /**
     * A packed long passed straight through; this class never reads inside it.
     */
    public final long letterSpacing;
    public final FontFamily fontFamily;
    public final float fontSize;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changedBits;

    public TitleTextLambda(String text, long letterSpacing, FontFamily fontFamily, float fontSize, Function0 onClick, Modifier modifier, int changedBits) {
        this.text = text;
        this.letterSpacing = letterSpacing;
        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }

    /**
     * The flags passed on are changedBits with bit 0 set, run through updateChangedFlags, so a
     * value of 4 becomes 5 before that call.
     */
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Number) i).intValue();
        BedtimeTimeSheetKt.BedtimeTimeSheetButton(text, letterSpacing, fontFamily, fontSize, onClick, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return kotlin.Unit.INSTANCE;
    }
}
