/*
 * Composable that draws a cover image through Glide, cropped to fill its bounds, with an optional
 * blur and an optional fixed size. It converts blurRadius and size from dp to pixels with the
 * current Density. It remembers a CoverBlurTransformation keyed on the pixel blur. It also
 * remembers a Function1 built from width, height and that transformation, and passes it to
 * GlideImage. When every argument is unchanged and the composer allows skipping, the body is
 * skipped. Either way, a restart lambda holding all arguments is registered.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpSize;

import com.bumptech.glide.integration.compose.GlideImageKt;
import com.soltarex.somo.basework.common.livephoto.save.CaseDispatchLambda;

import kotlin.jvm.functions.Function1;

public abstract class WhiteNoiseCoverImageKt {

    public static final void WhiteNoiseCoverImage(Object model, String contentDescription, Modifier modifier, float blurRadius, DpSize size, Composer composer, final int changed, final int defaults) {
        int flags;
        Composer composerStartRestartGroup = composer.startRestartGroup(-957394399);
        // Each parameter has a slot in flags. When the caller left model's slot empty, the
        // composer compares the value to the last call and writes 4 (changed) or 2 (same).
        if ((changed & 6) == 0) {
            flags = (composerStartRestartGroup.changedInstance(model) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 48) == 0) {
            flags |= composerStartRestartGroup.changed(contentDescription) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            flags |= composerStartRestartGroup.changed(modifier) ? 256 : 128;
        }
        // Bit 8 of defaults means blurRadius was omitted; its slot is then marked static (3072)
        // and the default is filled in below.
        if ((defaults & 8) != 0) {
            flags |= 3072;
        } else if ((changed & 3072) == 0) {
            flags |= composerStartRestartGroup.changed(blurRadius) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            flags |= 24576;
        } else if ((changed & 24576) == 0) {
            flags |= composerStartRestartGroup.changed(size) ? 16384 : 8192;
        }
        // 9362 is the sum of the same bits of all five slots (2+16+128+1024+8192). The body is
        // skipped only when every parameter is unchanged and the composer allows skipping.
        if (!((9362 & flags) == 9362 && composerStartRestartGroup.getSkipping())) {
            if ((defaults & 8) != 0) {
                // Omitted arguments mean no blur and no fixed size.
                blurRadius = Dp.constructor_impl(0);
            }
            if ((defaults & 16) != 0) {
                size = null;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-957394399, flags, -1, "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseCoverImage (WhiteNoiseCoverImage.kt:33)");
            }
            Density density = (Density) composerStartRestartGroup.consume(CompositionLocalsKt.getLocalDensity());
            // For example, a 10 dp blur at density 2.75 gives 27.5 px, which rounds to 28.
            int blurPx = kotlin.math.MathKt.roundToInt(density.toPx_0680j_4(blurRadius));
            // Each side is at least 1 pixel, so a zero DpSize still yields a usable size; both
            // values are null when size is null.
            Integer widthPx = size != null ? Integer.valueOf(Math.max(1, density.roundToPx_0680j_4(DpSize.getWidth_D9Ej5fM(size.unbox_impl())))) : null;
            Integer heightPx = size != null ? Integer.valueOf(Math.max(1, density.roundToPx_0680j_4(DpSize.getHeight_D9Ej5fM(size.unbox_impl())))) : null;
            composerStartRestartGroup.startReplaceGroup(5004770);
            boolean blurChanged = composerStartRestartGroup.changed(blurPx);
            Object objRememberedValue = composerStartRestartGroup.rememberedValue();
            // Rebuilt only on first composition or when the pixel blur changes, so the same
            // transformation instance is reused otherwise.
            if (blurChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                // A blur of 0 px or less stores null instead of a transformation.
                objRememberedValue = blurPx > 0 ? new CoverBlurTransformation(blurPx) : null;
                composerStartRestartGroup.updateRememberedValue(objRememberedValue);
            }
            CoverBlurTransformation transform = (CoverBlurTransformation) objRememberedValue;
            composerStartRestartGroup.endReplaceGroup();
            ContentScale crop = ContentScale.Companion.getCrop();
            composerStartRestartGroup.startReplaceGroup(-1746271574);
            // The non-short-circuit | makes all three changed() calls run, since each one reads
            // and records its own slot in the composer.
            boolean sizeChanged = composerStartRestartGroup.changed(widthPx) | composerStartRestartGroup.changed(heightPx) | composerStartRestartGroup.changedInstance(transform);
            Object objRememberedValue2 = composerStartRestartGroup.rememberedValue();
            if (sizeChanged || objRememberedValue2 == Composer.Companion.getEmpty()) {
                objRememberedValue2 = new CaseDispatchLambda(widthPx, heightPx, transform, 6);
                composerStartRestartGroup.updateRememberedValue(objRememberedValue2);
            }
            final Function1 requestTransform = (Function1) objRememberedValue2;
            composerStartRestartGroup.endReplaceGroup();
            // Forwards the slots of model, contentDescription and modifier and adds 24576 as
            // crop's static slot. The defaults mask 1000 sets bits 3 and 5 to 9, so those
            // parameters take their defaults.
            GlideImageKt.GlideImage(model, contentDescription, modifier, null, crop, 0.0f, null, null, null, null, requestTransform, composerStartRestartGroup, (flags & 14) | 24576 | (flags & 112) | (flags & 896), 0, 1000);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        // Returns a scope only when Compose may need to run this call again.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Captures blurRadius and size after defaults were applied, together with the original
            // changed and defaults values.
            scopeUpdateScopeEndRestartGroup.updateScope(new SizedContentLambda(model, contentDescription, modifier, blurRadius, size, changed, defaults));
        }
    }
}
