/*
 * Holds a complete argument set for WhiteNoiseScreenKt.CatalogSceneCard so Compose can compose
 * that scene card again with identical inputs whenever its restart scope runs. It computes nothing
 * itself.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.whitenoise2.WhiteNoiseCatalogScene;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderCardLambda implements Function2 {
    public final WhiteNoiseCatalogScene state;
    public final float offsetX;
    public final float offsetY;
    public final float radius;
    public final Function0 onClick;
    /**
     * Passed between onClick and onChange, matching its place in the target's parameter list.
     */
    public final int count;
    public final Function1 onChange;
    public final Modifier modifier;
    /**
     * The two booleans are matched by position: enabled comes before checked in both the
     * constructor and the forwarded call, so reordering either would swap them.
     */
    public final boolean enabled;
    public final boolean checked;
    public final int changedBits;

    public SliderCardLambda(WhiteNoiseCatalogScene state, float offsetX, float offsetY, float radius, Function0 onClick, int count, Function1 onChange, Modifier modifier, boolean enabled, boolean checked, int changedBits) {
        this.state = state;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.radius = radius;
        this.onClick = onClick;
        this.count = count;
        this.onChange = onChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.checked = checked;
        this.changedBits = changedBits;
    }

    /**
     * Casts the first argument to Composer. The target then receives changedBits with bit 0 set
     * through updateChangedFlags, not the int supplied by the caller.
     */
    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Number) i).intValue();
        WhiteNoiseScreenKt.CatalogSceneCard(state, offsetX, offsetY, radius, onClick, count, onChange, modifier, enabled, checked, composer2, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return kotlin.Unit.INSTANCE;
    }
}
