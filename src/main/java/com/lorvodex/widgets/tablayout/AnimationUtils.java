/*
 * Holds a shared fast-out-slow-in interpolator and an integer linear-interpolation helper.
 */
package com.lorvodex.widgets.tablayout;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class AnimationUtils {
    public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * Rounds the scaled distance, so lerp(10, 20, 0.25f) gives 10 + round(2.5) = 13; fractions
     * outside 0 to 1 extrapolate past the ends.
     */
    public static int lerp(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
