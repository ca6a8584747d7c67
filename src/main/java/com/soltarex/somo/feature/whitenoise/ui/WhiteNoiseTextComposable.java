/*
 * Captures all arguments of one BedtimeWheelColumn call, so the call can be repeated with a new
 * Composer. They are an item list with a selected index, a title, two font families, four floats,
 * a selection callback and a modifier.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseTextComposable implements Function2 {
    public final float $alpha;
    public final int $changed;
    public final int $changed1;
    public final List $items;
    public final float $letterSpacing;
    public final Function1 $onSelect;
    public final float $textSize;
    public final Modifier $this_run;
    public final FontFamily $titleFont;
    public final FontFamily $valueFont;
    public final float $verticalPadding;
    public final int $selectedIndex;
    public final String $title;

    /**
     * The constructor follows the call's argument order, not the field declaration order; the four
     * floats go to text size, vertical padding, letter spacing and alpha, in that order.
     */
    public WhiteNoiseTextComposable(List list, int i, String str, FontFamily fontFamily, FontFamily fontFamily2, float f2, float f9, float f10, float f11, Function1 function1, Modifier modifier, int i7, int i9) {
        this.$items = list;
        this.$selectedIndex = i;
        this.$title = str;
        this.$titleFont = fontFamily;
        this.$valueFont = fontFamily2;
        this.$textSize = f2;
        this.$verticalPadding = f9;
        this.$letterSpacing = f10;
        this.$alpha = f11;
        this.$onSelect = function1;
        this.$this_run = modifier;
        this.$changed = i7;
        this.$changed1 = i9;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit is or-ed into the first flag word only, which forces this call; the second
        // flag word goes through updateChangedFlags as stored.
        BedtimeTimeSheetKt.BedtimeWheelColumn(this.$items, this.$selectedIndex, this.$title, this.$titleFont, this.$valueFont, this.$textSize, this.$verticalPadding, this.$letterSpacing, this.$alpha, this.$onSelect, this.$this_run, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$changed1));
        return Unit.INSTANCE;
    }
}
