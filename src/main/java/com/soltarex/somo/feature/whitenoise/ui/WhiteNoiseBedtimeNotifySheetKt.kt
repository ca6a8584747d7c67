/*
 * Builds the bedtime-notification prompt sheet: a title, a subtitle that carries the formatted
 * bedtime, a mock phone screen with a sample notification card and a primary button drawn over it,
 * a secondary text action, and a close button pinned to the sheet's top-right corner.
 * WhiteNoiseBedtimeNotifySheet computes one scale factor from the screen size and a design
 * reference size. It passes that factor to BedtimeSheetScaffold for the sheet height and down
 * through every composable here, so each dimension and text size read from resources is multiplied
 * by it. The enabled flag reaches the primary button and the secondary text, and both skip their
 * callbacks while it is false.
 */
@file:JvmName("WhiteNoiseBedtimeNotifySheetKt")

package com.soltarex.somo.feature.whitenoise.ui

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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.whitenoise2.BedtimeTime
import com.soltarex.somo.basework.common.R as CommonR
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.whitenoise.R
import kotlin.math.min

/**
 * Lays out the sheet body inside the caller's Box. The Column stacks the texts and the hero
 * section from top to bottom. The close button is emitted after the Column as a sibling, so it
 * draws above it. scope must be the BoxScope of that enclosing Box, because the close button uses
 * it to align itself to the top end. At a scale of 1f every size equals its resource value.
 */
@Composable
public fun BedtimeNotifySheetContent(
    scope: BoxScope,
    scale: Float,
    uiState: BedtimeTime,
    onClose: () -> Unit,
    onSecondaryClick: () -> Unit,
    onConfirm: () -> Unit,
    enabled: Boolean
) {
    // The medium family is used only for the title and subtitle; the regular family is passed down
    // to the card, the button and the secondary text.
    val mediumFont = rememberBedtimeMediumFont()
    val regularFont = rememberBedtimeRegularFont()

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each vertical gap is a resource dimension times scale, so the whole stack shrinks
        // evenly; with scale 0.8, a 40dp gap becomes 32dp.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.white_noise_bedtime_notify_title_top) * scale))

        // textDimensionResource yields a text unit that is multiplied by scale just like the Dp
        // sizes, which keeps the text in proportion to the layout around it.
        Text(
            text = stringResource(R.string.white_noise_bedtime_notify_title),
            color = colorResource(R.color.white_noise_bedtime_notify_title_text),
            fontSize = textDimensionResource(R.dimen.white_noise_bedtime_notify_title_size).times(scale),
            fontFamily = mediumFont,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = textDimensionResource(R.dimen.white_noise_bedtime_notify_title_line_height).times(scale),
            style = bedtimeBodyStyle
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.white_noise_bedtime_notify_subtitle_top_gap) * scale))

        // The bedtime from uiState.format() is substituted into the subtitle resource's format
        // argument.
        Text(
            text = stringResource(R.string.white_noise_bedtime_notify_subtitle, uiState.format()),
            color = colorResource(R.color.white_noise_bedtime_subtitle_text),
            fontSize = textDimensionResource(R.dimen.white_noise_bedtime_notify_subtitle_size).times(scale),
            fontFamily = mediumFont,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = bedtimeTitleStyle
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.white_noise_bedtime_notify_hero_top_gap) * scale))

        // All three children are aligned to the top center of a Box with a fixed scaled height, so
        // they overlap. The phone preview is drawn first. The card is drawn on top of it, pushed
        // down by the card top inset. The button is drawn last and is placed by its own top
        // padding within the section.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.white_noise_bedtime_notify_hero_section_height) * scale),
            contentAlignment = Alignment.TopCenter
        ) {
            NotifyPhonePreview(
                scale = scale
            )
            NotifyCard(
                scale = scale,
                regularFont = regularFont,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.white_noise_bedtime_notify_card_top_inset) * scale)
            )
            NotifyPrimaryButton(
                scale = scale,
                regularFont = regularFont,
                onConfirm = onConfirm,
                enabled = enabled
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.white_noise_bedtime_notify_secondary_top_gap) * scale))

        // The remembered lambda is rebuilt only when enabled or onSecondaryClick changes; while
        // enabled is false, the text still receives taps but the callback is skipped.
        Text(
            text = stringResource(R.string.white_noise_bedtime_notify_secondary),
            modifier = Modifier.clickable(onClick = remember(enabled, onSecondaryClick) {
                { if (enabled) onSecondaryClick() }
            }),
            color = colorResource(R.color.white_noise_bedtime_notify_secondary_text),
            fontSize = textDimensionResource(R.dimen.white_noise_bedtime_notify_secondary_text_size).times(scale),
            fontFamily = regularFont,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = bedtimeTitleStyle
        )
    }

    // The close button sits outside the Column, so the enclosing Box places it rather than the
    // vertical flow.
    NotifySheetCloseButton(
        scope = scope,
        scale = scale,
        onClose = onClose
    )
}

/**
 * Draws the phone outline as a fixed-size rounded rectangle with a vertical gradient fill and a
 * three-stop gradient border. Both use the same corner radius, so the border follows the clipped
 * shape.
 */
@Composable
fun NotifyPhonePreview(
    scale: Float
) {
    val corner = dimensionResource(R.dimen.white_noise_bedtime_notify_hero_corner) * scale
    Box(
        modifier = Modifier
            .width(dimensionResource(R.dimen.white_noise_bedtime_notify_hero_width) * scale)
            .height(dimensionResource(R.dimen.white_noise_bedtime_notify_hero_height) * scale)
            .clip(RoundedCornerShape(corner))
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        colorResource(R.color.white_noise_bedtime_notify_phone_fill_top),
                        colorResource(R.color.white_noise_bedtime_notify_phone_fill_bottom)
                    )
                )
            )
            .border(
                width = dimensionResource(R.dimen.white_noise_bedtime_notify_hero_border_width) * scale,
                brush = Brush.verticalGradient(
                    listOf(
                        colorResource(R.color.white_noise_bedtime_notify_phone_border_start),
                        colorResource(R.color.white_noise_bedtime_notify_phone_border_middle),
                        colorResource(R.color.white_noise_bedtime_notify_phone_border_end)
                    )
                ),
                shape = RoundedCornerShape(corner)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The two notch pieces share one color, and notchDotSize is both the dot's diameter and
        // the bar's height, so the bar reads as a pill with the same thickness as the dot.
        val notchColor = colorResource(R.color.white_noise_bedtime_notify_notch)
        val notchBarWidth = dimensionResource(R.dimen.white_noise_bedtime_notify_notch_bar_width) * scale
        val notchDotSize = dimensionResource(R.dimen.white_noise_bedtime_notify_notch_dot_size) * scale
        // align(TopCenter) overrides the Box's TopStart default for this Row only, which centers
        // the notch horizontally with a scaled gap from the top edge.
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(
                    top = dimensionResource(R.dimen.white_noise_bedtime_notify_notch_top) * scale
                ),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.white_noise_bedtime_notify_notch_gap) * scale),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .width(notchBarWidth)
                    .height(notchDotSize)
                    .clip(CircleShape)
                    .background(notchColor)
            )
            Box(
                modifier = Modifier
                    .size(notchDotSize)
                    .clip(CircleShape)
                    .background(notchColor)
            )
        }
    }
}

/**
 * Draws a sample notification card: the icon, then a column with a header row (app name at the
 * start, time at the end) above the body text. The caller's modifier comes first, so its top
 * padding offsets the card inside the hero before the width and height apply. Clip comes before
 * background and padding, so the fill is rounded and the padding only insets the content.
 */
@Composable
fun NotifyCard(
    scale: Float,
    regularFont: FontFamily,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .width(dimensionResource(R.dimen.white_noise_bedtime_notify_card_width) * scale)
            .height(dimensionResource(R.dimen.white_noise_bedtime_notify_card_height) * scale)
            .clip(RoundedCornerShape(dimensionResource(R.dimen.white_noise_bedtime_notify_card_corner) * scale))
            .background(colorResource(R.color.white_noise_bedtime_notify_card_bg))
            .padding(
                start = dimensionResource(R.dimen.white_noise_bedtime_notify_card_padding_start) * scale,
                end = dimensionResource(R.dimen.white_noise_bedtime_notify_card_padding_end) * scale
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.white_noise_bedtime_notify_icon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.white_noise_bedtime_notify_card_icon_size) * scale)
        )

        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.white_noise_bedtime_notify_card_icon_text_gap) * scale))

        // weight(1f) gives the text column all the width left after the icon and the gap, so long
        // body text wraps instead of widening the card.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.white_noise_bedtime_notify_card_text_gap) * scale),
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the app name to the start and the time to the end of the
            // full-width header row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.white_noise_bedtime_notify_app_name),
                    color = colorResource(R.color.white_noise_bedtime_notify_app_name_text),
                    fontSize = textDimensionResource(R.dimen.white_noise_bedtime_notify_card_app_name_size).times(scale),
                    fontFamily = regularFont,
                    fontWeight = FontWeight.Normal,
                    style = bedtimeTitleStyle
                )
                Text(
                    text = stringResource(R.string.white_noise_bedtime_notify_time),
                    color = colorResource(R.color.white_noise_bedtime_notify_body_text),
                    fontSize = textDimensionResource(R.dimen.white_noise_bedtime_notify_card_time_size).times(scale),
                    fontFamily = regularFont,
                    fontWeight = FontWeight.Normal,
                    lineHeight = textDimensionResource(R.dimen.white_noise_bedtime_notify_card_time_line_height).times(scale),
                    style = bedtimeTitleStyle
                )
            }
            Text(
                text = stringResource(R.string.white_noise_bedtime_notify_body),
                color = colorResource(R.color.white_noise_bedtime_notify_body_text),
                fontSize = textDimensionResource(R.dimen.white_noise_bedtime_notify_card_body_size).times(scale),
                fontFamily = regularFont,
                fontWeight = FontWeight.Normal,
                lineHeight = textDimensionResource(R.dimen.white_noise_bedtime_notify_card_body_line_height).times(scale),
                style = bedtimeTitleStyle
            )
        }
    }
}

/**
 * Draws the full-width confirm button with equal side margins. The parent aligns it to the top, so
 * its top padding alone sets its vertical position within the hero section.
 */
@Composable
fun NotifyPrimaryButton(
    scale: Float,
    regularFont: FontFamily,
    onConfirm: () -> Unit,
    enabled: Boolean
) {
    // Padding is applied before height, clip, background and clickable, so the margins stay
    // outside the colored, tappable area and the press ripple stays within the rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.white_noise_bedtime_notify_button_side_margin) * scale,
                top = dimensionResource(R.dimen.white_noise_bedtime_notify_button_top_in_section) * scale,
                end = dimensionResource(R.dimen.white_noise_bedtime_notify_button_side_margin) * scale
            )
            .height(dimensionResource(R.dimen.white_noise_bedtime_notify_button_height) * scale)
            .clip(RoundedCornerShape(dimensionResource(R.dimen.white_noise_bedtime_notify_button_corner) * scale))
            .background(colorResource(R.color.white_noise_bedtime_button_confirm_bg))
            .clickable(onClick = remember(enabled, onConfirm) {
                { if (enabled) onConfirm() }
            }),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.white_noise_bedtime_notify_primary),
            color = colorResource(R.color.white_noise_bedtime_button_text),
            fontSize = textDimensionResource(R.dimen.white_noise_bedtime_notify_button_text_size).times(scale),
            fontFamily = regularFont,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = bedtimeTitleStyle
        )
    }
}

/**
 * Places the glass close button at the top end of the enclosing Box; with(scope) is needed because
 * align is available only inside BoxScope.
 */
@Composable
fun NotifySheetCloseButton(
    scope: BoxScope,
    scale: Float,
    onClose: () -> Unit
) {
    SomoGlassButton(
        painterResource(CommonR.drawable.bar_close),
        contentDescription = stringResource(R.string.white_noise_bedtime_close),
        onClick = onClose,
        modifier = with(scope) {
            // Alignment comes before the padding, so the padding moves the button inward from the
            // top-right corner by the scaled close offsets.
            Modifier.align(Alignment.TopEnd)
        }.padding(
            top = dimensionResource(R.dimen.white_noise_bedtime_notify_close_top) * scale,
            end = dimensionResource(R.dimen.white_noise_bedtime_notify_close_end) * scale
        ),
        size = dimensionResource(R.dimen.white_noise_bedtime_notify_close_size) * scale,
        iconSize = dimensionResource(R.dimen.white_noise_bedtime_notify_close_icon_size) * scale
    )
}

/**
 * Public entry point. It computes the scale, then gives the scaffold a sheet height scaled by that
 * factor and content that wraps BedtimeNotifySheetContent in a Box. onConfirm and onDismiss both
 * default to onClick, and the scaffold's back action also calls onClick.
 */
@Composable
fun WhiteNoiseBedtimeNotifySheet(
    visible: Boolean,
    uiState: BedtimeTime,
    onClick: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    onConfirm: () -> Unit = onClick,
    onDismiss: () -> Unit = onClick
) {
    LaunchedEffect(visible, enabled) {
    }

    // Scale the design down (never up) so the sheet fits the current screen.
    val configuration = LocalConfiguration.current
    // .value drops the Dp unit so the design size can be divided into the configuration's screen
    // sizes, which are plain dp counts.
    val designWidth = dimensionResource(R.dimen.white_noise_bedtime_notify_design_width).value
    val designHeight = dimensionResource(R.dimen.white_noise_bedtime_notify_design_height).value
    // The scale is keyed on the screen size and the design values, so it is recomputed after a
    // rotation or resize. Taking the smaller of the two ratios keeps both width and height within
    // the screen. Example with a 400x800 dp design: a 360x740 screen gives min(0.9, 0.925) = 0.9.
    // A screen larger than the design in both directions gives a ratio above 1, which is capped to
    // 1.
    val scale = remember(configuration.screenWidthDp, configuration.screenHeightDp, designWidth, designHeight) {
        min(
            configuration.screenWidthDp.toFloat() / designWidth,
            configuration.screenHeightDp.toFloat() / designHeight
        )
            .let { if (it > 1f) 1f else it }

    }

    BedtimeSheetScaffold(
        visible = visible,
        onBack = onClick,
        modifier = modifier,
        maxWidth = Dp.Unspecified,
        sheetHeight = dimensionResource(R.dimen.white_noise_bedtime_notify_sheet_height) * scale,
        content = { Box {
            // this is the BoxScope of the wrapping Box, which the content needs to align its close
            // button.
            BedtimeNotifySheetContent(
                scope = this,
                scale = scale,
                uiState = uiState,
                onClose = onConfirm,
                onSecondaryClick = onDismiss,
                onConfirm = onCancel,
                enabled = enabled
            )
        } }
    )
}
