package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density

/** The timer sheet's minutes run from 1 to 120. */
fun whiteNoiseTimerClampMinutes(minutes: Int): Int = minutes.coerceIn(1, 120)

/**
 * The minute under the ruler's centre after moving it [steps] ticks from [startMinutes]: the
 * ruler follows the finger, so dragging right brings smaller minutes to the centre.
 */
fun whiteNoiseRulerSelection(startMinutes: Int, steps: Int): Int = startMinutes - steps

/**
 * The animated sheet's content under a density multiplied by [densityScale], so every dp and sp
 * inside the sheet shrinks or grows by that factor. (TimerSheetAnimatedContent.java is its
 * compiled form.)
 */
@Composable
internal fun AnimatedVisibilityScope.TimerSheetAnimatedContent(
    densityScale: Float,
    state: WhiteNoiseTimerSheetState,
    fontFamily: FontFamily,
    onDismiss: () -> Unit,
    onValueChange: (Int) -> Unit,
    onConfirm: () -> Unit,
) {
    val density = LocalDensity.current
    // Rebuilt only when the ambient density or the scale changes, so the provided value is stable.
    val scaledDensity = remember(density, densityScale) {
        Density(density.density * densityScale, density.fontScale)
    }
    CompositionLocalProvider(LocalDensity provides scaledDensity) {
        WhiteNoiseTimerSheetContent(state, fontFamily, onDismiss, onValueChange, onConfirm).invoke()
    }
}
