/*
 * Computes a pixel distance from a fraction that is read on each call. The fraction is mapped to
 * progress, and that progress interpolates from startDp down to 0 dp. The constructor used sets
 * the kind. One kind also subtracts 17 dp times the mapped overflow and rounds to whole pixels.
 * The other kind returns the interpolated distance as a float. Nothing is cached, so every invoke
 * reads the source again.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpKt;

import kotlin.jvm.functions.Function0;

public final class DensityPxConverter implements Function0 {
    // 0 yields a rounded pixel offset, otherwise a float pixel value.
    public final int kind;
    public final Density $density;
    public final float $startDp;
    public final Function0 $fractionSource;

    /**
     * The argument order (density, startDp, source) alone separates this constructor from the
     * other one, and this one builds the float pixel variant.
     */
    public DensityPxConverter(Density density, float startDp, Function0 fractionSource) {
        this.kind = 1;
        this.$density = density;
        this.$startDp = startDp;
        this.$fractionSource = fractionSource;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                float floatValue = ((Number) this.$fractionSource.invoke()).floatValue();
                float mapPositionToProgress = WhiteNoiseScreenKt.mapPositionToProgress(floatValue);
                float zero = Dp.constructor_impl(0);
                // Interpolates from startDp at progress 0 to 0 dp at progress 1; e.g. startDp 40
                // and progress 0.25 give 30 dp.
                float dp = DpKt.lerp_Md_fbLM(this.$startDp, zero, mapPositionToProgress);
                float overflowStep = Dp.constructor_impl(17.0F);
                // Example: 30 dp interpolated with a mapped overflow of 0.5 gives 30 - 8.5 = 21.5
                // dp before rounding to pixels.
                float offset = Dp.constructor_impl(dp
                        - Dp.constructor_impl(WhiteNoiseScreenKt.mapOverflowToProgress(floatValue) * overflowStep));
                return this.$density.roundToPx_0680j_4(offset);
            }
            default: {
                float zero = Dp.constructor_impl(0);
                float mapPositionToProgress = WhiteNoiseScreenKt.mapPositionToProgress(
                        ((Number) this.$fractionSource.invoke()).floatValue());
                float dp = DpKt.lerp_Md_fbLM(this.$startDp, zero, mapPositionToProgress);
                return this.$density.toPx_0680j_4(dp);
            }
        }
    }

    public DensityPxConverter(Function0 fractionSource, Density density, float startDp) {
        this.kind = 0;
        this.$fractionSource = fractionSource;
        this.$density = density;
        this.$startDp = startDp;
    }
}
