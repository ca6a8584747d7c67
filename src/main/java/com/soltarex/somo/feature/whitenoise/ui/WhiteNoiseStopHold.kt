/*
 * Implements a hold-to-stop button. Pressing it starts two ring animations from 0 to 1, and
 * releasing early cancels them and snaps both back to 0. Gesture callbacks set the pressed and
 * holding flags, and the effect keyed on pressed runs the animations. StopHoldProgressRing draws
 * the animated values over a circular track. Stop fires with a long-press haptic after a completed
 * hold, or at once through the accessibility click.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import com.soltarex.somo.basework.common.ui.somoGlassBorderBrush
import com.soltarex.somo.feature.whitenoise.R
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

@Composable
internal fun PlayerStopHoldButton(
    buttonSize: Dp,
    onStop: () -> Unit,
    onHoldChanged: suspend (isHolding: Boolean) -> Unit,
) {
    val view: View = LocalView.current
    // Read through updated state so the long-lived effect and the pointerInput(Unit) block, which
    // are not restarted for new lambdas, still call the latest onStop and onHoldChanged.
    val updatedStop: () -> Unit by rememberUpdatedState(onStop)
    val updatedHold: suspend (isHolding: Boolean) -> Unit by rememberUpdatedState(onHoldChanged)
    // pressed keys the animation effect, and holding is checked again after the animations;
    // onPress sets and clears both together.
    val pressed = remember { mutableStateOf(value = false) }
    val holding = remember { mutableStateOf(value = false) }
    // Both run from 0 to 1 with the same linear tween at its default duration, so they finish
    // together whatever their names suggest.
    val slowProgress = remember { Animatable(initialValue = 0f) }
    val fastProgress = remember { Animatable(initialValue = 0f) }

    // Each change of pressed cancels the previous run, so lifting the finger mid-animation cancels
    // the suspended animateTo calls and the stop below is never reached.
    LaunchedEffect(pressed.value) {
        if (pressed.value.not()) {
            fastProgress.snapTo(targetValue = 0f)
            slowProgress.snapTo(targetValue = 0f)
        } else {
            // coroutineScope waits for both async children, and cancelling the effect cancels
            // both.
            coroutineScope {
                val fastJob = async {
                    fastProgress.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(easing = LinearEasing),
                    )
                }
                val slowJob = async {
                    slowProgress.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(easing = LinearEasing),
                    )
                }
                fastJob.await()
                slowJob.await()
            }
            // Stop only when the hold was kept until both rings completed.
            if (pressed.value && holding.value) {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                updatedStop()
            }
        }
    }

    DisposableEffect(Unit) {
        onDispose { }
    }

    val stopDescription: String = stringResource(R.string.white_noise_player_stop)
    // Gives an immediate stop for the accessibility action, with the same haptic as a completed
    // hold but no hold needed.
    val performStop: () -> Unit = {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        updatedStop()
    }
    Box(
        modifier = Modifier.size(size = buttonSize),
        contentAlignment = Alignment.Center,
    ) {
        StopHoldProgressRing(
            progress = { slowProgress.value },
            secondaryProgress = { fastProgress.value },
        )
        // onPress suspends in tryAwaitRelease until the finger lifts or the gesture is cancelled,
        // then clears both flags and reports false to onHoldChanged.
        Box(
            modifier = Modifier
                .size(size = buttonSize)
                .clip(shape = CircleShape)
                .background(color = colorResource(id = R.color.white_noise_player_control_background))
                .border(
                    width = dimensionResource(id = R.dimen.white_noise_player_back_border_width),
                    brush = somoGlassBorderBrush(),
                    shape = CircleShape,
                )
                .pointerInput(Unit) {
                    // Tracks the press and hold state while the finger is down.
                    detectTapGestures(
                        onPress = {
                            holding.value = true
                            pressed.value = true
                            updatedHold(true)
                            tryAwaitRelease()
                            holding.value = false
                            pressed.value = false
                            updatedHold(false)
                        },
                    )
                }
                .semantics {
                    contentDescription = stopDescription
                    onClick(label = stopDescription) {
                        performStop()
                        true
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            // The description is null because the enclosing Box's semantics already describe the
            // button.
            Image(
                painter = painterResource(id = R.drawable.ic_white_noise_player_stop),
                contentDescription = null,
                modifier = Modifier.size(size = dimensionResource(id = R.dimen.white_noise_player_stop_icon_size)),
            )
        }
    }
}

/**
 * Draws a track circle and two arcs of the same colour and width. The progress lambdas are read
 * inside the draw block, so a running animation only triggers a redraw, not a recomposition.
 */
@Composable
internal fun StopHoldProgressRing(
    progress: () -> Float,
    secondaryProgress: () -> Float,
) {
    val radius = dimensionResource(id = R.dimen.white_noise_player_stop_hold_radius)
    val trackWidth = dimensionResource(id = R.dimen.white_noise_player_stop_hold_track_width)
    val progressWidth = dimensionResource(id = R.dimen.white_noise_player_stop_hold_progress_width)
    val trackColor = colorResource(id = R.color.white_noise_player_stop_hold_track)
    val progressColor = colorResource(id = R.color.white_noise_player_stop_hold_progress)
    // requiredSize ignores the parent's constraints, so the ring can be larger than buttonSize,
    // and the outer Box centres it.
    Canvas(
        modifier = Modifier.requiredSize(
            size = dimensionResource(id = R.dimen.white_noise_player_stop_hold_canvas_size),
        ),
    ) {
        drawCircle(
            color = trackColor,
            radius = radius.toPx(),
            style = Stroke(width = trackWidth.toPx()),
        )
        // Starts at 12 o'clock and sweeps clockwise, so progress 0.25 gives 90 degrees and ends at
        // 3 o'clock; with no size given, the arc's oval is the whole canvas rather than the track
        // radius.
        drawArc(
            color = progressColor,
            startAngle = -90f,
            sweepAngle = 360f * progress(),
            useCenter = false,
            style = Stroke(width = progressWidth.toPx()),
        )
        // Overdraws the first arc with identical styling, so only the larger of the two values is
        // visible.
        drawArc(
            color = progressColor,
            startAngle = -90f,
            sweepAngle = 360f * secondaryProgress(),
            useCenter = false,
            style = Stroke(width = progressWidth.toPx()),
        )
    }
}
