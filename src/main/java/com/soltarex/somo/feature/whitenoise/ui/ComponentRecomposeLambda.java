/*
 * Re-runs playerGlassButton with the values captured at construction, so Compose can restart that
 * scope on its own.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ComponentRecomposeLambda implements Function2 {
    public final int changedFlags;
    public final float paddingEnd;
    public final String paddingStart;
    public final float text;
    public final Function0 onClick;
    public final int widthDp;
    public final float onRemove;

    public ComponentRecomposeLambda(float f, int i, String str, float f2, float f3, Function0 function0, int i2) {
        this.text = f;
        this.widthDp = i;
        this.paddingStart = str;
        this.paddingEnd = f2;
        this.onRemove = f3;
        this.onClick = function0;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set before updateChangedFlags adjusts the flags for the restarted call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        float f = this.onRemove;
        // Arguments are passed in constructor order, not by field name: text, widthDp,
        // paddingStart, paddingEnd, onRemove, onClick.
        WhiteNoisePlayerScreenKt.playerGlassButton(this.text, this.widthDp, this.paddingStart, this.paddingEnd, f, this.onClick, it, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
