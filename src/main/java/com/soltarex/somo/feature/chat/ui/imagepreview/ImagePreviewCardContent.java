/*
 * Composable content for one image preview card, bound to an adapter, a position and an image URL.
 * When invoked, it either skips recomposition or renders an ImagePreviewCardBody for the same
 * three values inside AppTheme.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose3.ThemeKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ImagePreviewCardContent implements Function2 {
    public final ImagePreviewCardAdapter adapter;
    public final int position;
    public final String imageUrl;

    public ImagePreviewCardContent(ImagePreviewCardAdapter adapter, int position, String imageUrl) {
        this.adapter = adapter;
        this.position = position;
        this.imageUrl = imageUrl;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Number number = (Number) changedArg;
        // The low two bits of the changed mask equal 2 only when no parameter changed, so the
        // group is skipped only if the composer also allows skipping.
        if ((number.intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // The trace event is recorded only while tracing is active, and it is paired with
                // the traceEventEnd below.
                ComposerKt.traceEventStart(-1658072714, number.intValue(), -1, "com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewCardAdapter.CardViewHolder.bind.<anonymous> (ImagePreviewCardAdapter.kt:144)");
            }
            int position = this.position;
            String imageUrl = this.imageUrl;
            ImagePreviewCardAdapter adapter = this.adapter;
            // rememberComposableLambda with a fixed key keeps one body lambda across
            // recompositions instead of creating a new one on each pass.
            ThemeKt.AppTheme(ComposableLambdaKt.rememberComposableLambda(1912860352, true, new ImagePreviewCardBody(adapter, position, imageUrl), composer, 54), composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
