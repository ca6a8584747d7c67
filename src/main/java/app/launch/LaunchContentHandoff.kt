/*
 * Crossfades from firstContent to secondContent when visible turns false. progress animates from 0
 * to 1, secondContent is drawn over firstContent at that alpha, and firstContent leaves
 * composition once progress reaches 1. With reduceMotion the fade is skipped by snapping straight
 * to 1. Turning visible back to true removes secondContent at once and restores firstContent.
 */
package app.launch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.integerResource
import com.soltarex.somo.basework.common.R
import kotlinx.coroutines.flow.first

@Composable
fun LaunchContentHandoff(
    visible: Boolean,
    reduceMotion: Boolean,
    firstContent: @Composable () -> Unit,
    secondContent: @Composable () -> Unit,
) {
    // Starts at the resting value for the initial visible, so the first composition does not
    // animate.
    val progress = remember { Animatable(if (visible) 0f else 1f) }
    // True once firstContent has been dropped after a finished fade.
    var firstActive by remember { mutableStateOf(false) }
    val durationMs = integerResource(R.integer.motion_duration_launch_handoff_ms)

    LaunchedEffect(visible) {
        progress.animateTo(if (visible) 0f else 1f, tween(durationMs))
    }
    // Keyed on both inputs, so a change to either cancels a pending wait and runs these steps
    // again.
    LaunchedEffect(visible, reduceMotion) {
        // Once the second content has taken over, the first one is no longer composed
        if (!visible && reduceMotion) {
            // snapTo also cancels the tween started by the other effect.
            progress.snapTo(1f)
        }
        // Waits until the fade above has reached the end before the first content is dropped.
        if (!visible) {
            snapshotFlow { progress.value }.first { it >= 1f }
        }
        // When visible is true this runs without waiting, so firstContent comes back in the same
        // pass.
        firstActive = !visible
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        if (!firstActive) {
            firstContent()
        }
        if (!visible) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = progress.value },
                contentAlignment = Alignment.TopStart,
            ) {
                secondContent()
            }
        }
    }
}
