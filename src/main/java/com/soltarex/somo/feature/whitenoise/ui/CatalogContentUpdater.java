/*
 * Holds every argument of one CatalogContent call and replays that call when invoked with a
 * Composer, so the same item, paddings, corner radii, flags and callbacks are rendered again each
 * time. The second invoke argument is ignored and Unit is returned.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.whitenoise2.CatalogData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CatalogContentUpdater implements Function2 {
    public final CatalogData item;
    public final float startPadding;
    public final float cornerRadiusPx;
    public final float cornerRadiusDp;
    public final Function0 onClick;
    public final boolean enabled;
    public final boolean selected;
    public final Function1 onToggle;
    public final Function0 onLongClick;
    public final Function1 onSelect;
    public final Modifier modifier;
    /**
     * Two flag words are kept because CatalogContent takes two, and they are forwarded in that
     * order.
     */
    public final int $$changed;
    public final int $$changed1;

    public CatalogContentUpdater(CatalogData item, float startPadding, float cornerRadiusPx, float cornerRadiusDp, Function0 onClick, boolean enabled, boolean selected, Function1 onToggle, Function0 onLongClick, Function1 onSelect, Modifier modifier, int changed, int changed1) {
        this.item = item;
        this.startPadding = startPadding;
        this.cornerRadiusPx = cornerRadiusPx;
        this.cornerRadiusDp = cornerRadiusDp;
        this.onClick = onClick;
        this.enabled = enabled;
        this.selected = selected;
        this.onToggle = onToggle;
        this.onLongClick = onLongClick;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object mask, Object p1) {
        Composer $composer = (Composer) mask;
        // Only the first flag word gets its lowest bit set before updateChangedFlags. The second
        // goes through updateChangedFlags as stored, so swapping the two would hand each parameter
        // group the wrong bits.
        int var17 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1);
        int var16 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // Arguments follow CatalogContent's parameter order exactly. The three floats share one
        // type, and so do the two Function1 fields, so a reordering would still compile while
        // passing the wrong values.
        WhiteNoiseScreenKt.CatalogContent(this.item, this.startPadding, this.cornerRadiusPx, this.cornerRadiusDp, this.onClick, this.enabled, this.selected, this.onToggle, this.onLongClick, this.onSelect, this.modifier, $composer, var17, var16);
        return Unit.INSTANCE;
    }
}
