/*
 * Draw-phase and layer callbacks for a slider, kept in one class whose kind is set by the
 * constructor. The draw variant computes the same offset as DensityPxConverter's rounded kind, but
 * as float pixels. It records that offset in ThresholdState only while DebugLog is enabled, then
 * draws the content unchanged. The layer variant reads two State values inside the layer block, so
 * alpha and scale follow those states on each layer pass.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpKt;

import com.soltarex.somo.basework.common.utils.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WhiteNoiseSliderDrawer implements Function1 {
    // 0 draws slider content, otherwise configures an overlay graphics layer.
    public final int kind;
    /**
     * Meaning depends on kind: the start offset in dp for drawing, or an alpha multiplier for the
     * layer.
     */
    public final float factor;
    public final Object first;
    public final Object second;

    public WhiteNoiseSliderDrawer(float factor, State first, State second) {
        this.kind = 1;
        this.factor = factor;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Function0 fractionSource = (Function0) this.first;
                ThresholdState thresholdState = (ThresholdState) this.second;
                float startDp = this.factor;
                ContentDrawScope scope = (ContentDrawScope) obj;
                float floatValue = ((Number) fractionSource.invoke()).floatValue();
                float dp = DpKt.lerp_Md_fbLM(startDp, Dp.constructor_impl(0),
                        WhiteNoiseScreenKt.mapPositionToProgress(floatValue));
                float overflowStep = Dp.constructor_impl(17.0F);
                float offsetPx = scope.toPx_0680j_4(Dp.constructor_impl(dp
                        - Dp.constructor_impl(WhiteNoiseScreenKt.mapOverflowToProgress(floatValue) * overflowStep)));
                if (DebugLog.enabled) {
                    // These fields are written only when debug logging is on, so normal drawing
                    // does no bookkeeping.
                    thresholdState.drawCount++;
                    thresholdState.fraction = floatValue;
                    thresholdState.offsetPx = offsetPx;
                }
                // The computed offsetPx is only recorded; the content is drawn without any
                // translation applied here.
                scope.drawContent();
                break;
            }
            default: {
                float alphaFactor = this.factor;
                State alpha = (State) this.first;
                State scale = (State) this.second;
                GraphicsLayerScope scope = (GraphicsLayerScope) obj;
                // Example: alpha state 0.8 with factor 0.5 gives a layer alpha of 0.4.
                scope.setAlpha(((Number) alpha.getValue()).floatValue() * alphaFactor);
                scope.setScaleX(((Number) scale.getValue()).floatValue());
                scope.setScaleY(((Number) scale.getValue()).floatValue());
                // Translation is reset to 0 on every pass, and one scale value is applied equally
                // to both axes.
                scope.setTranslationY(0.0F);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public WhiteNoiseSliderDrawer(Function0 first, ThresholdState second, float factor) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.factor = factor;
    }
}
