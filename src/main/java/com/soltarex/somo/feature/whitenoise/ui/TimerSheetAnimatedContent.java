/*
 * Content block, run inside an AnimatedVisibility scope, that shows the timer sheet under a scaled
 * density. It reads the ambient density and remembers a copy whose density is multiplied by
 * densityScale while the font scale is kept. It then provides that copy through LocalDensity to
 * WhiteNoiseTimerSheetContent, which receives the timer state, font family and the three
 * callbacks.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DensityKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TimerSheetAnimatedContent implements kotlin.jvm.functions.Function3 {
    public final float densityScale;
    public final WhiteNoiseTimerSheetState timerState;
    public final FontFamily fontFamily;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function0 onConfirm;

    public TimerSheetAnimatedContent(float densityScale, WhiteNoiseTimerSheetState timerState, FontFamily fontFamily, Function0 onDismiss, Function1 onSelect, Function0 onConfirm) {
        this.densityScale = densityScale;
        this.timerState = timerState;
        this.fontFamily = fontFamily;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) obj;
        Composer composer = (Composer) obj2;
        int changed = ((Number) obj3).intValue();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1597876139, changed, -1, "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseTimerSheet.<anonymous> (WhiteNoiseTimerSheet.kt:113)");
        }
        // Read on every composition so that a change in the ambient density is caught by the
        // changed check below.
        Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
        composer.startReplaceGroup(-1633490746);
        // The non-short-circuit | makes sure both composer.changed calls run on every pass, so
        // each input's slot is checked; the remembered Density is rebuilt if either changed.
        boolean densityChanged = composer.changed(density) | composer.changed(this.densityScale);
        Object rememberedValue = composer.rememberedValue();
        // Empty means nothing has been remembered yet, which is the case on first composition.
        if (densityChanged || rememberedValue == Composer.Companion.getEmpty()) {
            // Scale the screen density so the sheet content is drawn at the requested size
            Density scaledDensity = DensityKt.Density(density.getDensity() * this.densityScale, density.getFontScale());
            // For example, an ambient density of 3.0 with densityScale 0.8 gives 2.4, and the font
            // scale is copied unchanged.
            composer.updateRememberedValue(scaledDensity);
            rememberedValue = scaledDensity;
        }
        Density providedDensity = (Density) rememberedValue;
        // The replace group closes before the provider is emitted, so the remembered slot stays
        // matched with the startReplaceGroup above.
        composer.endReplaceGroup();
        // Only the sheet content inside this provider sees the scaled density; the content lambda
        // is remembered so the same instance is reused across recompositions.
        CompositionLocalKt.CompositionLocalProvider(CompositionLocalsKt.getLocalDensity().provides(providedDensity), ComposableLambdaKt.rememberComposableLambda(779369195, true, new WhiteNoiseTimerSheetContent(this.timerState, this.fontFamily, this.onDismiss, this.onSelect, this.onConfirm), composer, 54), composer, ProvidedValue.$stable | 48);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
