/*
 * Supplies timing and drawing helpers for composables. motionClock returns a float state seeded
 * from and written back to saved state, and it is updated through tunedValue only while the
 * lifecycle is resumed and the expanded flag is set. easedProgress turns a reading of that clock
 * into an eased 0..1 fraction for a time window. captureLayerModifier sends a composable's drawing
 * through the layer held by a NicknameCapture and records its window coordinates there.
 */
package login.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.record
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Both control points have y = 1, so the curve climbs steeply and then flattens toward 1, an
 * ease-out shape.
 */
internal val easing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)

@Composable
internal fun motionClock(index: Int, expanded: Boolean = true): State<Float> {
    // Saved state survives recreation, so the Animatable below starts from the last stored reading
    // rather than from zero.
    val saved = rememberSaveable { mutableFloatStateOf(0f) }
    val clock = remember { Animatable(saved.value) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(expanded, lifecycle) {
        if (expanded) {
            // repeatOnLifecycle starts this block each time the lifecycle reaches RESUMED and
            // cancels it when it drops below. Storing the result lets a later restart carry on
            // from it.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { saved.value = clock.tunedValue(index, saved.value) }
        } else {
            // Collapsing clears both the saved copy and the live clock, so the next expansion
            // starts at zero.
            saved.value = 0f
            clock.snapTo(0f)
        }
    }
    return clock.asState()
}

// Eased progress in 0..1 of the clock time past [start] over [durationMillis].
internal fun easedProgress(milliseconds: Float, start: Int, durationMillis: Int): Float =
    easing.transform(((milliseconds - start) / durationMillis).coerceIn(0f, 1f))

internal fun captureLayerModifier(modifier: Modifier, holder: NicknameCapture): Modifier = modifier
    .onGloballyPositioned { holder.windowCoordinates = it }
    .drawWithContent {
        // record only draws into the layer, and drawLayer is what puts those pixels on screen.
        record(holder.layer) { this@drawWithContent.drawContent() }
        drawLayer(holder.layer)
    }
