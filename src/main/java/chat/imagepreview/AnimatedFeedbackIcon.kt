package chat.imagepreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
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
import kotlinx.coroutines.launch
import kotlin.math.sqrt

/**
 * Animated icon showing a transition between two component states.
 *
 * Features:
 * - Spring-based animation when the state turns on
 * - Tween-based animation when the state turns off
 *
 * @param firstPainter Initial state icon painter
 * @param secondPainter Active state icon painter
 * @param visible Current state
 * @param size Icon dimensions
 */
@Composable
fun AnimatedFeedbackIcon(
    firstPainter: Painter,
    secondPainter: Painter,
    visible: Boolean,
    size: Dp
) {
    // Stiffness is 1024 * 0.3125 = 320. Damping ratio is 55 / (2 * sqrt(320)) ≈ 55 / 35.78 ≈ 1.54.
    // Above 1, the spring settles without overshoot.
    val springSpec: SpringSpec<Float> = spring(
        dampingRatio = 55f / (sqrt(320f) * 2f),
        stiffness = 1024f * 0.3125f
    )

    // 350 ms with the curve (0, 0, 0.58, 1), an ease-out.
    val easeSpec: TweenSpec<Float> = tween(
        durationMillis = 350,
        delayMillis = 0,
        easing = CubicBezierEasing(
            a = 0f,
            b = 0f,
            c = 0.5799999833106995f,
            d = 1f
        )
    )

    // The lift and scale belong to the second icon, the rotation (in turns) and alpha to the first.
    // Start values match the first state, so nothing animates on entry.
    val secondLift = remember { Animatable(if (visible) 1f else 0f) }
    val secondScale = remember { Animatable(1f) }
    val firstRotation = remember { Animatable(if (visible) 0f else 1f) }
    val firstAlpha = remember { Animatable(1f) }

    val lastVisible = remember { mutableStateOf(visible) }

    LaunchedEffect(visible) {
        // The effect also runs on first composition. This check skips that run, because the start
        // values already fit.
        if (visible == lastVisible.value) return@LaunchedEffect

        lastVisible.value = visible

        // Turning off: snap alpha and scale to 1, then ease the lift to 0 and the rotation to one
        // full turn, in parallel.
        if (!visible) {
            firstAlpha.snapTo(1f)
            secondScale.snapTo(1f)

            // Reset animations
            launch {
                secondLift.animateTo(
                    targetValue = 0f,
                    animationSpec = easeSpec
                )
            }
            // 旋转动画
            launch {
                firstRotation.animateTo(
                    targetValue = 1f,
                    animationSpec = easeSpec
                )
            }
        } else {
            // Snapping to 0.25 before springing to 1 gives a pop. A new visible value cancels this
            // effect and its launches, and the next animations start from the current values.
            secondScale.snapTo(0.25f) // Scale down

            // Animate feedback elements
            launch { secondLift.animateTo(1f, springSpec) }
            launch { secondScale.animateTo(1f, springSpec) }
            launch { firstRotation.animateTo(0f, springSpec) }
            launch { firstAlpha.animateTo(1f, springSpec) }
        }
    }

    Box(modifier = Modifier.size(size)) {
        // 底层：第一个图标
        Image(
            painter = firstPainter,
            contentDescription = null,
            modifier = Modifier
                .size(size)
                .graphicsLayer {
                    // A value from 0 to 1 gives a full 360-degree turn.
                    rotationZ = 360f * firstRotation.value
                    alpha = firstAlpha.value
                }
        )

        // 顶层：第二个图标
        Image(
            painter = secondPainter,
            contentDescription = null,
            modifier = Modifier
                .size(size)
                .graphicsLayer {
                    // Moves the icon up by up to 29 pixels at full lift.
                    translationY = -29f * secondLift.value
                    scaleX = secondScale.value
                    scaleY = secondScale.value
                }
        )
    }
}
