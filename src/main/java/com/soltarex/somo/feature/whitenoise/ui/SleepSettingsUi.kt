/*
 * Draws the sleep reminder settings screen as stateless Compose UI. Every value comes in through
 * WhiteNoiseSleepSettingsUiState or parameters, and every tap goes back out through callbacks, so
 * nothing here changes the state itself. WhiteNoiseSleepSettingsScreen stacks several layers: a
 * background image; a column with the top bar, the reminder card and, only while the reminder is
 * on, the detail card; then a scrim and two bottom sheets on top. The detail card is built from
 * SleepDetailRow and SleepRepeatDayChips, which share one text style, the cached fonts and the
 * ripple-free click modifier. Analytics reports are tied to the lifecycle being RESUMED and to
 * which overlay is open.
 */
@file:JvmName("SleepSettingsUi")

package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.soltarex.somo.basework.common.R as CommonR
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.track.uba.TrackUbaPage
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.whitenoise.R

import app.whitenoise2.BedtimeTime
import app.whitenoise2.WeekdayUtils as WeekDays
import app.util.CommonUtils

/**
 * One icon–label–value row of the detail card. The label keeps its natural width, while the value
 * takes all remaining width and is right-aligned, so a long value is the part that gets cut with
 * an ellipsis. A null onClick leaves the row without any click handling or accessibility action; a
 * non-null one attaches noRippleClickable with the label as its click label. The arrow and its gap
 * are only added when showArrow is true, so the value then ends short of the row edge.
 */
@Composable
fun SleepDetailRow(
    iconRes: Int,
    label: String,
    value: String,
    showArrow: Boolean,
    onClick: (() -> Unit)?,
) {
    val bodyFontFamily = rememberBedtimeRegularFont()
    // heightIn keeps every row at least rowMinHeight tall, so the time and repeat rows line up
    // even when the text is shorter.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = SleepDimens.rowMinHeight)
            .then(if (onClick != null) Modifier.noRippleClickable(label, onClick) else Modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(SleepDimens.iconSize),
        )
        Spacer(modifier = Modifier.width(SleepDimens.iconGap))
        SleepDetailText(
            text = label,
            color = colorResource(R.color.white_noise_sleep_detail_label_text),
            fontFamily = bodyFontFamily,
        )
        Spacer(modifier = Modifier.width(SleepDimens.valueGap))
        SleepDetailText(
            text = value,
            color = colorResource(R.color.white_noise_sleep_detail_value_text),
            fontFamily = bodyFontFamily,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.End,
        )
        if (showArrow) {
            Spacer(modifier = Modifier.width(SleepDimens.arrowGap))
            Image(
                painter = painterResource(id = R.drawable.wn_sleep_ic_arrow),
                contentDescription = null,
                modifier = Modifier.size(
                    width = SleepDimens.arrowWidth,
                    height = SleepDimens.arrowHeight,
                ),
            )
        }
    }
}

/**
 * Single-line text for the detail rows: maxLines 1 with Ellipsis means any overflow is cut rather
 * than wrapped. textAlign defaults to null so the label keeps the style's alignment and only the
 * value passes End. Explicit color, size and font override the matching fields of
 * bedtimeBodyStyle, because named Text parameters take precedence over style.
 */
@Composable
fun SleepDetailText(
    text: String,
    color: Color,
    fontFamily: FontFamily,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = SleepDimens.detailFontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        textAlign = textAlign,
        lineHeight = SleepDimens.detailLineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = bedtimeBodyStyle,
    )
}

/**
 * Card holding the reminder title, a one-line subtitle and the on/off switch. It passes isEnabled
 * and onReminderToggle straight to SleepReminderSwitch, so the card shows whatever the caller
 * holds and has no state of its own.
 */
@Composable
fun SleepReminderCard(isEnabled: Boolean, onReminderToggle: (Boolean) -> Unit) {
    val windowSize = WhiteNoiseUiResources.currentWhiteNoiseWindowSize()
    // Minimum card height follows the width left between the side paddings
    val controlHeight = (windowSize.width.dp - SleepDimens.sidePadding * 2) / 4.9041095f
    val title = stringResource(id = R.string.white_noise_sleep_reminder_title)
    val subtitle = stringResource(id = R.string.white_noise_sleep_reminder_subtitle)
    val titleColor = colorResource(id = R.color.white_noise_sleep_title_text)
    val titleFontFamily = rememberSleepSemiBoldFont()
    val bodyFontFamily = rememberBedtimeRegularFont()

    // Modifier order matters here. The outer padding insets the card from the screen edges before
    // clip and background, so the rounded shape and colour sit inside the side margins. The second
    // padding comes after them and insets the content inside the coloured area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SleepDimens.sidePadding)
            .heightIn(min = controlHeight)
            .clip(RoundedCornerShape(SleepDimens.cardCornerRadius))
            .background(colorResource(id = R.color.white_noise_sleep_card_bg))
            .padding(
                horizontal = SleepDimens.cardPaddingHorizontal,
                vertical = SleepDimens.cardPaddingVertical,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all space the switch and gap do not use, so the
            // switch always keeps its fixed size at the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(SleepDimens.cardSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = titleColor,
                    fontSize = SleepDimens.titleFontSize,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = titleFontFamily,
                    lineHeight = SleepDimens.titleLineHeight,
                    style = bedtimeBodyStyle,
                )
                WhiteNoiseSingleLineText(
                    text = subtitle,
                    textStyle = bedtimeBodyStyle.merge(
                        TextStyle(
                            color = colorResource(id = R.color.white_noise_sleep_subtitle_text),
                            fontSize = SleepDimens.subtitleFontSize,
                            fontWeight = FontWeight.Normal,
                            fontFamily = bodyFontFamily,
                            lineHeight = SleepDimens.subtitleLineHeight,
                        ),
                    ),
                )
            }
            Spacer(modifier = Modifier.width(SleepDimens.sectionGap))
            SleepReminderSwitch(
                checked = isEnabled,
                onCheckedChange = onReminderToggle,
            )
        }
    }
}

/**
 * Detail card shown under the reminder card: a time row, a divider, a repeat row with an arrow,
 * and the day chips. The chips expand under the repeat row only while isRepeatExpanded is true.
 * All taps are forwarded unchanged. Expanding or collapsing the chips is decided by the caller
 * through isRepeatExpanded, not by onRepeatClick here.
 */
@Composable
fun SleepReminderDetailCard(
    timeText: String,
    repeatText: String,
    selectedDays: Set<Int>,
    isRepeatExpanded: Boolean,
    onTimeClick: () -> Unit,
    onRepeatClick: () -> Unit,
    onDaysChange: (Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SleepDimens.sidePadding)
            .clip(RoundedCornerShape(SleepDimens.cardCornerRadius))
            .background(colorResource(id = R.color.white_noise_sleep_card_bg))
            .padding(
                horizontal = SleepDimens.cardPaddingHorizontal,
                vertical = SleepDimens.cardPaddingVertical,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SleepDetailRow(
            iconRes = R.drawable.wn_sleep_ic_time,
            label = stringResource(id = R.string.white_noise_sleep_detail_time_label),
            value = timeText,
            showArrow = false,
            onClick = onTimeClick,
        )
        Spacer(modifier = Modifier.height(SleepDimens.dividerSpacing))
        // Thin full-width divider built from a filled Box, with dividerSpacing above and below it
        // so both rows sit the same distance from the line.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(SleepDimens.dividerHeight)
                .background(colorResource(id = R.color.white_noise_sleep_detail_divider)),
        )
        Spacer(modifier = Modifier.height(SleepDimens.dividerSpacing))
        SleepDetailRow(
            iconRes = R.drawable.wn_sleep_ic_repeat,
            label = stringResource(id = R.string.white_noise_sleep_detail_repeat_label),
            value = repeatText,
            showArrow = true,
            onClick = onRepeatClick,
        )
        AnimatedVisibility(
            visible = isRepeatExpanded,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            SleepRepeatDayChips(
                selectedDays = selectedDays,
                onDaysChange = onDaysChange,
            )
        }
    }
}

/**
 * Custom toggle drawn as a rounded track with a circular thumb. It has no local checked state: a
 * tap only calls onCheckedChange with the opposite of the current value. The thumb and colour move
 * once the caller passes the new checked value back in.
 */
@Composable
fun SleepReminderSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    val onTrackColor = colorResource(id = R.color.white_noise_sleep_switch_track_on)
    val offTrackColor = colorResource(id = R.color.white_noise_sleep_switch_track_off)
    // The track colour and thumb position both animate over 180ms, so they move together when
    // checked flips.
    val trackColor by animateColorAsState(
        targetValue = if (checked) onTrackColor else offTrackColor,
        animationSpec = tween(durationMillis = 180),
        label = "sleepSwitchTrack",
    )
    // The thumb's x-offset runs from thumbInset when off to switchWidth − thumbSize − thumbInset
    // when on, leaving the same inset on both ends. For example, with a 51dp track, 27dp thumb and
    // 2dp inset, the on position is 22dp.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) SleepDimens.switchWidth - SleepDimens.thumbSize - SleepDimens.thumbInset else SleepDimens.thumbInset,
        animationSpec = tween(durationMillis = 180),
        label = "sleepSwitchThumb",
    )
    // The click label follows checked, so accessibility services announce the action for the
    // current state rather than a fixed text.
    val actionDescription = stringResource(
        id = if (checked) {
            R.string.white_noise_sleep_reminder_switch_on
        } else {
            R.string.white_noise_sleep_reminder_switch_off
        },
    )

    Box(
        modifier = Modifier
            .size(width = SleepDimens.switchWidth, height = SleepDimens.switchHeight)
            .clip(RoundedCornerShape(SleepDimens.switchCornerRadius))
            .background(trackColor)
            .noRippleClickable(actionDescription) {
                onCheckedChange(!checked)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = thumbOffset)
                .size(SleepDimens.thumbSize)
                .clip(CircleShape)
                .background(colorResource(id = R.color.white_noise_sleep_switch_thumb)),
        )
    }
}

/**
 * One circular chip per day in WeekDays.dayRange. Each chip gets weight(1f) and aspectRatio(1f),
 * so the chips share the row width equally and stay round whatever the screen width. A chip shows
 * the day number as text, while its accessibility label is looked up from the week label array at
 * index day − 1. A day with no matching label gets a null label and no click label. A tap reports
 * only the day number; the set is never changed here, so a chip's colours change only after the
 * caller passes a new selectedDays.
 */
@Composable
fun SleepRepeatDayChips(
    selectedDays: Set<Int>,
    onDaysChange: (Int) -> Unit,
) {
    val dayLabels = stringArrayResource(id = R.array.white_noise_sleep_week_labels)
    val selectedChipBackground = colorResource(id = R.color.white_noise_sleep_day_chip_selected_bg)
    val selectedChipText = colorResource(id = R.color.white_noise_sleep_day_chip_selected_text)
    val unselectedChipBackground = colorResource(id = R.color.white_noise_sleep_day_chip_bg)
    val unselectedChipText = colorResource(id = R.color.white_noise_sleep_day_chip_text)
    val chipFontFamily = rememberSleepSemiBoldFont()

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SleepDimens.chipSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        WeekDays.dayRange.forEach { day ->
            val isSelected = day in selectedDays
            Box(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .background(if (isSelected) selectedChipBackground else unselectedChipBackground)
                    .noRippleClickable(
                        label = dayLabels.getOrNull(day - 1),
                        onClick = {
                            onDaysChange(day)
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = day.toString(),
                    color = if (isSelected) selectedChipText else unselectedChipText,
                    fontSize = SleepDimens.chipFontSize,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = chipFontFamily,
                    letterSpacing = SleepDimens.chipLetterSpacing,
                    lineHeight = SleepDimens.chipLineHeight,
                    style = bedtimeBodyStyle,
                )
            }
        }
    }
}

/**
 * Full-screen 40% black layer that fades in and out over 180ms, the same duration as the switch
 * animation. It is placed after the content and before the sheets so it dims the content behind
 * them.
 */
@Composable
fun SleepSettingsScrim(visible: Boolean) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(durationMillis = 180)),
        exit = fadeOut(animationSpec = tween(durationMillis = 180)),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f)),
        )
    }
}

/**
 * Fixed-height bar with a glass back button at the left and a title. The title is centred on the
 * whole bar width, not on the space beside the button, so it stays centred regardless of the
 * button's size.
 */
@Composable
fun SleepSettingsTopBar(onBack: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(SleepDimens.topBarHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        SomoGlassButton(
            painter = painterResource(id = CommonR.drawable.bar_back),
            contentDescription = stringResource(id = R.string.white_noise_sleep_settings_back),
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = SleepDimens.backButtonStart),
            size = SleepDimens.backButtonSize,
        )
        Text(
            text = stringResource(id = R.string.white_noise_sleep_settings_title),
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(id = R.color.white_noise_sleep_title_text),
            fontSize = SleepDimens.topBarTitleFontSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily = rememberSleepSemiBoldFont(),
            lineHeight = SleepDimens.topBarTitleLineHeight,
            style = bedtimeBodyStyle,
        )
    }
}

/**
 * Root of the screen. It reads flags from state, sends analytics reports through LaunchedEffect
 * blocks keyed on the lifecycle and overlay flags, and then lays out the page. Children of the
 * outer Box are drawn in order: background, content column, scrim, time sheet, notify sheet. Later
 * ones therefore cover earlier ones, and both sheets are pinned to the bottom edge.
 */
@Composable
fun WhiteNoiseSleepSettingsScreen(
    state: WhiteNoiseSleepSettingsUiState,
    onBack: () -> Unit,
    onReminderToggle: (Boolean) -> Unit,
    onTimeClick: () -> Unit,
    onRepeatClick: () -> Unit,
    onDaysChange: (Int) -> Unit,
    onTimeSheetValueChange: (BedtimeTime) -> Unit,
    onTimeSheetConfirm: () -> Unit,
    onTimeSheetDismiss: () -> Unit,
    onNotifyConfirm: () -> Unit,
    onNotifyDismiss: () -> Unit,
) {
    val isEnabled = state.isReminderEnabled
    val isTimeSheetVisible = state.isTimeSheetVisible
    val isNotifyIntroVisible = state.isNotifyIntroVisible

    TrackUbaPage(
        pageName = "white_noise_sleep_setting_page",
        moduleName = "main_page",
        pageViewPointId = 120134,
        pageEndPointId = 120135,
    )
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collecting the lifecycle's state flow makes isResumed recompose whenever the screen moves in
    // or out of RESUMED, which is what the effects below are keyed on.
    val isResumed = lifecycleOwner.lifecycle.currentStateFlow
        .collectAsState()
        .value
        .isAtLeast(Lifecycle.State.RESUMED)
    // Keyed only on isResumed, so the page-view and popup start-time reports are sent again each
    // time the screen comes back to RESUMED, for example after returning from another screen.
    // Nothing is sent when it drops below RESUMED.
    LaunchedEffect(isResumed) {
        if (isResumed) {
            WhiteNoiseTrackingManager.reportPopupShowStartTime()
            WhiteNoiseTrackingManager.reportSleepSettingPv()
        }
    }
    // Fires when the notify intro opens while resumed, and again if the screen resumes with it
    // still open.
    LaunchedEffect(isResumed, isNotifyIntroVisible) {
        if (isResumed && isNotifyIntroVisible) {
            WhiteNoiseTrackingManager.reportSetPop3Show()
        }
    }
    LaunchedEffect(isResumed, isTimeSheetVisible) {
        if (isResumed && isTimeSheetVisible) {
            WhiteNoiseTrackingManager.reportTimeSelectorPopupShow()
        }
    }
    // The repeat frame counts as shown only when the reminder is on, the chips are expanded and
    // neither overlay covers them. Because the effect is keyed on this combined boolean, closing a
    // sheet over expanded chips turns it back to true and reports the frame again.
    val shouldReportRepeatShow =
        isEnabled &&
            state.isRepeatExpanded &&
            !isTimeSheetVisible &&
            !isNotifyIntroVisible
    LaunchedEffect(isResumed, shouldReportRepeatShow) {
        if (isResumed && shouldReportRepeatShow) {
            WhiteNoiseTrackingManager.reportSetRepeatFrameShow()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = CommonR.drawable.chat_new_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = SleepDimens.topPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SleepSettingsTopBar(onBack = onBack)
            Spacer(modifier = Modifier.height(SleepDimens.topBarGap))
            SleepReminderCard(
                isEnabled = isEnabled,
                onReminderToggle = onReminderToggle,
            )
            // The detail card and its gap exist only while the reminder is enabled; turning it off
            // removes them from the layout entirely.
            if (isEnabled) {
                Spacer(modifier = Modifier.height(SleepDimens.repeatSectionGap))
                val selectedDays = state.repeatDays
                // For example, if every day in WeekDays.allDays is selected, the single every-day
                // string is shown. Otherwise, a selection of {5, 1, 3} is sorted to 1, 3, 5 and
                // mapped to the labels at indexes 0, 2 and 4, joined with the separator. Days
                // without a label are dropped, and an empty selection joins to an empty string.
                val isEveryDay = selectedDays.containsAll(WeekDays.allDays)
                val everyDayText = stringResource(id = R.string.white_noise_sleep_detail_repeat_value)
                val repeatSeparator = stringResource(id = R.string.white_noise_sleep_repeat_separator)
                val dayLabels = stringArrayResource(id = R.array.white_noise_sleep_week_labels)
                // Remembered on every input, including the resource strings, so the text is
                // rebuilt when the selection or the locale's strings change, and not on each
                // recomposition.
                val repeatText = remember(selectedDays, isEveryDay, everyDayText, repeatSeparator, dayLabels) {
                    if (isEveryDay) {
                        everyDayText
                    } else {
                        selectedDays.sorted().mapNotNull { dayLabels.getOrNull(it - 1) }.joinToString(separator = repeatSeparator)
                    }
                }
                // The card shows the saved bedtime. The time sheet below edits pendingBedtime
                // instead, so the card does not change while the sheet is open and the user is
                // scrolling values.
                SleepReminderDetailCard(
                    timeText = state.bedtime.format(),
                    repeatText = repeatText,
                    selectedDays = selectedDays,
                    isRepeatExpanded = state.isRepeatExpanded,
                    onTimeClick = onTimeClick,
                    onRepeatClick = onRepeatClick,
                    onDaysChange = onDaysChange,
                )
            }
        }

        SleepSettingsScrim(visible = isTimeSheetVisible || isNotifyIntroVisible)

        // Edits are reported through onTimeSheetValueChange and committed only by
        // onTimeSheetConfirm; dismissing leaves it to the caller what happens to the pending
        // value.
        WhiteNoiseBedtimeTimeSheet(
            visible = isTimeSheetVisible,
            time = state.pendingBedtime,
            onDismiss = onTimeSheetDismiss,
            onTimeChange = onTimeSheetValueChange,
            onConfirm = onTimeSheetConfirm,
            modifier = Modifier.align(Alignment.BottomCenter),
        )

        // Tapping the sheet's title or description calls the same handler as dismissing it.
        WhiteNoiseBedtimeNotifySheet(
            visible = isNotifyIntroVisible,
            uiState = state.bedtime,
            onClick = onNotifyDismiss,
            onCancel = onNotifyConfirm,
            modifier = Modifier.align(Alignment.BottomCenter),
            onConfirm = onNotifyDismiss,
            onDismiss = onNotifyDismiss,
        )
    }
}

@Composable
fun Modifier.noRippleClickable(label: String?, onClick: () -> Unit): Modifier {
    val interactionSource = remember { MutableInteractionSource() }
    return clickable(
        interactionSource = interactionSource,
        indication = null,
        onClickLabel = label,
        onClick = onClick,
    )
}

/**
 * Caches the semibold font family per Context through remember, so recompositions reuse the same
 * FontFamily. It is loaded again only if LocalContext changes.
 */
@Composable
fun rememberSleepSemiBoldFont(): FontFamily {
    val context = LocalContext.current
    return remember(context) {
        CommonUtils.createFontFamily(context, SomoFont.PING_FANG_SC_SEMIBOLD)
    }
}
