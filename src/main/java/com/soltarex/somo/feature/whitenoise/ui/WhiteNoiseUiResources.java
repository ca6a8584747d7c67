/*
 * Composable helpers that turn the current screen configuration and dimension resources into sizes
 * for the white noise screens. They produce the window size, a screen-to-design scale, text sizes
 * in sp and extra bottom space for a panel. Each opens a replace group on entry and closes it
 * before returning, and emits trace events only while tracing is on. Calls must therefore run
 * inside composition with the given Composer.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import android.content.res.Configuration;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.soltarex.somo.feature.whitenoise.R;

import app.util.CommonUtils;

public abstract class WhiteNoiseUiResources {

    public static final WindowSize currentWhiteNoiseWindowSize(Composer composer) {
        composer.startReplaceGroup(-1156858551);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1156858551, 0, -1, "com.soltarex.somo.feature.whitenoise.ui.currentWhiteNoiseWindowSize (WhiteNoiseUiResources.kt:28)");
        }
        // Reading LocalConfiguration ties the caller to configuration changes; the WindowSize is
        // built fresh on every call, not remembered.
        Configuration configuration = composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        WindowSize windowSize = new WindowSize(Dp.constructor_impl(configuration.screenWidthDp), Dp.constructor_impl(configuration.screenHeightDp));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return windowSize;
    }

    // Scale of the screen against the design size, capped at 1
    public static final float rememberWhiteNoiseScale(Composer composer) {
        composer.startReplaceGroup(-1083848458);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1083848458, 0, -1, "com.soltarex.somo.feature.whitenoise.ui.rememberWhiteNoiseScale (WhiteNoiseUiResources.kt:52)");
        }
        Configuration configuration = composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        // Both design dimensions come from resources as Dp floats, so the ratios below compare dp
        // to dp.
        float designWidth = PrimitiveResources_androidKt.dimensionResource(R.dimen.white_noise_design_width, composer, 0);
        float designHeight = PrimitiveResources_androidKt.dimensionResource(R.dimen.white_noise_design_height, composer, 0);
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        composer.startReplaceGroup(-1224400529);
        // The non-short-circuit | makes all four changed calls run every time, which Compose needs
        // so each check keeps its slot. The cached scale is recomputed only when an input differs
        // or nothing is stored yet.
        boolean changed = composer.changed(screenWidthDp) | composer.changed(screenHeightDp) | composer.changed(designWidth) | composer.changed(designHeight);
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            // Example: a 360x780 screen against a 390x844 design gives min(0.923, 0.924) = 0.923;
            // the smaller ratio wins so the design fits in both directions.
            float min = Math.min(configuration.screenWidthDp / designWidth, configuration.screenHeightDp / designHeight);
            rememberedValue = min > 1.0f ? 1.0f : min;
            composer.updateRememberedValue(rememberedValue);
        }
        float scale = ((Number) rememberedValue).floatValue();
        // The inner group for the remembered value closes before the outer one.
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return scale;
    }

    public static final long textDimensionResource(Composer composer, int resId) {
        composer.startReplaceGroup(12866739);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(12866739, 0, -1, "com.soltarex.somo.feature.whitenoise.ui.textDimensionResource (WhiteNoiseUiResources.kt:43)");
        }
        // The dimension is read as Dp and converted to a TextUnit through the current
        // LocalDensity, so the sp result depends on that density's font scaling; the return value
        // is the packed TextUnit long.
        long sp = composer.consume(CompositionLocalsKt.getLocalDensity()).toSp_0xMU5do(PrimitiveResources_androidKt.dimensionResource(resId, composer, 0));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return sp;
    }

    // Navigation bar height beyond the panel's own safe inset, never negative
    public static final float whiteNoisePanelExtraBottom(float scale, Composer composer, int changed) {
        composer.startReplaceGroup(-836383612);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-836383612, changed, -1, "com.soltarex.somo.feature.whitenoise.ui.whiteNoisePanelExtraBottom (WhiteNoiseUiResources.kt:77)");
        }
        float fDimenDp = CommonUtils.dimenDp(R.dimen.white_noise_panel_bottom_safe_inset, composer, 0, scale);
        // The navigation-bar inset becomes padding values, and only its bottom edge is used.
        WindowInsets navigationBars = WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, composer, 6);
        float bottomPadding = WindowInsetsKt.asPaddingValues(navigationBars, composer, 0).calculateBottomPadding_D9Ej5fM();
        Dp dpValueOf = Dp.box_impl(Dp.constructor_impl(0));
        // Example: 48 dp of bottom padding and a 16 dp inset give 32 dp; with no navigation bar, 0
        // - 16 = -16 is raised to 0. Dp is boxed here because coerceAtLeast works on Comparable
        // values.
        float extraBottom = ((Dp) kotlin.ranges.RangesKt.coerceAtLeast(Dp.box_impl(Dp.constructor_impl(bottomPadding - fDimenDp)), dpValueOf)).unbox_impl();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return extraBottom;
    }
}
