/*
 * Graphics layer block that reads a progress number from a provider on each call and turns it into
 * alpha, or into a downward slide with a fade, depending on the mode fixed at construction.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BubbleGraphicsLayerAction implements Function1 {
    public final int mode;
    public final Function0<Number> $progressProvider;

    public BubbleGraphicsLayerAction(Function0 progressProvider, int mode) {
        this.mode = mode;
        this.$progressProvider = progressProvider;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        Function0<Number> progressProvider = this.$progressProvider;
        GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) arg;
        switch (mode) {
            case 0:
                // Mode 0 uses the progress directly as alpha, so a progress of 0.4 gives alpha
                // 0.4.
                graphicsLayerScope.setAlpha(progressProvider.invoke().floatValue());
                break;
            default:
                // Slides down by up to 377dp over the first 853 units of progress, then by 13dp more,
                // while fading out over the first 50 units.
                float floatValue = progressProvider.invoke().floatValue();
                float mainOffset = Dp.constructor_impl(377.0f);
                CubicBezierEasing cubicBezierEasing = EasingCurves.easing;
                float transform = cubicBezierEasing.transform(kotlin.ranges.RangesKt.coerceIn(floatValue / 853.0f, 0.0f, 1.0f));
                float extraOffset = Dp.constructor_impl(13.0f);
                // Both stages pass through the same easing curve and are summed in dp before
                // conversion to pixels with the layer's density. Traces: progress 426.5 gives the
                // main stage an eased 0.5 and no extra stage; 877 gives the full 377dp plus 13dp
                // times an eased 0.5; 901 or more gives 390dp in total.
                graphicsLayerScope.setTranslationY(graphicsLayerScope.toPx_0680j_4(Dp.constructor_impl(Dp.constructor_impl(cubicBezierEasing.transform(kotlin.ranges.RangesKt.coerceIn((floatValue - 853.0f) / 48.0f, 0.0f, 1.0f)) * extraOffset) + Dp.constructor_impl(mainOffset * transform))));
                // Progress 25 gives alpha 0.5; 50 or more gives alpha 0, well before the slide
                // ends.
                graphicsLayerScope.setAlpha(1.0f - kotlin.ranges.RangesKt.coerceIn(floatValue / 50.0f, 0.0f, 1.0f));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
