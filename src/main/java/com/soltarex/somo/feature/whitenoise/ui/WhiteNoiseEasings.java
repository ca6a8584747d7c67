/*
 * Shared cubic Bézier easing curves; EASE uses the control points of the CSS ease timing function.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.animation.core.CubicBezierEasing;

public abstract class WhiteNoiseEasings {
    public static final CubicBezierEasing DECELERATE = new CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f);
    public static final CubicBezierEasing EASE = new CubicBezierEasing(0.25f, 0.1f, 0.25f, 1.0f);
}
