/*
 * Replays one WhiteNoiseAnimatedSticker call when invoked with a Composer, using the captured
 * label, size, offsets, motion style, flag and modifier. It returns Unit and ignores the second
 * argument.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NoiseCardContent implements Function2 {
    public final int kind;
    public final String label;
    public final float iconSize;
    public final float startOffset;
    public final float endOffset;
    public final StickerMotionStyle motion;
    public final boolean showCatalog;
    public final Modifier modifier;
    public final int $$changed;

    /**
     * The eighth argument becomes the flag word and the ninth becomes kind, so callers must pass
     * them in that order.
     */
    public NoiseCardContent(String label, float iconSize, float startOffset, float endOffset, StickerMotionStyle motion, boolean showCatalog, Modifier modifier, int i, int var6) {
        this.kind = var6;
        this.label = label;
        this.iconSize = iconSize;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.motion = motion;
        this.showCatalog = showCatalog;
        this.modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object mask, Object p1) {
        Composer $composer;
        int $changed;
        // Both branches make the same call with the same flags, so the outcome does not depend on
        // kind.
        switch (kind) {
            case 0: {
                $composer = (Composer) mask;
                // The stored flags get their lowest bit set before updateChangedFlags. The word is
                // recomputed from the unchanged field on each call, so every replay passes the
                // same value.
                $changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                WhiteNoiseStickerMotionKt.WhiteNoiseAnimatedSticker(label, iconSize, startOffset, endOffset, motion, showCatalog, modifier, $composer, $changed);
                break;
            }
            default: {
                $composer = (Composer) mask;
                $changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                WhiteNoiseStickerMotionKt.WhiteNoiseAnimatedSticker(label, iconSize, startOffset, endOffset, motion, showCatalog, modifier, $composer, $changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
