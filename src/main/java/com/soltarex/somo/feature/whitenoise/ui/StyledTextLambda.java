/*
 * Replays a SleepDetailText call with the stored text, font size long, font family, modifier and
 * alignment, so Compose can draw the same text again on recomposition.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.style.TextAlign;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class StyledTextLambda implements Function2 {

    public final String text;
    public final long fontSize;
    public final FontFamily fontFamily;
    public final Modifier modifier;
    public final TextAlign textAlign;
    public final int flags;
    public final int flags2;

    public StyledTextLambda(String text, long fontSize, FontFamily fontFamily, Modifier modifier, TextAlign textAlign, int flags, int flags2) {
        this.text = text;
        this.fontSize = fontSize;
        this.fontFamily = fontFamily;
        this.modifier = modifier;
        this.textAlign = textAlign;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        // flags gets its lowest bit set and passes through updateChangedFlags, while flags2 is
        // handed over unchanged after the composer and the updated mask.
        SleepSettingsUi.SleepDetailText(text, fontSize, this.fontFamily, modifier, textAlign, composer, updateChangedFlags, flags2);
        return Unit.INSTANCE;
    }
}
