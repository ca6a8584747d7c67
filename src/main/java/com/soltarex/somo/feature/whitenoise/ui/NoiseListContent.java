/*
 * Replays one SceneCarousel call when invoked with a Composer, using a captured list, int, float,
 * selected key, four callbacks and a flag. The second argument is ignored and Unit is returned.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NoiseListContent implements Function2 {
    public final List itemTextStyle;
    public final int optionColors;
    public final float itemColors;
    public final String selectedKey;
    public final Function1 thumbPainter;
    public final Function1 titlePadding;
    public final Function1 thumbInteraction;
    public final Function1 thumbColors;
    public final boolean trackColor;
    public final int $$changed;

    /**
     * Constructor arguments are stored by position into fields whose names do not match their
     * types. Keep the constructor order, field order and SceneCarousel argument order aligned.
     */
    public NoiseListContent(List list, int i, float f, String selectedKey, Function1 function1, Function1 function12, Function1 function13, Function1 function14, boolean z, int changed) {
        itemTextStyle = list;
        this.optionColors = i;
        this.itemColors = f;
        this.selectedKey = selectedKey;
        this.thumbPainter = function1;
        this.titlePadding = function12;
        this.thumbInteraction = function13;
        this.thumbColors = function14;
        this.trackColor = z;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object dimens, Object p1) {
        Composer currentCompositeKeyHash = (Composer) dimens;
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The four Function1 fields share one type, so swapping any two still compiles but hands
        // SceneCarousel the wrong callback.
        WhiteNoiseScreenKt.SceneCarousel(itemTextStyle, optionColors, itemColors, selectedKey, thumbPainter, titlePadding, thumbInteraction, thumbColors, trackColor, currentCompositeKeyHash, $changed);
        return Unit.INSTANCE;
    }
}
