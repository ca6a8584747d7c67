/*
 * Replays one cachedCatalogVideo call with the captured scene, item name and float when invoked
 * with a Composer. It returns Unit and ignores the second argument.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.whitenoise2.WhiteNoiseCatalogScene;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NoiseLabelContent implements Function2 {
    public final int kind;
    public final WhiteNoiseCatalogScene cards;
    public final String itemName;
    public final float density;
    public final int $$changed;

    /**
     * kind comes last and changed just before it, which differs from the field order.
     */
    public NoiseLabelContent(WhiteNoiseCatalogScene cards, String itemName, float density, int changed, int kind) {
        this.kind = kind;
        this.cards = cards;
        this.itemName = itemName;
        this.density = density;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object paddingValues, Object p1) {
        Composer composer = (Composer) paddingValues;
        // Both branches run the same call with the same flags, so kind does not change the result.
        switch (kind) {
            case 0: {
                // The lowest bit of the stored flags is set before updateChangedFlags, and the
                // word is recomputed from the field on each invocation.
                int var3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1);
                WhiteNoiseCatalogVideoKt.cachedCatalogVideo(this.cards, this.itemName, this.density, composer, var3);
                break;
            }
            default: {
                int var3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1);
                WhiteNoiseCatalogVideoKt.cachedCatalogVideo(this.cards, this.itemName, this.density, composer, var3);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
