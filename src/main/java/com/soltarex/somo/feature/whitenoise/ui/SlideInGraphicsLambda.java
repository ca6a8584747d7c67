/*
 * Drives a slide-up fade-in on a graphics layer, using a progress value read fresh on every call
 * and with offset delaying the start.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SlideInGraphicsLambda implements Function1 {
    public final Function0 progress;
    public final int offset;
    public final float alpha;

    public SlideInGraphicsLambda(int offset, float alpha, Function0 progress) {
        this.progress = progress;
        this.offset = offset;
        this.alpha = alpha;
    }

    @Override
    public final Object invoke(Object scope) {
        GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) scope;
        // clamps the elapsed progress after the offset into 0..1 over 400 units
        float fCoerceIn = kotlin.ranges.RangesKt.coerceIn(((((Number) this.progress.invoke()).floatValue() - 0.0f) - this.offset) / 400.0f, 0.0f, 1.0f);
        // With t as the eased value, the layer is moved down by (1 - t) times 40 dp in pixels and
        // its alpha becomes alpha times t. For example, progress 300 with offset 100 gives 0.5
        // before easing; at t = 1 the layer sits in place at the full captured alpha.
        float fTransform = WhiteNoiseScreenKt.decelerateSlow.transform(fCoerceIn);
        graphicsLayerScope.setTranslationY((1.0f - fTransform) * (graphicsLayerScope.getDensity() * 40.0f));
        graphicsLayerScope.setAlpha(this.alpha * fTransform);
        return kotlin.Unit.INSTANCE;
    }
}
