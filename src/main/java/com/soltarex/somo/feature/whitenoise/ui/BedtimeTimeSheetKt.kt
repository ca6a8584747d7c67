/*
 * Renders a sheet for picking a bedtime hour and minute, shrunk to fit smaller screens.
 * WhiteNoiseBedtimeTimeSheet computes one scale factor, which sets the sheet height and is passed
 * down so sizes, paddings and font sizes in the content shrink together. The content stacks a
 * title, a subtitle, two looping wheel columns and cancel/confirm buttons, and overlays a close
 * button in the top-end corner. Each wheel reports the value in its middle row as it scrolls. The
 * wheel area merges that value with the other part of the current time before calling
 * onTimeChange.
 */
@file:JvmName("BedtimeTimeSheetKt")

package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.ui.somoGlassBorderBrush
import com.soltarex.somo.feature.whitenoise.R
import app.whitenoise2.BedtimeTime

@Composable
internal fun WhiteNoiseBedtimeTimeSheet(
    visible: Boolean,
    time: BedtimeTime,
    onDismiss: () -> Unit,
    onTimeChange: (BedtimeTime) -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    LaunchedEffect(visible, enabled) {
    }
    val configuration = LocalConfiguration.current
    // Takes the smaller of the width ratio against 402dp and the height ratio against 874dp,
    // capped at 1, so the layout only shrinks and never grows. Example: a 360x800dp screen gives
    // 360/402 ≈ 0.896 and 800/874 ≈ 0.915, so scale ≈ 0.896. Keying on both dimensions recomputes
    // it after rotation or a resize.
    val scale = remember(configuration.screenWidthDp, configuration.screenHeightDp) {
        minOf(
            configuration.screenWidthDp / BEDTIME_SHEET_WIDTH_DP,
            configuration.screenHeightDp / 874f,
        )
            .coerceAtMost(1f)
    }
    // The sheet height uses the same factor, so 366dp at scale 1 becomes about 328dp at scale
    // 0.896. The content below is laid out against that height.
    BedtimeSheetScaffold(
        visible = visible,
        onBack = onDismiss,
        modifier = modifier,
        maxWidth = Dp.Unspecified,
        sheetHeight = (BEDTIME_SHEET_TOTAL_HEIGHT_DP * scale).dp,
    ) { Box {
        BedtimeTimeSheetContent(
            scale = scale,
            time = time,
            onDismiss = onDismiss,
            onTimeChange = onTimeChange,
            onConfirm = onConfirm,
            enabled = enabled,
        )
    } }
}

/**
 * Uses a BoxScope receiver so the close button can align to the top-end corner of the scaffold's
 * Box. Because the button is emitted after the Column, it is drawn above the column content.
 */
@Composable
private fun BoxScope.BedtimeTimeSheetContent(
    scale: Float,
    time: BedtimeTime,
    onDismiss: () -> Unit,
    onTimeChange: (BedtimeTime) -> Unit,
    onConfirm: () -> Unit,
    enabled: Boolean,
) {
    val titleFontFamily = rememberBedtimeMediumFont()
    val buttonFontFamily = rememberBedtimeRegularFont()
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(modifier = Modifier.height((26f * scale).dp))
        Text(
            text = stringResource(R.string.white_noise_bedtime_title),
            color = colorResource(R.color.white_noise_bedtime_title_text),
            fontWeight = FontWeight.Medium,
            fontSize = (20f * scale).sp,
            lineHeight = (24f * scale).sp,
            textAlign = TextAlign.Center,
            fontFamily = titleFontFamily,
            style = bedtimeTitleStyle,
        )
        Spacer(modifier = Modifier.height((7f * scale).dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy((4f * scale).dp),
        ) {
            Image(
                painter = painterResource(R.drawable.ic_white_noise_bedtime_bed),
                contentDescription = null,
                modifier = Modifier.size((18f * scale).dp),
            )
            Text(
                text = stringResource(R.string.white_noise_bedtime_subtitle),
                color = colorResource(R.color.white_noise_bedtime_subtitle_text),
                fontWeight = FontWeight.Medium,
                fontSize = (14f * scale).sp,
                fontFamily = titleFontFamily,
                style = bedtimeBodyStyle,
            )
        }
        Spacer(modifier = Modifier.height((25f * scale).dp))
        // The enabled flag is not passed here, so the wheels call onTimeChange whether or not
        // enabled is true. Only the three click handlers check it.
        BedtimeWheelArea(
            scale = scale,
            time = time,
            onTimeChange = onTimeChange,
            selectedFontFamily = titleFontFamily,
            idleFontFamily = buttonFontFamily,
        )
        Spacer(modifier = Modifier.height((30f * scale).dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = (36f * scale).dp),
            horizontalArrangement = Arrangement.spacedBy((9f * scale).dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons take weight 1f, so they split the row width equally after the 36dp side
            // padding and the 9dp gap, all scaled.
            BedtimeTimeSheetButton(
                text = stringResource(R.string.white_noise_bedtime_cancel),
                backgroundColor = colorResource(R.color.white_noise_bedtime_button_cancel_bg),
                fontFamily = buttonFontFamily,
                scale = scale,
                onClick = { if (enabled) onDismiss() },
                modifier = Modifier.weight(1f),
            )
            BedtimeTimeSheetButton(
                text = stringResource(R.string.white_noise_bedtime_confirm),
                backgroundColor = colorResource(R.color.white_noise_bedtime_button_confirm_bg),
                fontFamily = buttonFontFamily,
                scale = scale,
                onClick = { if (enabled) onConfirm() },
                modifier = Modifier.weight(1f),
            )
        }
    }
    // Dismisses through the same onDismiss as the cancel button, with the same enabled check.
    BedtimeTimeSheetCloseButton(
        scale = scale,
        onClick = { if (enabled) onDismiss() },
    )
}

@Composable
private fun BedtimeWheelArea(
    scale: Float,
    time: BedtimeTime,
    onTimeChange: (BedtimeTime) -> Unit,
    selectedFontFamily: FontFamily,
    idleFontFamily: FontFamily,
) {
    // With three visible rows and two gaps, the wheel is 3×40 + 2×8 = 136dp tall at scale 1. The
    // middle row spans 48dp to 88dp, which matches the two divider offsets, so the dividers
    // bracket the selected row.
    val itemHeight = (BEDTIME_WHEEL_ITEM_HEIGHT_DP * scale).dp
    val itemSpacing = (8f * scale).dp
    val wheelHeight = itemHeight * 3f + itemSpacing * 2f
    val topDividerOffset = itemHeight + itemSpacing
    val bottomDividerOffset = itemHeight * 2f + itemSpacing
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(wheelHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = (14f * scale).dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The hour itself is passed as selectedValue, and BedtimeWheelColumn uses it as a list
            // index. The callback is remembered against time, so a new hour is always paired with
            // the current minute.
            BedtimeWheelColumn(
                values = hours,
                selectedValue = time.hour,
                labelFormat = stringResource(R.string.white_noise_bedtime_hour_format),
                selectedFontFamily = selectedFontFamily,
                idleFontFamily = idleFontFamily,
                itemHeight = itemHeight,
                itemSpacing = itemSpacing,
                selectedFontSize = 18f * scale,
                idleFontSize = 24f * scale,
                onValueCenteredChange = remember(onTimeChange, time) {
                    { hour: Int -> onTimeChange(BedtimeTime(hour, time.minute)) }
                },
                modifier = Modifier.weight(1f),
            )
            // The minute column is positioned by the minute's index in MINUTE_OPTIONS, falling
            // back to index 0 when the minute is not found. Its callback keeps the current hour
            // and replaces only the minute.
            BedtimeWheelColumn(
                values = BedtimeTime.MINUTE_RANGE.toList(),
                selectedValue = BedtimeTime.MINUTE_OPTIONS.indexOf(time.minute).takeIf { it >= 0 } ?: 0,
                labelFormat = stringResource(R.string.white_noise_bedtime_minute_format),
                selectedFontFamily = selectedFontFamily,
                idleFontFamily = idleFontFamily,
                itemHeight = itemHeight,
                itemSpacing = itemSpacing,
                selectedFontSize = 18f * scale,
                idleFontSize = 24f * scale,
                onValueCenteredChange = remember(onTimeChange, time) {
                    { minute: Int -> onTimeChange(BedtimeTime(time.hour, minute)) }
                },
                modifier = Modifier.weight(1f),
            )
        }
        BedtimeWheelDividerScaled(
            scale = scale,
            offsetY = topDividerOffset,
        )
        BedtimeWheelDividerScaled(
            scale = scale,
            offsetY = bottomDividerOffset,
        )
    }
}

@Composable
private fun BedtimeWheelColumn(
    values: List<Int>,
    selectedValue: Int,
    labelFormat: String,
    selectedFontFamily: FontFamily,
    idleFontFamily: FontFamily,
    itemHeight: Dp,
    itemSpacing: Dp,
    selectedFontSize: Float,
    idleFontSize: Float,
    onValueCenteredChange: (Int) -> Unit,
    modifier: Modifier,
) {
    // Builds an effectively endless wheel: the list holds 400 copies of values and starts scrolled
    // to copy 200, leaving room to scroll either way. values must be non-empty, because every
    // index is reduced modulo its size.
    val loopSize = values.size
    val loopStartIndex = remember(loopSize) { loopSize * 200 }
    // Subtracting 1 puts the selected entry in the middle row, one below the first visible item.
    // Example: 24 values and selectedValue 7 give a first visible index of 4800 + 7 − 1 = 4806, so
    // the centred index is 4807, and 4807 mod 24 is 7.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = loopStartIndex + selectedValue - 1,
    )
    // Treats the item just below the first visible one as centred. This holds because the column
    // is exactly three rows tall and snap flinging settles items on row boundaries. While a drag
    // is in progress, a partly visible top item still counts as first.
    val centeredIndex by remember(listState) {
        derivedStateOf { listState.firstVisibleItemIndex + 1 }
    }
    // Runs on the first composition as well as on every later change of the centred index. The
    // initial position is therefore reported back through the callback once, right away.
    LaunchedEffect(centeredIndex) {
        onValueCenteredChange(values[centeredIndex.mod(loopSize)])
    }
    val selectedColor = colorResource(R.color.white_noise_bedtime_wheel_selected_text)
    val idleColor = colorResource(R.color.white_noise_bedtime_wheel_idle_text)
    val flingBehavior = rememberSnapFlingBehavior(listState)
    val arrangement = Arrangement.spacedBy(itemSpacing)
    LazyColumn(
        modifier = modifier.height(itemSpacing * 2 + itemHeight * 3),
        state = listState,
        flingBehavior = flingBehavior,
        verticalArrangement = arrangement,
    ) {
        // The item at index maps to values[index % loopSize], so neighbouring copies join
        // seamlessly, for example the last value followed by the first.
        items(loopSize * 400) { index ->
            val value = values[index % loopSize]
            // The centred row switches to the selected colour, size and font family. The sizes
            // passed in are 18sp selected and 24sp idle before scaling. lineHeight reuses the item
            // height's dp number as sp, so each text line matches the row height.
            val isSelected = index == centeredIndex
            Text(
                text = labelFormat.format(value),
                color = if (isSelected) selectedColor else idleColor,
                fontSize = if (isSelected) selectedFontSize.sp else idleFontSize.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = if (isSelected) selectedFontFamily else idleFontFamily,
                lineHeight = itemHeight.value.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun BedtimeTimeSheetButton(
    text: String,
    backgroundColor: Color,
    fontFamily: FontFamily,
    scale: Float,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The clip comes before background and clickable, so the fill and the press indication both
    // follow the rounded corners.
    Box(
        modifier = modifier
            .height((BEDTIME_BUTTON_HEIGHT_DP * scale).dp)
            .clip(RoundedCornerShape((20f * scale).dp))
            .background(backgroundColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = colorResource(R.color.white_noise_bedtime_button_text),
            fontSize = (16f * scale).sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            style = bedtimeBodyStyle,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun BoxScope.BedtimeWheelDividerScaled(
    scale: Float,
    offsetY: Dp,
) {
    // The top padding pushes this hairline down to offsetY inside the wheel Box. The horizontal
    // padding matches the wheel row's 14dp inset, so the line spans the same width as the columns.
    Box(
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(top = offsetY)
            .fillMaxWidth()
            .padding(horizontal = (14f * scale).dp)
            .height((0.5f * scale).dp)
            .background(colorResource(R.color.white_noise_bedtime_wheel_divider)),
    )
}

@Composable
private fun BoxScope.BedtimeTimeSheetCloseButton(
    scale: Float,
    onClick: () -> Unit,
) {
    // All close-button sizes are scaled copies of fixed dp constants: a 44dp touch box around a
    // 34dp visible circle, holding a small drawn dot.
    val outerSize = (BEDTIME_CLOSE_BUTTON_OUT_SIZE_DP * scale).dp
    val innerSize = (BEDTIME_CLOSE_BUTTON_IN_SIZE_DP * scale).dp
    val dotSize = (BEDTIME_CLOSE_DOT_SIZE_DP * scale).dp
    val ringBorderWidth = (BEDTIME_CLOSE_RING_BORDER_WIDTH_DP * scale).dp
    val dotEndPadding = (BEDTIME_CROSS_END_PADDING_DP * scale).dp
    val dotTopPadding = (BEDTIME_CROSS_TOP_PADDING_DP * scale).dp
    val dotStartPadding = 0.dp
    // The touch target is larger than the visible circle, so its offsets are reduced by the difference.
    val dotEndPaddingPx = (dotEndPadding - (innerSize - outerSize) / 2).coerceAtLeast(dotStartPadding)
    // At scale 1, the 44dp box extends (44 − 34)/2 = 5dp beyond the circle on each side. The end
    // padding therefore becomes 26 − 5 = 21dp and the top padding 24 − 5 = 19dp, which leaves the
    // circle's edge at 26dp and 24dp from the corner. The floor at 0dp stops either padding from
    // going negative.
    val dotTopPaddingPx = (dotTopPadding - (innerSize - outerSize) / 2).coerceAtLeast(dotStartPadding)
    val contentDescription = stringResource(R.string.white_noise_bedtime_close)
    // The larger outer Box receives the click and the accessibility label, because the visible
    // content is only a ring and a dot with no text.
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(
                top = dotTopPaddingPx,
                end = dotEndPaddingPx,
            )
            .size(innerSize)
            .clickable(onClick = onClick)
            .semantics { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        // The circle is filled with white at 0.67 alpha and given a ring border from
        // somoGlassBorderBrush, both clipped to a circle.
        Box(
            modifier = Modifier
                .size(outerSize)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.67f))
                .border(
                    width = ringBorderWidth,
                    brush = somoGlassBorderBrush(),
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The canvas is 13.91dp square at scale 1. drawCircle without a centre draws at the
            // canvas centre, and the radius of half the dot size gives a 1.6dp black dot at scale
            // 1.
            Canvas(
                modifier = Modifier.size((BEDTIME_CLOSE_DOT_SIZE_IN_DP * scale).dp),
            ) {
                drawCircle(
                    color = Color.Black,
                    radius = dotSize.toPx() / 2f,
                )
            }
        }
    }
}

/**
 * The hour list is built once at file level rather than on each recomposition. The minute list, by
 * contrast, is rebuilt from MINUTE_RANGE in every call.
 */
private val hours = BedtimeTime.HOUR_RANGE.toList()
/**
 * Reference width for the scale factor, with the sheet drawn at full size only on screens at least
 * 402dp wide and tall enough. It is internal, so code elsewhere in the module can read it.
 */
internal const val BEDTIME_SHEET_WIDTH_DP = 402f
/**
 * Unscaled sheet height that the scale factor multiplies to get sheetHeight.
 */
private const val BEDTIME_SHEET_TOTAL_HEIGHT_DP = 366f
private const val BEDTIME_WHEEL_ITEM_HEIGHT_DP = 40f
private const val BEDTIME_BUTTON_HEIGHT_DP = 58f
private const val BEDTIME_CLOSE_BUTTON_OUT_SIZE_DP = 34f
private const val BEDTIME_CLOSE_BUTTON_IN_SIZE_DP = 44f
private const val BEDTIME_CLOSE_DOT_SIZE_DP = 1.6f
private const val BEDTIME_CLOSE_RING_BORDER_WIDTH_DP = 4.97f
private const val BEDTIME_CLOSE_DOT_SIZE_IN_DP = 13.91f
private const val BEDTIME_CROSS_END_PADDING_DP = 26f
private const val BEDTIME_CROSS_TOP_PADDING_DP = 24f
