/*
 * Restart lambda for three composables, chosen by the constructor used. Mode 0 runs
 * NotifyPrimaryButton again with a size, font family and click handler. Mode 1 runs
 * WhiteNoiseSceneCard again with a scene and modifier. Mode 2 or any other value runs
 * AnimatedFeedbackIcon again with two painters. first and second hold each mode's objects and are
 * cast back in invoke; size, enabled and changedFlags are shared by all modes.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.font.FontFamily;

import app.whitenoise2.WhiteNoiseCatalogScene;
import chat.imagepreview.AnimatedFeedbackIconKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseTextLambda implements Function2 {
    public final int mode;
    /**
     * Passed as the first argument in mode 0, the third in mode 1 and the fourth in mode 2.
     */
    public final float size;
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final int changedFlags;

    /**
     * Mode 1: first holds the scene and second the modifier.
     */
    public WhiteNoiseTextLambda(WhiteNoiseCatalogScene scene, boolean enabled, float size, Modifier modifier, int changedFlags) {
        this.mode = 1;
        this.first = scene;
        this.enabled = enabled;
        this.size = size;
        this.second = modifier;
        this.changedFlags = changedFlags;
    }

    /**
     * Mode 0: first holds the font family and second the click handler.
     */
    public WhiteNoiseTextLambda(float size, FontFamily fontFamily, Function0 onClick, boolean enabled, int changedFlags) {
        this.mode = 0;
        this.size = size;
        this.first = fontFamily;
        this.second = onClick;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    /**
     * Mode 2: first and second hold the two painters in the order they are passed on.
     */
    public WhiteNoiseTextLambda(Painter firstPainter, Painter secondPainter, boolean enabled, float size, int changedFlags) {
        this.mode = 2;
        this.first = firstPainter;
        this.second = secondPainter;
        this.enabled = enabled;
        this.size = size;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                FontFamily fontFamily = (FontFamily) this.first;
                Function0 onClick = (Function0) this.second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 1 forces the repeat call, the same as in the other branches.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                WhiteNoiseBedtimeNotifySheetKt.NotifyPrimaryButton(this.size, fontFamily, onClick, this.enabled, composer, updatedFlags);
                break;
            }
            case 1: {
                WhiteNoiseCatalogScene scene = (WhiteNoiseCatalogScene) this.first;
                Modifier modifier = (Modifier) this.second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                WhiteNoiseSceneCardKt.WhiteNoiseSceneCard(scene, this.enabled, this.size, modifier, composer, updatedFlags);
                break;
            }
            default: {
                Painter firstPainter = (Painter) this.first;
                Painter secondPainter = (Painter) this.second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AnimatedFeedbackIconKt.AnimatedFeedbackIcon(firstPainter, secondPainter, this.enabled, this.size, composer, updatedFlags);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
