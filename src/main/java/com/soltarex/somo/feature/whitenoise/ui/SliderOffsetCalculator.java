/*
 * Computes a value each time it is invoked, using two captured floats whose role depends on kind.
 * Kind 0 gives a fraction from 0 to 1 derived from the current playback state. Any other kind
 * gives a whole-pixel offset derived from a supplied position.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpKt;

import kotlin.jvm.functions.Function0;

public final class SliderOffsetCalculator implements Function0 {
    public final int kind;
    public final Object $playerState;
    public final Object $uiState;
    public final float $this_onVisibleState;
    public final float $thumbSystemGesturesPadding;

    /**
     * Parameter order differs from field order: the two floats come first, then the first object,
     * then kind, then the second object.
     */
    public SliderOffsetCalculator(float var1, float var2, Object var3, int i, Object var4) {
        this.kind = i;
        this.$playerState = var3;
        this.$uiState = var4;
        this.$this_onVisibleState = var1;
        this.$thumbSystemGesturesPadding = var2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                WhiteNoiseUiState uiState = (WhiteNoiseUiState) this.$playerState;
                PlayerUiState playerState = (PlayerUiState) this.$uiState;
                // Returns 1 when showAllScenes is false, and 0 when it is true but nothing is
                // playing. Otherwise the mapped parallax value is divided by the second float and
                // clamped to 0 to 1, then subtracted from 1. A mapped value of half that float
                // gives 0.5, and any value at or above it gives 0.
                return uiState.showAllScenes
                        ? !playerState.isPlaying() ? 0.0F
                        : 1.0F - kotlin.ranges.RangesKt.coerceIn(WhiteNoiseScreenKt.mapPositionToProgress(WhiteNoiseScreenKt.parallaxOffset(playerState.progress.getFloatValue(),
                        playerState.level.getFloatValue(), this.$this_onVisibleState)) / this.$thumbSystemGesturesPadding, 0.0F, 1.0F) : 1.0F;
            }
            default: {
                Function0 var7 = (Function0) this.$playerState;
                Density density = (Density) this.$uiState;
                float floatValue = ((Number) var7.invoke()).floatValue();
                float var5 = WhiteNoiseScreenKt.mapPositionToProgress(floatValue);
                float var3 = this.$this_onVisibleState;
                float var4 = this.$thumbSystemGesturesPadding;
                // lerp moves from the first float toward the second by the mapped fraction, and
                // then the second is subtracted. Fraction 0 therefore gives first minus second,
                // and fraction 1 gives 0.
                float offset = Dp.constructor_impl(DpKt.lerp_Md_fbLM(var3, var4, var5) - var4);
                float overflowStep = Dp.constructor_impl(17.0F);
                // Adds 17 dp for each unit of overflow progress, then rounds the total to whole
                // pixels with the given Density.
                return density.roundToPx_0680j_4(Dp.constructor_impl(Dp.constructor_impl(WhiteNoiseScreenKt.mapOverflowToProgress(floatValue)
                        * overflowStep) + offset));
            }
        }
    }
}
