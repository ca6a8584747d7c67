/*
 * Draws one of three animated stickers chosen by id, and samples keyframe tracks into values. The
 * composable maps the id to a motion spec and drives a 0-to-1 phase that restarts each cycle while
 * playing. It then scales the spec's sizes, clamps the position to the screen and draws each node
 * image through a graphics layer built from phase, spec, node and scale. Keyframe sampling wraps a
 * time into one cycle and eases between neighbouring keys.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Draws the animated sticker named by [id]; unknown ids draw nothing.
 */
@Composable
internal fun WhiteNoiseAnimatedSticker(
    id: String?,
    x: Float,
    y: Float,
    scale: Float,
    progress: ScreenSize,
    playing: Boolean,
    modifier: Modifier,
) {
    val composer = id
    val updated = playing
    val value = scale
    val state = x
    val second = y
    val selected = progress
    // The spec is keyed on id only; any other id returns before any state is remembered.
    val spec = remember(composer) {
        when (composer) {
            "RELAX_TEXT" -> StickerMotionSpecification(
                cycleMs = 12_000f,
                canvasWidthDp = 150f,
                canvasHeightDp = 150f,
                contentWidthDp = 61f,
                contentHeightDp = 105f,
                nodes = RotateData.settingSticker,
            )
            "SLEEP_MOON" -> StickerMotionSpecification(
                cycleMs = 8_000f,
                canvasWidthDp = 130f,
                canvasHeightDp = 130f,
                contentWidthDp = 99f,
                contentHeightDp = 59f,
                nodes = RotateData.addSticker,
            )
            "FLOATING_NOTES" -> StickerMotionSpecification(
                cycleMs = 3_200f,
                canvasWidthDp = 130f,
                canvasHeightDp = 130f,
                contentWidthDp = 66f,
                contentHeightDp = 85f,
                nodes = RotateData.mirrorStickers,
            )
            else -> null
        }
    } ?: return
    val phase = remember(composer) {
        Animatable(0f)
    }
    // Restarts when id, playing or cycle length changes; when not playing, the phase stays where
    // it was.
    LaunchedEffect(composer, updated, spec.cycleMs) {
        val channel = phase
        if (!updated) {
            return@LaunchedEffect
        }
        // Each pass snaps to 0 and runs a linear tween to 1 over cycleMs, for example 8000 ms for
        // SLEEP_MOON, until the effect is cancelled.
        while (true) {
            channel.snapTo(0f)
            channel.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = spec.cycleMs.toInt(),
                    easing = LinearEasing,
                ),
            )
        }
    }
    // scaleY and padding hold the scaled canvas width and height; opacity and code hold the scaled
    // content width and height.
    val scaleY = spec.canvasWidthDp.dp * value
    val padding = spec.canvasHeightDp.dp * value
    val opacity = spec.contentWidthDp.dp * value
    val code = spec.contentHeightDp.dp * value
    // Keep the sticker canvas inside the screen.
    val length = (state.dp * value).coerceIn(
        minimumValue = 0.dp,
        maximumValue = (selected.width - scaleY).coerceAtLeast(0.dp),
    )
    // Same clamp vertically: at scale 1 on a 600 dp tall screen with a 130 dp canvas, y 100 stays
    // 100 and y 500 becomes 470.
    val clip = (second.dp * value).coerceIn(
        minimumValue = 0.dp,
        maximumValue = (selected.height - padding).coerceAtLeast(0.dp),
    )
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        spec.nodes.forEach { node ->
            val clickThrottle = painterResource(id = node.drawableRes)
            // The inset is added on both sides of each node's size.
            val bias = node.contentInsetDp * 2f
            // Keyed on the Animatable object, not its value, so the block is not rebuilt as the
            // phase advances.
            val layerBlock = remember(phase, spec, node, value) {
                val onBlur = phase
                stickerNodeLayer(onBlur, spec, node, value)
            }
            // Each node is offset to centre the content box in the canvas: RELAX_TEXT at scale 1
            // shifts x by (150 - 61) / 2 = 44.5 dp and y by 22.5 dp.
            Image(
                painter = clickThrottle,
                contentDescription = null,
                modifier = Modifier
                    .offset(
                        x = length + (scaleY - opacity) / 2f,
                        y = clip + (padding - code) / 2f,
                    )
                    .size(
                        width = (bias + node.widthDp).dp * value,
                        height = (bias + node.heightDp).dp * value,
                    )
                    .graphicsLayer(layerBlock),
            )
        }
    }
}

/**
 * Samples the keyframes at [progress], wrapped into one cycle of length [timeMs];
 * returns [prefix] when there are no keyframes.
 */
internal fun sampleKeyframes(
    progress: Float,
    timeMs: Float,
    updated: List<StickerKeyframe>,
    prefix: Float,
): Float {
    if (updated.isEmpty()) {
        return prefix
    }

    // Wraps into one cycle, negative input included: -100 with a 1000 ms cycle gives 900.
    val liveVectorMap = ((progress % timeMs) + timeMs) % timeMs
    val first = updated.first()
    // Times at or before the first keyframe return its value.
    if (liveVectorMap <= first.timeMs) {
        return first.value
    }
    // Finds the latest keyframe at or before the time; this is never -1 here, since the first
    // keyframe qualifies.
    val point = updated.indices.findLast { index -> updated[index].timeMs <= liveVectorMap } ?: -1
    val spec = updated[point]
    // Past the last keyframe, its value holds to the end of the cycle.
    val selected = updated.getOrNull(point + 1) ?: return spec.value
    // A hold keyframe, or a next key that is not later in time, gives a step instead of
    // interpolation.
    if (spec.hold || selected.timeMs <= spec.timeMs) {
        return spec.value
    }

    // Fraction between the two keys: keys (0 ms, 0) and (1000 ms, 10) at 250 ms give 0.25, so 2.5
    // with no easing.
    val imageLoaderBuilder = ((liveVectorMap - spec.timeMs) / (selected.timeMs - spec.timeMs)).coerceIn(0f, 1f)
    val videoScaleIn = spec.easing?.transform(imageLoaderBuilder) ?: imageLoaderBuilder
    return (selected.value - spec.value) * videoScaleIn + spec.value
}
