/*
 * Holds one captured object and an alpha factor, and invoke() interprets both by variant. Variant
 * 0 draws a bitmap into a DrawScope, and every other value sets a graphics layer's alpha. The
 * source field's runtime type must fit the branch: an ImageBitmap, a Function0 returning a Number,
 * or a MutableState holding a Boolean. Otherwise the casts throw.
 */
package com.soltarex.somo.basework.common.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import com.soltarex.somo.feature.whitenoise.ui.EasingCurves;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

// Draw and graphics-layer lambdas that apply an alpha derived from the captured source
public final class AlphaDrawLambda
        implements Function1 {

    public final Object source;

    // Selects which captured body invoke() runs
    public final int variant;

    /**
     * Variant 1 divides by this value, while the default branch multiplies by it.
     */
    public final float alpha;

    public AlphaDrawLambda(Object source, float alpha, int variant) {
        this.variant = variant;
        this.source = source;
        this.alpha = alpha;
    }

    @Override
    public final Object invoke(Object changedObj) {
        switch (this.variant) {
            case 0: {
                return DividedBlurDialogContentKt.drawShadowBitmap((ImageBitmap) this.source, this.alpha, (DrawScope) changedObj);
            }
            case 1: {
                GraphicsLayerScope $this$graphicsLayer = (GraphicsLayerScope) changedObj;
                Function0 positionContext = (Function0) this.source;
                // The eased progress is divided by alpha, clamped to [0, 1] and inverted. With
                // alpha 0.5 and progress 0.25 the ratio is 0.5, giving layer alpha 0.5. Any
                // progress at or above 0.5 gives 0, a fully transparent layer.
                $this$graphicsLayer.setAlpha(1.0f - kotlin.ranges.RangesKt.coerceIn(EasingCurves.mapPositionToProgress(((Number) positionContext.invoke()).floatValue()) / this.alpha, 0.0f, 1.0f));
                return Unit.INSTANCE;
            }
            default: {
                GraphicsLayerScope $this$graphicsLayer = (GraphicsLayerScope) changedObj;
                // A true state hides the layer, whatever alpha holds. False yields alpha itself,
                // e.g. 0.8. Vertical translation is reset to 0 on every call.
                $this$graphicsLayer.setAlpha((((Boolean) ((MutableState) this.source).getValue()).booleanValue() ? 0.0f : 1.0f) * this.alpha);
                $this$graphicsLayer.setTranslationY(0.0f);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes variant 2, though any variant other than 0 or 1 reaches the same MutableState branch.
     */
    public AlphaDrawLambda(MutableState mutableState, float alpha) {
        this(mutableState, alpha, 2);
    }
}
