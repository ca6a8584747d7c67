/*
 * Draws a base icon with a check icon stacked on top at the same size, each faded and scaled by
 * its own pair of Animatables. The starting values depend on useHeartAnimation: in heart mode the
 * check starts opaque and the base starts hidden at a quarter of its size; otherwise the base
 * starts fully shown and the check starts transparent. Each change of useHeartAnimation restarts
 * FeedbackIconAnimation, which receives every animatable, the track flag and both specs.
 */
package app.chat.imagepreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import kotlin.math.sqrt

@Composable
internal fun AnimatedFeedbackIcon(
    iconPainter: Painter,
    checkIconPainter: Painter,
    useHeartAnimation: Boolean,
    size: Dp
) {
    // Damping ratio for a damping coefficient of 55 at stiffness 320 (unit mass)
    val iconTrackSpec = spring<Float>(dampingRatio = 55f / (sqrt(320f) * 2f), stiffness = 320f)
    // Runs for 350 ms on an ease-out curve that starts at full speed and slows to a stop.
    val iconHaloTrackSpec = tween<Float>(durationMillis = 350, easing = CubicBezierEasing(0f, 0f, 0.58f, 1f))
    // remember keeps these starting values, so later changes to useHeartAnimation reach the
    // animatables only through the effect below.
    val iconTransitionAlpha = remember { Animatable(if (useHeartAnimation) 1f else 0f) }
    val iconTransitionScale = remember { Animatable(1f) }
    val iconHaloBaseAlpha = remember { Animatable(if (useHeartAnimation) 0f else 1f) }
    val iconHaloBaseScale = remember { Animatable(if (useHeartAnimation) 0.25f else 1f) }
    val renderHeartTrack = remember { mutableStateOf(useHeartAnimation) }
    // Keyed on the flag, so a new value cancels the running animation and starts another from
    // wherever the values stopped.
    LaunchedEffect(useHeartAnimation) {
        FeedbackIconAnimation(
            useHeartAnimation = useHeartAnimation,
            transitionScale = iconTransitionScale,
            baseScale = iconHaloBaseScale,
            iconTrackState = renderHeartTrack,
            transitionAlpha = iconTransitionAlpha,
            iconTrackSpec = iconTrackSpec,
            baseAlpha = iconHaloBaseAlpha,
            iconHaloTrackSpec = iconHaloTrackSpec
        )
    }
    Box(
        modifier = Modifier.size(size)
    ) {
        // Drawn first, so the check image paints over it.
        Image(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier
                .size(size)
                .graphicsLayer(GraphicsLayerScaleAlpha(iconHaloBaseAlpha, iconHaloBaseScale))
        )
        // Its layer block reads the animated values when the layer is drawn, so each frame updates
        // the layer without recomposing.
        Image(
            painter = checkIconPainter,
            contentDescription = null,
            modifier = Modifier
                .size(size)
                .graphicsLayer(FeedbackLayerBlock(iconTransitionAlpha, iconTransitionScale))
        )
    }
}
