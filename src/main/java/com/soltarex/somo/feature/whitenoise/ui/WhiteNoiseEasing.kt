package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

/** Starts fast and slows to a stop (the platform's decelerate curve). */
internal val DecelerateEasing: Easing = CubicBezierEasing(0f, 0f, 0.2f, 1f)
