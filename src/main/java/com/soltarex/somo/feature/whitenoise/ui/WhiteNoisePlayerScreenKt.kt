/*
 * Builds the white noise player screen in Compose: the top navigation buttons, the chat guide
 * bubble, the stop-hold countdown, the transport controls and the timer sheet, plus a spinning
 * disc and two info pills with an animated waveform and floating relax symbols.
 * WhiteNoisePlayerScreen receives playback state, chrome state and callbacks, and passes them down
 * to the smaller composables. The LocalWhiteNoiseActive flag gates every button click and the page
 * tracking. A single scale factor, taken from the window size against the design size, shrinks the
 * bottom elements on small windows. Inside PlayerCompanionInfo, one Animatable supplies a
 * millisecond time that both the waveform and the relax decoration wrap into a 6000 ms loop, and
 * buildKeyframes supplies the keyframes for that loop.
 */
@file:JvmName("WhiteNoisePlayerScreenKt")

package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.track.uba.TrackUbaPage
import com.soltarex.somo.basework.common.ui.somoGlassBorderBrush
import com.soltarex.somo.basework.common.ui.toast.LocalSomoToast
import com.soltarex.somo.feature.whitenoise.R
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The default is false, so composables outside a provider of this local ignore clicks and pass
 * tracking as disabled. As a static local, changing the provided value recomposes the whole
 * subtree under the provider.
 */
val LocalWhiteNoiseActive = staticCompositionLocalOf { false }

/**
 * Each track has an x position on a 0–100 horizontal scale and twelve bar heights in twelfths of
 * the canvas height; PlayerWaveform scales both to the canvas and blends between consecutive
 * heights. Every heights array must hold at least twelve entries because indices 0–11 are read.
 * The track built with FloatArray(12) has twelve equal heights, so its bar never changes length.
 */
val waveSamples = listOf(
    WaveformTrack(0f, floatArrayOf(2.292f, 1.746f, 1.346f, 1.2f, 1.346f, 1.746f, 2.292f, 2.838f, 3.237f, 3.383f, 3.237f, 2.838f)),
    WaveformTrack(3.806f, floatArrayOf(3.895f, 2.769f, 1.806f, 1.263f, 1.286f, 1.868f, 2.854f, 3.979f, 4.943f, 5.486f, 5.463f, 4.881f)),
    WaveformTrack(7.613f, floatArrayOf(5.409f, 4.001f, 2.623f, 1.644f, 1.327f, 1.756f, 2.817f, 4.226f, 5.604f, 6.583f, 6.9f, 6.471f)),
    WaveformTrack(11.417f, floatArrayOf(9.003f, 7.053f, 4.877f, 3.059f, 2.085f, 2.217f, 3.418f, 5.368f, 7.544f, 9.362f, 10.336f, 10.204f)),
    WaveformTrack(15.223f, floatArrayOf(8.042f, 6.662f, 4.88f, 3.174f, 2f, 1.674f, 2.282f, 3.662f, 5.444f, 7.15f, 8.324f, 8.65f)),
    WaveformTrack(19.03f, floatArrayOf(6.721f, 5.877f, 4.561f, 3.125f, 1.953f, 1.361f, 1.506f, 2.35f, 3.666f, 5.102f, 6.274f, 6.866f)),
    WaveformTrack(23.474f, floatArrayOf(10.39f, 9.577f, 7.861f, 5.703f, 3.681f, 2.337f, 2.031f, 2.844f, 4.56f, 6.718f, 8.74f, 10.084f)),
    WaveformTrack(26.96f, floatArrayOf(6.882f, 6.679f, 5.789f, 4.45f, 3.02f, 1.884f, 1.345f, 1.548f, 2.438f, 3.777f, 5.207f, 6.343f)),
    WaveformTrack(30.767f, floatArrayOf(10.147f, 10.367f, 9.472f, 7.704f, 5.535f, 3.548f, 2.274f, 2.055f, 2.949f, 4.717f, 6.886f, 8.873f)),
    WaveformTrack(34.572f, floatArrayOf(3.93f, 4.191f, 4.051f, 3.549f, 2.818f, 2.056f, 1.465f, 1.205f, 1.345f, 1.847f, 2.577f, 3.34f)),
    WaveformTrack(38.379f, FloatArray(12) { 3.51f }),
    WaveformTrack(41.866f, floatArrayOf(2.303f, 2.59f, 2.706f, 2.62f, 2.356f, 1.984f, 1.603f, 1.317f, 1.201f, 1.286f, 1.551f, 1.923f)),
    WaveformTrack(46.306f, floatArrayOf(3.056f, 3.735f, 4.136f, 4.152f, 3.778f, 3.114f, 2.339f, 1.66f, 1.259f, 1.244f, 1.618f, 2.281f)),
    WaveformTrack(50.113f, floatArrayOf(6.211f, 8.316f, 9.857f, 10.421f, 9.857f, 8.316f, 6.211f, 4.105f, 2.564f, 2f, 2.564f, 4.105f)),
    WaveformTrack(53.92f, floatArrayOf(3.446f, 4.889f, 6.125f, 6.821f, 6.792f, 6.045f, 4.781f, 3.338f, 2.102f, 1.406f, 1.435f, 2.182f)),
    WaveformTrack(57.726f, floatArrayOf(3.536f, 5.303f, 7.032f, 8.261f, 8.659f, 8.12f, 6.788f, 5.021f, 3.292f, 2.063f, 1.665f, 2.204f)),
    WaveformTrack(61.532f, floatArrayOf(3.063f, 4.811f, 6.76f, 8.389f, 9.262f, 9.144f, 8.067f, 6.32f, 4.37f, 2.741f, 1.868f, 1.986f)),
    WaveformTrack(65.339f, floatArrayOf(1.477f, 2.094f, 2.891f, 3.655f, 4.18f, 4.326f, 4.054f, 3.436f, 2.639f, 1.876f, 1.351f, 1.205f)),
    WaveformTrack(69.145f, floatArrayOf(1.333f, 1.949f, 2.912f, 3.962f, 4.819f, 5.252f, 5.146f, 4.529f, 3.566f, 2.516f, 1.66f, 1.226f)),
    WaveformTrack(73.267f, floatArrayOf(1.217f, 1.678f, 2.649f, 3.87f, 5.014f, 5.774f, 5.948f, 5.487f, 4.516f, 3.295f, 2.151f, 1.391f)),
    WaveformTrack(77.073f, floatArrayOf(1.208f, 1.287f, 1.636f, 2.16f, 2.72f, 3.165f, 3.375f, 3.296f, 2.948f, 2.423f, 1.864f, 1.419f)),
    WaveformTrack(80.882f, floatArrayOf(1.341f, 1.228f, 1.69f, 2.603f, 3.723f, 4.75f, 5.408f, 5.521f, 5.059f, 4.145f, 3.026f, 1.999f)),
    WaveformTrack(84.688f, floatArrayOf(1.818f, 1.334f, 1.594f, 2.529f, 3.889f, 5.309f, 6.409f, 6.893f, 6.633f, 5.698f, 4.338f, 2.918f)),
    WaveformTrack(88.495f, floatArrayOf(3.418f, 2.217f, 2.085f, 3.059f, 4.877f, 7.053f, 9.003f, 10.204f, 10.336f, 9.362f, 7.544f, 5.368f)),
    WaveformTrack(92.299f, floatArrayOf(3.536f, 2.204f, 1.665f, 2.063f, 3.292f, 5.021f, 6.788f, 8.12f, 8.659f, 8.261f, 7.032f, 5.303f)),
    WaveformTrack(96.105f, floatArrayOf(3.446f, 2.182f, 1.435f, 1.406f, 2.102f, 3.338f, 4.781f, 6.045f, 6.792f, 6.821f, 6.125f, 4.889f))
)

/**
 * These three curves are the eases that buildKeyframes attaches to its segments. Each keyframe's
 * easing shapes the segment that starts at that keyframe.
 */
val easeOut = CubicBezierEasing(0f, 0f, 0.58f, 1f)
val easeInOutSoft = CubicBezierEasing(0.4f, 0f, 0.6f, 1f)
/**
 * The control points 0.42, 0, 0.58, 1 are the standard CSS ease-in-out curve, and easeOut above
 * matches CSS ease-out.
 */
val easeInOut = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)

/**
 * Four symbols, each placed by x and y dp offsets inside the decoration box. Their start times
 * step 70 ms apart (0, 70, 140, 210), so they bob one after another. Example for the first: it
 * eases from 0 to -0.983 dp by 210 ms, moves to 0.517 by about 409 ms, returns to 0 by about 647
 * ms, then rests until the loop wraps at 6000 ms.
 */
val relaxDecorations = listOf(
    RelaxSymbol(R.drawable.ic_white_noise_relax_spark, 0f, 2f, keyframes = buildKeyframes(0f, 210f, 408.686f, 647.461f, -0.983f, 0.517f)),
    RelaxSymbol(R.drawable.ic_white_noise_relax_dot, 4f, 5f, keyframes = buildKeyframes(70f, 366.813f, 647.461f, 940.422f, -2f, 0.5f)),
    RelaxSymbol(R.drawable.ic_white_noise_relax_dot, 8f, 0f, keyframes = buildKeyframes(140f, 342.115f, 556.864f, 806.509f, -1.833f, 0.167f)),
    RelaxSymbol(R.drawable.ic_white_noise_relax_spark, 12f, 4f, keyframes = buildKeyframes(210f, 483.6f, 700.017f, 969.093f, -1.5f, 0.8f))
)

/**
 * Fades in a chat guide bubble under the top-right navigation button whenever a scene is present,
 * and reports its exposure. The top padding stacks the status-bar inset, the nav top padding, the
 * nav button size and the guide gap. This puts the bubble just below the nav row whatever the
 * inset is. Only the end margin is multiplied by uiScale; the vertical offsets are not.
 */
@Composable
fun ChatGuideBubble(
    scene: WhiteNoiseScene?,
    uiScale: Float,
    statusTop: Dp,
    modifier: Modifier
) {
    val isWhiteNoiseActive = LocalWhiteNoiseActive.current
    val context = LocalContext.current
    // Keyed on the context, so the font family is rebuilt only when the context changes and not on
    // every recomposition.
    val bodyFontFamily = remember(context) { SomoFont.PING_FANG_SC_REGULAR.toFontFamily(context) }
    val guideRise = dimensionResource(R.dimen.white_noise_player_guide_rise)
    // This reruns whenever the scene or the active flag changes, including a change of the scene
    // to null, so each new combination is reported once.
    LaunchedEffect(scene, isWhiteNoiseActive) {
        reportChatGuideExposure(scene, isWhiteNoiseActive)
    }
    // Example: with an end margin of 16 dp and a uiScale of 0.9, the bubble sits 14.4 dp from the
    // right edge.
    val guideEndMargin = dimensionResource(R.dimen.white_noise_player_guide_end_margin) * uiScale
    val navTop = dimensionResource(R.dimen.white_noise_player_nav_top_padding) + statusTop
    val navBottom = dimensionResource(R.dimen.white_noise_player_nav_button_size) + navTop
    // The bubble stays visible while scene is non-null. During the 600 ms fade-out, scene has
    // already turned null and is passed on as null to the content.
    AnimatedVisibility(
        visible = scene != null,
        modifier = modifier.padding(
            top = dimensionResource(R.dimen.white_noise_player_guide_to_nav_gap) + navBottom,
            end = guideEndMargin
        ),
        enter = fadeIn(tween(durationMillis = 900, easing = guideEnterEasing)),
        exit = fadeOut(tween(durationMillis = 600, easing = guideExitEasing))
    ) {
        ChatGuideBubbleContent(
            guideType = scene,
            riseOffset = guideRise,
            fontFamily = bodyFontFamily
        )
    }
}

/**
 * Shows a lone chat button when the top bar is hidden. It uses the same top padding, end padding,
 * size and icon as the chat button in PlayerTopBar, so it appears in the very spot that button
 * had.
 */
@Composable
fun ClearScreenChatEntry(
    onChat: () -> Unit,
    statusTop: Dp,
    modifier: Modifier
) {
    val isWhiteNoiseActive = LocalWhiteNoiseActive.current
    Box(
        modifier = modifier.padding(
            top = dimensionResource(R.dimen.white_noise_player_nav_top_padding) + statusTop,
            end = dimensionResource(R.dimen.white_noise_player_nav_horizontal)
        )
    ) {
        // The click is dropped while the active flag is false, so onChat runs only on an active
        // white noise screen.
        PlayerGlassButton(
            size = dimensionResource(R.dimen.white_noise_player_nav_button_size),
            iconRes = R.drawable.ic_white_noise_player_chat,
            contentDescription = stringResource(R.string.white_noise_player_chat),
            iconWidth = dimensionResource(R.dimen.white_noise_player_chat_icon_size),
            iconHeight = dimensionResource(R.dimen.white_noise_player_chat_icon_size),
            onClick = { if (isWhiteNoiseActive) onChat() }
        )
    }
}

/**
 * Lays out the whole player in a single Box. The top area switches between the full top bar and
 * the clear-screen chat entry. The chat guide bubble sits at the top end. The countdown and the
 * controls show only while the chrome is visible, and the timer sheet is always composed last so
 * it draws above everything else. The bottom elements are scaled by contentScale so they fit
 * windows smaller than the design size.
 */
@Composable
fun WhiteNoisePlayerScreen(
    isPlaying: Boolean,
    onBack: () -> Unit,
    onChat: () -> Unit,
    onStop: () -> Unit,
    onPlayPause: () -> Unit,
    onTimer: () -> Unit,
    timerState: WhiteNoiseTimerSheetState,
    onDismissTimerSheet: () -> Unit,
    onTimerVolumeChange: (Float) -> Unit,
    onTimerOffOnce: () -> Unit,
    guideState: WhiteNoiseChromeState,
    stopHoldRemainingSeconds: Long?
) {
    val uiVisible = guideState.isChromeVisible
    val isWhiteNoiseActive = LocalWhiteNoiseActive.current
    val context = LocalContext.current
    val windowSize = currentWhiteNoiseWindowSize()
    val designWidth = dimensionResource(R.dimen.white_noise_player_screen_design_width)
    val designHeight = dimensionResource(R.dimen.white_noise_player_screen_design_height)
    // Takes the tighter of the two ratios and never scales up. Example: a 360×800 window against a
    // 375×812 design gives min(0.96, 0.985) = 0.96; a window larger than the design gives 1.
    val contentScale = min(windowSize.width / designWidth.value, windowSize.height / designHeight.value).coerceAtMost(1f)
    // The status-bar inset is added to each top padding, so the nav row and the guide bubble clear
    // the system bar.
    val statusTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val bodyFontFamily = remember(context) { SomoFont.PING_FANG_SC_MEDIUM.toFontFamily(context) }
    val toastState = LocalSomoToast.current
    val stopResetMessage = stringResource(R.string.white_noise_player_stop_hold_hint)
    val stopResetProgress = rememberSaveable { mutableStateOf(0f) }

    Box(Modifier.fillMaxSize()) {
        // The two numeric ids and the page names go straight to the tracker. Tracking is enabled
        // only while the active flag is true.
        TrackUbaPage(
            "white_noise_play_page",
            "main_page",
            118019,
            118020,
            enabled = isWhiteNoiseActive
        )
        // The top bar and the clear-screen entry below have opposite uiVisible conditions, so at
        // most one chat button is on screen at a time.
        if (uiVisible) {
            PlayerTopBar(onBack, onChat, statusTop)
        }
        if (!uiVisible && guideState.isClearScreenChatVisible) {
            ClearScreenChatEntry(onChat, statusTop, Modifier.align(Alignment.TopEnd))
        }

        // The bubble is composed whether or not the chrome is visible, so a guide can show on a
        // clear screen as well.
        ChatGuideBubble(
            scene = guideState.activeGuide,
            uiScale = contentScale,
            statusTop = statusTop,
            modifier = Modifier.align(Alignment.TopEnd)
        )

        if (uiVisible) {
            // A null value means no stop-hold countdown is running, so the countdown text is shown
            // only while a value is present.
            if (stopHoldRemainingSeconds != null) {
                PlayerCountdown(
                    remainingSeconds = stopHoldRemainingSeconds,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = dimensionResource(R.dimen.white_noise_player_countdown_bottom) * contentScale)
                        .graphicsLayer {
                            scaleX = contentScale
                            scaleY = contentScale
                            // graphicsLayer scaling changes only drawing, not layout, so the
                            // origin at the bottom centre keeps the scaled text anchored to its
                            // padded bottom edge. The bottom padding is scaled by the same factor
                            // so the gap shrinks with it.
                            transformOrigin = TransformOrigin(0.5f, 1f)
                        }
                )
            }
            // Integer resources, in milliseconds, shared with the timer sheet's own animation
            // timing.
            val sheetEnterMs = integerResource(R.integer.white_noise_timer_sheet_enter_ms)
            val sheetExitMs = integerResource(R.integer.white_noise_timer_sheet_exit_ms)
            // The controls fade back in as the timer sheet leaves and fade out as it enters.
            AnimatedVisibility(
                visible = !timerState.isVisible,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = dimensionResource(R.dimen.white_noise_player_controls_bottom) * contentScale)
                    .graphicsLayer {
                        scaleX = contentScale
                        scaleY = contentScale
                        transformOrigin = TransformOrigin(0.5f, 1f)
                    },
                enter = fadeIn(tween(sheetExitMs)),
                exit = fadeOut(tween(sheetEnterMs))
            ) {
                // The stop hold reports a hold flag and a progress. The progress is stored in
                // stopResetProgress, and the hint toast is shown each time the flag arrives as
                // true.
                PlayerControls(
                    isPlaying = isPlaying,
                    onStop = onStop,
                    onStopHoldChanged = { hovering, progress ->
                        stopResetProgress.value = progress
                        if (hovering) {
                            toastState.show(stopResetMessage)
                        }
                    },
                    onPlayPause = onPlayPause,
                    onTimer = onTimer
                )
            }
        }

        // It sits outside the uiVisible check, so the sheet can open even when the chrome is
        // hidden. The volume value from the sheet is converted to Float before it reaches
        // onTimerVolumeChange.
        WhiteNoiseTimerSheet(
            state = timerState,
            densityScale = contentScale,
            fontFamily = bodyFontFamily,
            onDismiss = onDismissTimerSheet,
            onValueChange = { onTimerVolumeChange(it.toFloat()) },
            onConfirm = onTimerOffOnce,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = dimensionResource(R.dimen.white_noise_timer_sheet_bottom_margin) * contentScale)
        )
    }
}

/**
 * A BoxScope extension, so the row can align itself to the top of the screen's Box. SpaceBetween
 * pushes the back button to the start and the chat button to the end, within the same horizontal
 * padding that ClearScreenChatEntry uses.
 */
@Composable
fun BoxScope.PlayerTopBar(
    onBack: () -> Unit,
    onChat: () -> Unit,
    statusTop: Dp
) {
    val isWhiteNoiseActive = LocalWhiteNoiseActive.current
    Row(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.white_noise_player_nav_horizontal),
                top = dimensionResource(R.dimen.white_noise_player_nav_top_padding) + statusTop,
                end = dimensionResource(R.dimen.white_noise_player_nav_horizontal)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Like every control on this screen, the click does nothing unless the active flag is
        // true.
        PlayerGlassButton(
            size = dimensionResource(R.dimen.white_noise_player_nav_button_size),
            iconRes = R.drawable.ic_white_noise_player_back,
            contentDescription = stringResource(R.string.white_noise_back),
            iconWidth = dimensionResource(R.dimen.white_noise_player_back_icon_size),
            iconHeight = dimensionResource(R.dimen.white_noise_player_back_icon_size),
            onClick = { if (isWhiteNoiseActive) onBack() }
        )
        PlayerGlassButton(
            size = dimensionResource(R.dimen.white_noise_player_nav_button_size),
            iconRes = R.drawable.ic_white_noise_player_chat,
            contentDescription = stringResource(R.string.white_noise_player_chat),
            iconWidth = dimensionResource(R.dimen.white_noise_player_chat_icon_size),
            iconHeight = dimensionResource(R.dimen.white_noise_player_chat_icon_size),
            onClick = { if (isWhiteNoiseActive) onChat() }
        )
    }
}

/**
 * Draws a circular disc with a coloured centre that rotates at a constant speed while playing and
 * freezes in place when paused. The angle is kept in an Animatable, and the rotation is applied in
 * the graphics layer. The rotation is applied before the clip, so the text and the hole in the
 * centre turn with the disc.
 */
@Composable
fun PlayerDisc(
    accentColor: Color,
    isPlaying: Boolean,
    bodyFontFamily: FontFamily,
    modifier: Modifier
) {
    // The remembered Animatable keeps the angle across restarts of the effect, which is how a
    // pause keeps the current angle and a resume continues from it.
    val rotation = remember { Animatable(0f) }
    val rotationLoopMs = integerResource(R.integer.white_noise_player_disc_rotation_cycle_ms)
    // A change to isPlaying cancels the running animateTo. The angle stays at the value it had
    // reached, and the new run starts from there.
    LaunchedEffect(isPlaying, rotationLoopMs) {
        // Fixed for the whole run of this effect: a full turn while playing, or the current angle
        // while paused.
        val targetRotation = if (isPlaying) 360f else rotation.value
        while (true) {
            // Example: with a 20000 ms loop and the disc at 90°, remaining is (360 - 90) / 360 =
            // 0.75, so the first lap takes 15000 ms. Every later lap starts from 0° and takes the
            // full 20000 ms.
            val remaining = ((targetRotation - rotation.value) / 360f).coerceIn(0f, 1f)
            // While playing, each lap's duration scales with the angle left, so when resuming
            // part-way from 180° the first lap covers the remaining 180° in half the loop time,
            // keeping the speed constant. When paused, the target equals the current
            // angle, so remaining is 0 and the loop ends at once, leaving the disc where it
            // stopped.
            val duration = (rotationLoopMs * remaining).roundToInt()
            if (duration <= 0) {
                break
            }
            rotation.animateTo(
                targetValue = targetRotation,
                animationSpec = tween(durationMillis = duration, easing = LinearEasing)
            )
            // After a paused run the angle resets to 0. While playing, 360° and 0° look the same,
            // so the snap below hides the wrap between laps.
            if (!isPlaying) {
                rotation.snapTo(0f)
                break
            }
            rotation.snapTo(0f)
        }
    }
    // Reading rotation.value inside the graphicsLayer block defers the read to the draw phase, so
    // each animation frame redraws the disc without recomposing it.
    Box(
        modifier = modifier
            .size(dimensionResource(R.dimen.white_noise_player_disc_size))
            .graphicsLayer { rotationZ = rotation.value }
            .clip(CircleShape)
            .background(colorResource(R.color.white_noise_player_disc_background))
            .border(
                width = dimensionResource(R.dimen.white_noise_player_disc_border_width),
                color = colorResource(R.color.white_noise_player_disc_border),
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // The inner circle stacks the brand text, a translucent dark hole and the second text,
        // centred vertically and horizontally.
        Column(
            modifier = Modifier
                .size(dimensionResource(R.dimen.white_noise_player_disc_inner_size))
                .clip(CircleShape)
                .background(accentColor),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.white_noise_player_disc_brand),
                color = colorResource(R.color.white_noise_player_disc_text),
                fontSize = dimensionResource(R.dimen.white_noise_player_disc_logo_size).value.sp,
                fontFamily = bodyFontFamily,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )
            // A black circle at 45 % alpha, drawn over the accent colour so it reads as the hole
            // in the centre of the disc.
            Box(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.white_noise_player_disc_hole_size))
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.45f))
            )
            Text(
                text = stringResource(R.string.white_noise_player_disc_brand_chinese),
                color = colorResource(R.color.white_noise_player_disc_text),
                fontSize = dimensionResource(R.dimen.white_noise_player_disc_name_size).value.sp,
                fontFamily = bodyFontFamily,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )
        }
    }
}

/**
 * Lays out the stop, play/pause and timer buttons left to right with a fixed gap between them. All
 * three ignore taps unless the active flag is true.
 */
@Composable
fun PlayerControls(
    isPlaying: Boolean,
    onStop: () -> Unit,
    onStopHoldChanged: (Boolean, Float) -> Unit,
    onPlayPause: () -> Unit,
    onTimer: () -> Unit,
    modifier: Modifier = Modifier
) {
    val isWhiteNoiseActive = LocalWhiteNoiseActive.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.white_noise_player_control_gap)),
        verticalAlignment = Alignment.Top
    ) {
        // Only the hold flag comes from this button; the progress handed up to the caller is the
        // constant 0f.
        PlayerStopHoldButton(
            buttonSize = dimensionResource(R.dimen.white_noise_player_control_button_size),
            onStop = { if (isWhiteNoiseActive) onStop() },
            onHoldChanged = { holding -> onStopHoldChanged(holding, 0f) }
        )
        // The icon, the accessibility text and the icon size all switch together on isPlaying:
        // while playing it shows pause, otherwise play.
        PlayerGlassButton(
            size = dimensionResource(R.dimen.white_noise_player_control_button_size),
            iconRes = if (isPlaying) R.drawable.ic_white_noise_player_pause else R.drawable.ic_white_noise_player_play,
            contentDescription = stringResource(if (isPlaying) R.string.white_noise_player_pause else R.string.white_noise_player_resume),
            iconWidth = dimensionResource(if (isPlaying) R.dimen.white_noise_player_pause_icon_width else R.dimen.white_noise_player_play_icon_width),
            iconHeight = dimensionResource(if (isPlaying) R.dimen.white_noise_player_pause_icon_height else R.dimen.white_noise_player_play_icon_height),
            onClick = { if (isWhiteNoiseActive) onPlayPause() }
        )
        PlayerGlassButton(
            size = dimensionResource(R.dimen.white_noise_player_control_button_size),
            iconRes = R.drawable.ic_white_noise_player_timer,
            contentDescription = stringResource(R.string.white_noise_player_timer),
            iconWidth = dimensionResource(R.dimen.white_noise_player_timer_icon_size),
            iconHeight = dimensionResource(R.dimen.white_noise_player_timer_icon_size),
            onClick = { if (isWhiteNoiseActive) onTimer() }
        )
    }
}

/**
 * Draws a round, translucent button with a glass border around a centred icon. The order of
 * modifiers matters: the clip comes before the background, the border and the clickable, so the
 * fill, the border and the touch ripple all stay inside the circle.
 */
@Composable
fun PlayerGlassButton(
    size: Dp,
    iconRes: Int,
    contentDescription: String,
    iconWidth: Dp,
    iconHeight: Dp,
    onClick: () -> Unit
) {
    // The description is set on the clickable box, and the image passes null, so a screen reader
    // announces the button once, as one element.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(colorResource(R.color.white_noise_player_control_background))
            .border(
                width = dimensionResource(R.dimen.white_noise_player_back_border_width),
                brush = somoGlassBorderBrush(),
                shape = CircleShape
            )
            .clickable(onClick = onClick)
            .semantics { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconWidth, iconHeight)
        )
    }
}

/**
 * Formats the remaining seconds as minutes and seconds, each padded to two digits. Negative input
 * shows 00:00. Minutes are not wrapped into hours: 3725 s gives 62:05, and 6000 s gives 100:00,
 * which is wider than the two-digit format.
 */
@Composable
fun PlayerCountdown(
    remainingSeconds: Long,
    modifier: Modifier
) {
    val safeRemainingSeconds = remainingSeconds.coerceAtLeast(0L)
    val minutes = safeRemainingSeconds / 60L
    val seconds = safeRemainingSeconds % 60L
    // Locale.US makes sure the digits are ASCII whatever the device locale is.
    val countdownText = String.format(Locale.US, "%02d:%02d", minutes, seconds)
    // Tabular lining figures ("tnum, lnum") give every digit the same width, so the text does not
    // jitter as the seconds tick. The unbounded wrapContentHeight lets a line taller than the
    // fixed box centre itself instead of being clipped.
    Text(
        text = countdownText,
        modifier = modifier
            .height(dimensionResource(R.dimen.white_noise_player_countdown_box_height))
            .wrapContentHeight(Alignment.CenterVertically, unbounded = true),
        color = colorResource(R.color.white_noise_player_countdown_text),
        fontSize = dimensionResource(R.dimen.white_noise_player_countdown_size).value.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif,
        letterSpacing = dimensionResource(R.dimen.white_noise_player_countdown_letter_spacing).value.sp,
        textAlign = TextAlign.Center,
        lineHeight = dimensionResource(R.dimen.white_noise_player_countdown_line_height).value.sp,
        style = TextStyle(
            fontFeatureSettings = "tnum, lnum",
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}

/**
 * Shows two pill rows, an online-count pill with a waveform and a relax pill with floating
 * symbols, tinted with the accent colour. One Animatable here drives both animations. The text in
 * each pill is given a maximum width equal to what remains after the pill's fixed parts, so long
 * text is cut with an ellipsis.
 */
@Composable
fun PlayerCompanionInfo(
    onlineCount: Int,
    accentColor: Color,
    isPlaying: Boolean,
    bodyFontFamily: FontFamily,
    screenWidth: Dp,
    modifier: Modifier
) {
    // Its value tracks the milliseconds elapsed in the current cycle. Both PlayerWaveform and
    // PlayerRelaxDecoration read it as a time and wrap it at 6000 ms, so a 6000 ms cycle resource
    // makes the snap back to 0 fall on their own loop point.
    val waveProgress = remember { Animatable(0f) }
    val waveformLoopMs = integerResource(R.integer.white_noise_player_waveform_cycle_ms)
    // While paused the loop body never runs, so the value freezes where the cancelled animation
    // left it and both animations hold their current frame.
    LaunchedEffect(isPlaying, waveformLoopMs) {
        while (isPlaying) {
            waveProgress.animateTo(waveformLoopMs.toFloat(), tween(waveformLoopMs, easing = LinearEasing))
            waveProgress.snapTo(0f)
        }
    }
    val pillHeight = dimensionResource(R.dimen.white_noise_player_pill_height)
    val pillShape = RoundedCornerShape(50)
    val pillBackground = colorResource(R.color.white_noise_player_info_background)
    val textStyle = TextStyle(
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.white_noise_player_info_gap)),
        horizontalAlignment = Alignment.Start
    ) {
        val onlineStartPadding = dimensionResource(R.dimen.white_noise_player_online_icon_x)
        val onlineIconSize = dimensionResource(R.dimen.white_noise_player_info_icon_size)
        val onlineIconTextGap = dimensionResource(R.dimen.white_noise_player_online_icon_text_gap)
        val trailingTextWaveGap = dimensionResource(R.dimen.white_noise_player_text_waveform_gap)
        val waveformWidth = dimensionResource(R.dimen.white_noise_player_waveform_width)
        val onlineEndPadding = dimensionResource(R.dimen.white_noise_player_online_end_padding)
        val onlineWidth = dimensionResource(R.dimen.white_noise_player_online_width)
        // The width left for the text after the pill's fixed parts, never below zero. Example: a
        // 360 dp screen with paddings of 12 and 12, a 16 dp icon, gaps of 4 and 8 and a 40 dp
        // waveform leaves 360-12-16-4-8-40-12 = 268 dp.
        val maxOnlineTextWidth = (screenWidth -
            onlineStartPadding -
            onlineIconSize -
            onlineIconTextGap -
            trailingTextWaveGap -
            waveformWidth -
            onlineEndPadding).coerceAtLeast(0.dp)
        // The maximum width is coerced up to the minimum, so the bounds stay valid on screens
        // narrower than the pill's design width. SpaceBetween pushes the waveform to the end of
        // the pill when it is wider than its contents.
        Row(
            modifier = Modifier
                .widthIn(min = onlineWidth, max = screenWidth.coerceAtLeast(onlineWidth))
                .heightIn(min = pillHeight)
                .clip(pillShape)
                .background(pillBackground)
                .padding(start = onlineStartPadding, end = onlineEndPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(painterResource(R.drawable.ic_white_noise_player_headphones), null, Modifier.size(onlineIconSize), colorFilter = ColorFilter.tint(accentColor))
                Spacer(Modifier.width(onlineIconTextGap))
                // A single, non-wrapping line, cut with an ellipsis at maxOnlineTextWidth, so a
                // large count cannot push the waveform out of the pill.
                Text(
                    text = stringResource(R.string.white_noise_player_online_count, onlineCount),
                    modifier = Modifier.widthIn(max = maxOnlineTextWidth),
                    color = accentColor,
                    fontSize = dimensionResource(R.dimen.white_noise_player_info_text_size).value.sp,
                    fontFamily = bodyFontFamily,
                    fontWeight = FontWeight.Medium,
                    lineHeight = dimensionResource(R.dimen.white_noise_player_info_line_height).value.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = textStyle
                )
            }
            Spacer(Modifier.width(trailingTextWaveGap))
            // Reading waveProgress.value here makes this row pick up each new animation frame.
            PlayerWaveform(
                accentColor = accentColor,
                progress = waveProgress.value,
                modifier = Modifier.size(
                    width = waveformWidth,
                    height = dimensionResource(R.dimen.white_noise_player_waveform_height)
                )
            )
        }
        val relaxStartPadding = dimensionResource(R.dimen.white_noise_player_relax_icon_x)
        val relaxIconWidth = dimensionResource(R.dimen.white_noise_player_relax_icon_width)
        val relaxIconTextGap = dimensionResource(R.dimen.white_noise_player_relax_icon_text_gap)
        val relaxTextDecorationGap = dimensionResource(R.dimen.white_noise_player_relax_text_decoration_gap)
        val relaxDecorationWidth = dimensionResource(R.dimen.white_noise_player_relax_decoration_width)
        val relaxEndPadding = dimensionResource(R.dimen.white_noise_player_relax_end_padding)
        val relaxWidth = dimensionResource(R.dimen.white_noise_player_relax_width)
        // The same subtraction as for the online pill, using the relax pill's icon, gaps and
        // decoration width.
        val maxRelaxTextWidth = (screenWidth -
            relaxStartPadding -
            relaxIconWidth -
            relaxIconTextGap -
            relaxTextDecorationGap -
            relaxDecorationWidth -
            relaxEndPadding).coerceAtLeast(0.dp)
        // Laid out the same way as the online pill, with the relax icon, the text and the symbol
        // decoration in place of the waveform.
        Row(
            modifier = Modifier
                .widthIn(min = relaxWidth, max = screenWidth.coerceAtLeast(relaxWidth))
                .heightIn(min = pillHeight)
                .clip(pillShape)
                .background(pillBackground)
                .padding(start = relaxStartPadding, end = relaxEndPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(painterResource(R.drawable.ic_white_noise_player_relax), null, Modifier.size(relaxIconWidth, dimensionResource(R.dimen.white_noise_player_relax_icon_height)), colorFilter = ColorFilter.tint(accentColor))
                Spacer(Modifier.width(relaxIconTextGap))
                Text(
                    text = stringResource(R.string.white_noise_player_relax_with_me),
                    modifier = Modifier.widthIn(max = maxRelaxTextWidth),
                    color = accentColor,
                    fontSize = dimensionResource(R.dimen.white_noise_player_info_text_size).value.sp,
                    fontFamily = bodyFontFamily,
                    fontWeight = FontWeight.Medium,
                    lineHeight = dimensionResource(R.dimen.white_noise_player_info_line_height).value.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = textStyle
                )
            }
            Spacer(Modifier.width(relaxTextDecorationGap))
            // The same elapsed time that drives the waveform, so the symbols and the bars share
            // one clock.
            PlayerRelaxDecoration(
                accentColor = accentColor,
                timeMs = waveProgress.value,
                modifier = Modifier.size(relaxDecorationWidth, dimensionResource(R.dimen.white_noise_player_relax_decoration_height))
            )
        }
    }
}

/**
 * Draws each entry of waveSamples as a vertical bar with rounded caps, centred on the canvas
 * mid-line. Its length is interpolated between twelve height frames by the loop time in progress.
 */
@Composable
fun PlayerWaveform(
    accentColor: Color,
    progress: Float,
    modifier: Modifier
) {
    val strokeWidth = dimensionResource(R.dimen.white_noise_player_waveform_stroke_width)
    Canvas(modifier) {
        // One x unit is a hundredth of the width, matching the 0–100 scale of the track positions.
        val unitX = size.width / 100f
        // One y unit is a twelfth of the height, so a height value of 12 would fill the canvas.
        val unitY = size.height / 12f
        val strokePx = strokeWidth.toPx()
        // Twelve height frames spread over a 6-second loop.
        val frame = ((progress % 6000f + 6000f) % 6000f) / 500f
        // The double modulo wraps negative progress too: -250 becomes 5750. Example: progress 6750
        // wraps to 750, so frame is 1.5, index 1, nextIndex 2 and fraction 0.5.
        val index = frame.toInt() % 12
        // Wrapping 11 back to 0 makes the last frame blend into the first, so the loop shows no
        // jump.
        val nextIndex = (index + 1) % 12
        val fraction = frame - frame.toInt()
        waveSamples.forEach { track ->
            val barHeight = (track.heights[index] + (track.heights[nextIndex] - track.heights[index]) * fraction) * unitY
            // Shifted by half a stroke, so a bar at x 0 is not cut in half by the left edge. The
            // round caps also reach half a stroke past each end of barHeight.
            val x = track.x * unitX + strokePx / 2f
            drawLine(
                color = accentColor,
                start = Offset(x, center.y - barHeight / 2f),
                end = Offset(x, center.y + barHeight / 2f),
                strokeWidth = strokePx,
                cap = StrokeCap.Round
            )
        }
    }
}

/**
 * Places each symbol of relaxDecorations at its fixed offset inside the box. Each symbol is then
 * moved vertically by the value its keyframes give at the current loop time, with easing applied
 * per segment.
 */
@Composable
fun PlayerRelaxDecoration(
    accentColor: Color,
    timeMs: Float,
    modifier: Modifier
) {
    Box(
        modifier.size(
            dimensionResource(R.dimen.white_noise_player_relax_decoration_width),
            dimensionResource(R.dimen.white_noise_player_relax_decoration_height)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // The offset is computed during composition, so every change of timeMs recomputes all four
        // offsets.
        relaxDecorations.forEachIndexed { index, symbol ->
            val keyframes = relaxDecorations[index].keyframes
            // Wraps the time into [0, 6000), matching the final 6000 ms keyframe that
            // buildKeyframes adds.
            val loopTime = (timeMs % 6000f + 6000f) % 6000f
            val first = keyframes.first()
            // At or before the first keyframe the symbol keeps that keyframe's value. Every list
            // from buildKeyframes starts at time 0, so this case is met only at exactly 0.
            val offsetY = if (loopTime <= first.timeMs) {
                first.value
            } else {
                // Interpolate between the last keyframe reached and the one after it.
                val currentIndex = keyframes.indexOfLast { it.timeMs <= loopTime }
                val current = keyframes[currentIndex]
                val next = keyframes.getOrNull(currentIndex + 1)
                // A hold keyframe keeps its value flat until the next keyframe. A missing next
                // keyframe, or a next time that is not later, also returns the current value,
                // which avoids dividing by zero.
                if (next == null || current.hold || next.timeMs <= current.timeMs) {
                    current.value
                } else {
                    // Example: for the second symbol at 218.4 ms, the segment runs from 70 ms
                    // (value 0) to 366.813 ms (value -2), so the fraction is 148.4 / 296.813 ≈ 0.5
                    // before easing.
                    var fraction = (loopTime - current.timeMs) / (next.timeMs - current.timeMs)
                    val easing = current.easing
                    if (easing != null) {
                        // The easing belongs to the keyframe that opens the segment. For the
                        // segment above, easeOut pushes 0.5 past the midpoint, so the symbol is
                        // already beyond -1 dp.
                        fraction = easing.transform(fraction)
                    }
                    current.value + (next.value - current.value) * fraction
                }
            }
            // Padding sets each 3 dp symbol's resting spot. translationY in the graphics layer
            // then moves only its drawing, in dp turned into pixels, with negative values moving
            // it up.
            Image(
                painter = painterResource(symbol.drawableRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = symbol.xDp.dp, top = symbol.yDp.dp)
                    .size(3.dp, 3.dp)
                    .graphicsLayer { translationY = offsetY.dp.toPx() },
                colorFilter = ColorFilter.tint(accentColor)
            )
        }
    }
}

// Keyframes over a 6000 ms loop: rest until startMs, rise to enterValue, settle to exitValue, back to rest at exitMs.
fun buildKeyframes(
    startMs: Float,
    enterMs: Float,
    holdMs: Float,
    exitMs: Float,
    enterValue: Float,
    exitValue: Float
): List<MotionKeyframe> {
    // The times must rise in order, because PlayerRelaxDecoration looks them up with indexOfLast.
    // enterMs is when enterValue is reached and holdMs is when exitValue is reached.
    return buildList {
        // Needed only for a late start. It holds the rest value from 0 until startMs; a start at 0
        // skips it, so there are never two keyframes at time 0.
        if (startMs > 0f) add(MotionKeyframe(0f, 0f, hold = true))
        add(MotionKeyframe(startMs, 0f, easeOut))
        add(MotionKeyframe(enterMs, enterValue, easeInOutSoft))
        add(MotionKeyframe(holdMs, exitValue, easeInOut))
        // Holding at 0 from exitMs keeps the symbol still for the rest of the loop.
        add(MotionKeyframe(exitMs, 0f, hold = true))
        // This closing keyframe at 6000 ms bounds the held segment. The wrapped loop time stays
        // below 6000, so this keyframe is never the current one.
        add(MotionKeyframe(6000f, 0f))
    }
}
