/*
 * Renders the white-noise sleep-timer sheet. It shows a title, the chosen minute count, a
 * draggable minute ruler, the clock time at which the timer would end, a start button and a close
 * button. WhiteNoiseTimerSheet controls visibility, back handling and the slide-and-fade
 * animation. TimerSheetContent feeds one selectedMinutes value to the number, the ruler and
 * ExpectedEndTime. Nothing here stores a new selection: the ruler only reports values through
 * onValueChange, so the caller must write them back into the state before any of these views move.
 */
@file:JvmName("WhiteNoiseTimerSheetKt")

package com.soltarex.somo.feature.whitenoise.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

import com.soltarex.somo.basework.common.ui.somoGlassBorderBrush
import com.soltarex.somo.feature.whitenoise.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * Shows one row of prefix, end clock time and suffix, where the time is the current wall-clock
 * time plus the selected minutes.
 */
@Composable
internal fun ExpectedEndTime(
    minutes: Int,
    fontFamily: FontFamily,
) {
    // One secondary colour is shared by the prefix, the time and the suffix through baseStyle.
    val textColor = colorResource(R.color.white_noise_timer_secondary_text)
    // Text sizes go through WhiteNoiseUiResources.textDimensionResource because TextStyle takes
    // TextUnit values rather than Dp.
    val fontSize =
        R.dimen.white_noise_timer_end_time_size.let {
            WhiteNoiseUiResources.textDimensionResource(it)
        }
    val lineHeight =
        R.dimen.white_noise_timer_end_time_line_height.let {
            WhiteNoiseUiResources.textDimensionResource(it)
        }
    val letterSpacing =
        R.dimen.white_noise_timer_end_time_letter_spacing.let {
            WhiteNoiseUiResources.textDimensionResource(it)
        }
    // Turning off includeFontPadding drops the platform's extra font padding, so the three Texts
    // line up by their own line boxes inside the vertically centred Row.
    val baseStyle =
        TextStyle(
            color = textColor,
            fontSize = fontSize,
            lineHeight = lineHeight,
            letterSpacing = letterSpacing,
            fontWeight = FontWeight.Medium,
            fontFamily = fontFamily,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        )
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(R.string.white_noise_timer_expected_prefix),
            style = baseStyle,
        )
        Spacer(
            modifier =
                Modifier.width(
                    dimensionResource(R.dimen.white_noise_timer_end_time_prefix_gap),
                ),
        )
        // Minutes are clamped to 1..120, so the shown time is always one minute to two hours
        // ahead. For example, 0 adds 60_000 ms and 45 adds 2_700_000 ms. The current time is read
        // during composition, so the text changes only on recomposition, such as when minutes
        // changes, and not as time passes.
        val endTimeMillis =
            System.currentTimeMillis() +
                minutes.coerceIn(1, 120) * 60_000L
        // "HH" gives a 24-hour clock in the default locale and time zone, with no date. For
        // example, 23:50 plus 30 minutes reads "00 : 20", so crossing midnight is not marked. A
        // new formatter is built on each composition.
        val endTimeFormat = SimpleDateFormat("HH : mm", Locale.getDefault())
        val endTimeText = endTimeFormat.format(Date(endTimeMillis))
        // Keeps colour, size, weight and font from baseStyle, but uses the time-specific line
        // height and zero letter spacing for the digits.
        Text(
            text = endTimeText,
            style =
                baseStyle.copy(
                    lineHeight =
                        R.dimen.white_noise_timer_time_line_height
                            .let { WhiteNoiseUiResources.textDimensionResource(it) },
                    letterSpacing = 0.sp,
                ),
        )
        Spacer(
            modifier =
                Modifier.width(
                    dimensionResource(R.dimen.white_noise_timer_end_time_suffix_gap),
                ),
        )
        Text(
            text = stringResource(R.string.white_noise_timer_expected_suffix),
            style = baseStyle,
        )
    }
}

/**
 * Draws the minute ruler on a Canvas and turns horizontal drags and accessibility progress actions
 * into new minute values sent through onValueChange. The drawn selection follows the selected
 * parameter, not the gesture, so the ruler moves only once the caller passes the new value back.
 */
@Composable
internal fun MinuteRuler(
    selected: Int,
    onValueChange: (Int) -> Unit,
    modifier: Modifier,
) {
    val density = LocalDensity.current
    // Each dimension is converted to pixels with the current density on every composition, because
    // both the drag maths and the drawing work in px.
    val tickSpacingPx =
        with(density) {
            dimensionResource(R.dimen.white_noise_timer_tick_spacing).toPx()
        }
    val minorHeightPx =
        with(density) {
            dimensionResource(R.dimen.white_noise_timer_tick_minor_height).toPx()
        }
    val majorHeightPx =
        with(density) {
            dimensionResource(R.dimen.white_noise_timer_tick_major_height).toPx()
        }
    val selectedHeightPx =
        with(density) {
            dimensionResource(R.dimen.white_noise_timer_tick_selected_height).toPx()
        }
    val tickWidthPx =
        with(density) {
            dimensionResource(R.dimen.white_noise_timer_tick_width).toPx()
        }
    val selectedWidthPx =
        with(density) {
            dimensionResource(R.dimen.white_noise_timer_tick_selected_width).toPx()
        }
    // Holds the drag distance in px since the gesture began. It is kept as a State object so the
    // same holder can be handed to RulerTickDrawer below.
    val dragOffsetState = remember {
        mutableFloatStateOf(0f)
    }
    var dragOffset by dragOffsetState
    // Holds the minute value when the drag began. Steps are always counted from this value, so the
    // result depends on the total drag distance and not on how many drag callbacks ran.
    var dragStartMinutes by remember {
        mutableIntStateOf(selected)
    }
    // The pointerInput block outlives recompositions, so it reads selected and the callback
    // through these updated-state holders. That way it sees the latest values without restarting
    // the gesture detector.
    val currentSelected by rememberUpdatedState(selected)
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val sliderDescription =
        stringResource(
            R.string.white_noise_timer_ruler_description,
            selected,
        )
    // Gesture detection restarts only when tickSpacingPx changes, for example after a density or
    // resource change.
    val draggableModifier =
        modifier.pointerInput(
            tickSpacingPx,
        ) {
            // Each drag event adds deltaX to dragOffset and rounds dragOffset / tickSpacingPx to
            // whole steps. With 20 px spacing, 47 px gives 2.35, so 2 steps, and −31 px gives
            // −1.55, so −2 steps. The steps and dragStartMinutes go through
            // whiteNoiseRulerSelection and then whiteNoiseTimerClampMinutes. Consuming each change
            // keeps parents from also handling the drag. dragOffset returns to zero on start, end
            // and cancel.
            detectHorizontalDragGestures(
                onDragStart = {
                    dragOffset = 0f
                    dragStartMinutes = currentSelected
                },
                onHorizontalDrag = { change, deltaX ->
                    change.consume()
                    dragOffset += deltaX
                    val steps = (dragOffset / tickSpacingPx).roundToInt()
                    val nextMinutes =
                        whiteNoiseTimerClampMinutes(
                            whiteNoiseRulerSelection(dragStartMinutes, steps),
                        )
                    if (nextMinutes != currentSelected) {
                        // The callback fires only when the clamped value differs from the current
                        // selection, so sub-tick movement and drags past the clamp limit send no
                        // repeated updates.
                        currentOnValueChange(nextMinutes)
                    }
                },
                onDragEnd = { dragOffset = 0f },
                onDragCancel = { dragOffset = 0f },
            )
        }
    // Exposes the ruler as one adjustable node. Its description embeds the selected minutes, and
    // its state description is the bare number.
    val semanticsModifier =
        draggableModifier.semantics(mergeDescendants = false) {
            contentDescription = sliderDescription
            stateDescription = "$selected"
            setProgress { delta ->
                // A positive delta raises the minutes: one tick the other way from a drag right.
                val steps = -delta.sign.roundToInt()
                val nextValue =
                    whiteNoiseRulerSelection(
                        selected,
                        steps,
                    )
                // Returning true reports the action as handled, and false means the step left the
                // value unchanged. The comparison uses the unclamped value, and clamping applies
                // only to the value sent to the callback.
                if (nextValue != selected) {
                    currentOnValueChange(whiteNoiseTimerClampMinutes(nextValue))
                    true
                } else {
                    false
                }
            }
        }
    // Drawing is delegated to RulerTickDrawer. It gets selected as a plain value, but
    // dragOffsetState as the state holder itself rather than its current float.
    Canvas(
        modifier = semanticsModifier,
        onDraw =
            RulerTickDrawer(
                minorHeightPx,
                majorHeightPx,
                selectedHeightPx,
                tickWidthPx,
                tickSpacingPx,
                selected,
                selectedWidthPx,
                dragOffsetState,
            ),
    )
}

/**
 * Lays out the sheet body. A top-centred column stacks the title, minute value, unit label, ruler,
 * expected end time and start button, and the close button sits over it at the top-end corner of
 * the same Box. All views read state.selectedMinutes, and user actions leave only through
 * onValueChange, onConfirm and onDismiss.
 */
@Composable
internal fun TimerSheetContent(
    state: WhiteNoiseTimerSheetState,
    fontFamily: FontFamily,
    onDismiss: () -> Unit,
    onValueChange: (Int) -> Unit,
    onConfirm: () -> Unit,
) {
    val selectedMinutes = state.selectedMinutes
    // Read from a composition local during composition, this flag gates the start button's click
    // below.
    val whiteNoiseActive = LocalWhiteNoiseActive.current
    val startDescription =
        stringResource(R.string.white_noise_timer_start_description)
    val closeDescription =
        stringResource(R.string.white_noise_timer_close)
    // Stays a Dp, and only its numeric value is passed to the close-icon draw lambda at the
    // bottom.
    val thinStroke =
        R.dimen.white_noise_timer_close_stroke_width.let {
            dimensionResource(it)
        }
    // The large minute number uses the platform sans-serif family, unlike the other texts, which
    // use the fontFamily parameter.
    val baseFontFamily = FontFamily.SansSerif
    // The outer Box lets the close button at TopEnd overlap the content column instead of taking a
    // row of its own.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = dimensionResource(R.dimen.white_noise_timer_title_top)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // A fixed-height box matching the title line height gives the title exactly one line
            // slot, whatever the font metrics.
            Box(
                modifier =
                    Modifier.height(
                        dimensionResource(R.dimen.white_noise_timer_title_line_height),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                val titleColor = Color.White
                val titleFontSize =
                    R.dimen.white_noise_timer_title_size.let {
                        WhiteNoiseUiResources.textDimensionResource(it)
                    }
                val titleLetterSpacing =
                    R.dimen.white_noise_timer_title_letter_spacing.let {
                        WhiteNoiseUiResources.textDimensionResource(it)
                    }
                val titleLineHeight =
                    R.dimen.white_noise_timer_title_line_height.let {
                        WhiteNoiseUiResources.textDimensionResource(it)
                    }
                Text(
                    text = stringResource(R.string.white_noise_timer_title),
                    color = titleColor,
                    fontFamily = fontFamily,
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = titleLetterSpacing,
                    lineHeight = titleLineHeight,
                    textAlign = TextAlign.Center,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                )
            }
            Spacer(
                modifier =
                    Modifier.height(
                        dimensionResource(R.dimen.white_noise_timer_title_value_gap),
                    ),
            )
            val valueColor = Color.White
            val valueFontSize =
                R.dimen.white_noise_timer_value_size.let {
                    WhiteNoiseUiResources.textDimensionResource(it)
                }
            val valueLetterSpacing =
                R.dimen.white_noise_timer_value_letter_spacing.let {
                    WhiteNoiseUiResources.textDimensionResource(it)
                }
            val valueLineHeight =
                R.dimen.white_noise_timer_value_line_height.let {
                    WhiteNoiseUiResources.textDimensionResource(it)
                }
            // Centring and trimming line-height space on both sides keeps the large digits
            // vertically centred in their fixed-height slot.
            val textStyle =
                TextStyle(
                    lineHeightStyle =
                        LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.Both,
                        ),
                    platformStyle =
                        PlatformTextStyle(
                            includeFontPadding = false,
                        ),
                )
            // Shows selectedMinutes as-is, with no clamping. The fixed height sets the slot used
            // for spacing. wrapContentHeight with unbounded = true lets the text measure taller
            // than that slot and stay centred on it, so the surrounding gaps do not change with
            // font size.
            Text(
                text = selectedMinutes.toString(),
                color = valueColor,
                fontFamily = baseFontFamily,
                fontSize =
                    valueFontSize,
                fontWeight = FontWeight.Medium,
                letterSpacing = valueLetterSpacing,
                lineHeight = valueLineHeight,
                modifier =
                    Modifier
                        .height(dimensionResource(R.dimen.white_noise_timer_value_box_height))
                        .wrapContentHeight(
                            align = Alignment.CenterVertically,
                            unbounded = true,
                        ),
                maxLines = 1,
                style = textStyle,
                textAlign = TextAlign.Center,
            )
            Spacer(
                modifier =
                    Modifier.height(
                        dimensionResource(R.dimen.white_noise_timer_value_unit_gap),
                    ),
            )
            // The unit label uses the same secondary colour as the end-time row.
            Text(
                text = stringResource(R.string.white_noise_timer_minutes),
                color = colorResource(R.color.white_noise_timer_secondary_text),
                fontFamily = fontFamily,
                fontSize =
                    R.dimen.white_noise_timer_unit_size.let {
                        WhiteNoiseUiResources.textDimensionResource(it)
                    },
                fontWeight = FontWeight.Medium,
                letterSpacing =
                    R.dimen.white_noise_timer_unit_letter_spacing.let {
                        WhiteNoiseUiResources.textDimensionResource(it)
                    },
                lineHeight =
                    R.dimen.white_noise_timer_unit_line_height.let {
                        WhiteNoiseUiResources.textDimensionResource(it)
                    },
                textAlign = TextAlign.Center,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
            )
            Spacer(
                modifier =
                    Modifier.height(
                        dimensionResource(R.dimen.white_noise_timer_unit_ruler_gap),
                    ),
            )
            // The ruler gets selectedMinutes and the caller's onValueChange directly. The number
            // above and the end time below change only after the caller updates the state.
            MinuteRuler(
                selected = selectedMinutes,
                onValueChange = onValueChange,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal =
                                dimensionResource(R.dimen.white_noise_timer_ruler_horizontal_padding),
                        ).height(dimensionResource(R.dimen.white_noise_timer_ruler_height)),
            )
            Spacer(
                modifier =
                    Modifier.height(
                        dimensionResource(R.dimen.white_noise_timer_ruler_end_time_gap),
                    ),
            )
            // ExpectedEndTime clamps to 1..120 on its own. A value outside that range therefore
            // shows a clamped end time while the number above shows the raw value.
            ExpectedEndTime(
                minutes = selectedMinutes,
                fontFamily = fontFamily,
            )
            Spacer(
                modifier =
                    Modifier.height(
                        dimensionResource(R.dimen.white_noise_timer_end_time_button_gap),
                    ),
            )
            // Start button
            Box(
                modifier =
                    Modifier
                        .size(
                            width =
                                dimensionResource(R.dimen.white_noise_timer_button_width),
                            height =
                                dimensionResource(R.dimen.white_noise_timer_button_height),
                        ).clip(CircleShape)
                        .background(colorResource(R.color.white_noise_timer_button_background))
                        .border(
                            width =
                                dimensionResource(R.dimen.white_noise_timer_button_border_width),
                            brush = somoGlassBorderBrush(),
                            shape = CircleShape,
                        ).clickable(
                            onClick =
                                { if (whiteNoiseActive) onConfirm() },
                        ).semantics(mergeDescendants = false) {
                            // Gives the start button its spoken label. The clickable above calls
                            // onConfirm only while whiteNoiseActive is true. Otherwise a tap is
                            // accepted but does nothing.
                            contentDescription = startDescription
                        },
                contentAlignment = Alignment.Center,
            ) {
                // The visible label is drawn centred inside the circular button, in white, with
                // the sheet's font.
                Text(
                    text = stringResource(R.string.white_noise_timer_start),
                    color = Color.White,
                    fontFamily = fontFamily,
                    fontSize =
                        R.dimen.white_noise_timer_button_text_size.let {
                            WhiteNoiseUiResources.textDimensionResource(it)
                        },
                    fontWeight = FontWeight.Medium,
                    letterSpacing =
                        R.dimen.white_noise_timer_button_letter_spacing.let {
                            WhiteNoiseUiResources.textDimensionResource(it)
                        },
                    lineHeight =
                        R.dimen.white_noise_timer_button_text_line_height.let {
                            WhiteNoiseUiResources.textDimensionResource(it)
                        },
                    textAlign = TextAlign.Center,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                )
            }
        }
        // Close button
        Box(
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = dimensionResource(R.dimen.white_noise_timer_close_touch_top),
                        end = dimensionResource(R.dimen.white_noise_timer_close_touch_end),
                    ).size(dimensionResource(R.dimen.white_noise_timer_close_touch_size))
                    .clickable(onClick = onDismiss)
                    .semantics(mergeDescendants = false) {
                        // The outer box, sized by close_touch_size and padded from the top-end
                        // corner, is the hit area that receives the click and this label. The
                        // drawn circle inside uses its own visual size.
                        contentDescription = closeDescription
                    },
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier =
                    Modifier
                        .size(dimensionResource(R.dimen.white_noise_timer_close_visual_size))
                        .clip(CircleShape)
                        .background(colorResource(R.color.white_noise_timer_close_background))
                        .border(
                            width =
                                dimensionResource(R.dimen.white_noise_timer_close_border_width),
                            brush = somoGlassBorderBrush(),
                            shape = CircleShape,
                        ),
                contentAlignment = Alignment.Center,
            ) {
                // The cross icon comes from WhiteNoiseDrawLambda, built from the stroke width's dp
                // number and 12. A new lambda is created and invoked on the Canvas draw scope on
                // every draw.
                Canvas(
                    modifier =
                        Modifier.size(
                            dimensionResource(R.dimen.white_noise_timer_close_icon_size),
                        ),
                    onDraw = {
                        WhiteNoiseDrawLambda(thinStroke.value, 12).invoke(this)
                    },
                )
            }
        }
    }
}

/**
 * Shows or hides the timer sheet from state.isVisible with a slide-up-and-fade animation, and
 * routes the system back press to onDismiss while the sheet is visible. Its content is
 * TimerSheetAnimatedContent, which receives the same state, callbacks, font and densityScale.
 */
@Composable
internal fun WhiteNoiseTimerSheet(
    state: WhiteNoiseTimerSheetState,
    densityScale: Float,
    fontFamily: FontFamily,
    onDismiss: () -> Unit,
    onValueChange: (Int) -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier,
) {
    val visible = state.isVisible
    val whiteNoiseActive = LocalWhiteNoiseActive.current
    // Enabled only while visible, so back presses fall through to other handlers when the sheet is
    // hidden. While it is shown, back calls the same onDismiss that is passed to the content.
    BackHandler(
        enabled = visible,
        onBack = onDismiss,
    )
    LaunchedEffect(visible, whiteNoiseActive) {
    }
    // Both durations are in milliseconds from integer resources. The enter value drives both the
    // slide-in and the fade-in, and the exit value drives both parts of the exit.
    val enterDurationMillis = integerResource(R.integer.white_noise_timer_sheet_enter_ms)
    val exitDurationMillis = integerResource(R.integer.white_noise_timer_sheet_exit_ms)
    // Entering starts one full content height below the resting position and slides up while
    // fading in. Exiting slides down by the full height while fading out. The slides use
    // FastOutSlowInEasing, and the fades use tween's default easing.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter =
            slideInVertically(
                initialOffsetY = { fullHeight -> fullHeight },
                animationSpec =
                    tween(
                        durationMillis =
                            enterDurationMillis,
                        easing = FastOutSlowInEasing,
                    ),
            ) +
                fadeIn(
                    animationSpec =
                        tween(enterDurationMillis),
                ),
        exit =
            slideOutVertically(
                targetOffsetY = { fullHeight -> fullHeight },
                animationSpec =
                    tween(
                        durationMillis =
                            exitDurationMillis,
                        easing = FastOutSlowInEasing,
                    ),
            ) +
                fadeOut(
                    animationSpec =
                        tween(
                            durationMillis =
                                exitDurationMillis,
                        ),
                ),
    ) {
        // This content is composed only while the sheet is visible or its exit animation is still
        // running, and it is removed from composition once hidden.
        TimerSheetAnimatedContent(
            densityScale = densityScale,
            state = state,
            fontFamily = fontFamily,
            onDismiss = onDismiss,
            onValueChange = onValueChange,
            onConfirm = onConfirm,
        )
    }
}
