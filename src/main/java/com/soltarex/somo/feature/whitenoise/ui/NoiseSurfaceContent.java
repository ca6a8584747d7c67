/*
 * Restart block for chatGuideBubble: it captures the scene, content alpha, surface scale, modifier
 * and change mask. Each invoke calls chatGuideBubble with the Composer passed in and the captured
 * mask with its lowest bit set, ignoring the int it receives.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NoiseSurfaceContent implements Function2 {
    public final WhiteNoiseScene $scene;
    public final float $contentAlpha;
    public final float $surfaceScale;
    public final Modifier $modifier;
    public final int $$changed;

    /**
     * Arguments arrive in the same order chatGuideBubble takes them.
     */
    public NoiseSurfaceContent(WhiteNoiseScene whiteNoiseScene, float f, float f2, Modifier modifier, int i) {
        this.$scene = whiteNoiseScene;
        this.$contentAlpha = f;
        this.$surfaceScale = f2;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The captured mask, not the incoming int, drives the flags sent to chatGuideBubble.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        WhiteNoisePlayerScreenKt.chatGuideBubble(this.$scene, this.$contentAlpha, this.$surfaceScale, this.$modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
