/*
 * Maps an animator fraction to a pulse. Over 0 to 1/3 the output rises from 0 to 1, and over 1/3
 * to 1 it falls back to 0 along a squared sine.
 */
package com.lorvodex.widgets.floatlayer.anim;

import android.animation.TimeInterpolator;

public class BreathInterpolator implements TimeInterpolator {

    private static final float DEFAULT_EASE = 0.6666666f;

    // One sine rise, then a squared sine pulse, over a cycle of six units.
    @Override
    public float getInterpolation(float factor) {
        factor = factor * 3 * 2;
        float margin = 1.0f - DEFAULT_EASE;
        float start = 0.0f;
        if ((factor >= start) && (factor < 6 * margin)) {
            float d = 6 * 0.33333334f;
            return (float) (0.5 + 0.5 * Math.sin((factor - d / 2.0f - start) * (3.1416f / d)));
        }
        if ((factor >= 6 * margin) && (factor < 6)) {
            float d = 6 * DEFAULT_EASE;
            // Example: input 0.5 gives factor 3 and sin(-5π/4) ≈ 0.707, so the result is 0.854
            // squared, about 0.729.
            double norm = Math.sin((factor - 2.6666667f * 6 / 2.0f - start) * (3.1416f / d));
            return (float) Math.pow(0.5 + 0.5 * norm, 2);
        }
        // Inputs of 1 or more, and negative inputs, fall through to 0.
        return 0.0f;
    }
}
