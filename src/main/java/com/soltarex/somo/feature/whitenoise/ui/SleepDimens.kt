/*
 * Exposes each sizing value of the sleep settings screen as a composable getter, so the object
 * caches nothing: every read resolves the resource again in the current composition and picks up
 * the configuration then in effect. Dp values go through dimensionResource and text values through
 * textDimensionResource, and because the getters are composable they can only be read from
 * composable code.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.soltarex.somo.feature.whitenoise.R

/**
 * Sizes of the sleep settings screen, read from the dimension resources (values/dimens.xml):
 * dp sizes as [Dp], sp sizes as [TextUnit]. (SleepDimens.java is an older set of constants under
 * other names and stays out of the build.)
 */
object SleepDimens {
    /**
     * dimensionResource reads the resource's pixel size and divides it by the current density to
     * give Dp; no getter here is derived from another, so changing one resource affects only its
     * own getter.
     */
    val sidePadding: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_side_padding)
    val cardCornerRadius: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_card_corner_radius)
    val cardPaddingHorizontal: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_card_padding_horizontal)
    val cardPaddingVertical: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_card_padding_vertical)
    val cardSpacing: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_card_spacing)
    /**
     * Text sizes use textDimensionResource instead of dimensionResource, so they come back as the
     * TextUnit that Text and TextStyle take for fontSize.
     */
    val titleFontSize: TextUnit @Composable get() = textDimensionResource(R.dimen.white_noise_sleep_title_font_size)
    /**
     * Line height is also a TextUnit, so it pairs with titleFontSize in one TextStyle; each has
     * its own resource and can change without the other.
     */
    val titleLineHeight: TextUnit @Composable get() = textDimensionResource(R.dimen.white_noise_sleep_title_line_height)
    val subtitleFontSize: TextUnit @Composable get() = textDimensionResource(R.dimen.white_noise_sleep_subtitle_font_size)
    val subtitleLineHeight: TextUnit @Composable get() = textDimensionResource(R.dimen.white_noise_sleep_subtitle_line_height)
    /**
     * sectionGap and repeatSectionGap are separate resources, so the general gap and the repeat
     * section's gap can differ.
     */
    val sectionGap: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_section_gap)
    val rowMinHeight: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_row_min_height)
    val iconSize: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_icon_size)
    val iconGap: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_icon_gap)
    val valueGap: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_value_gap)
    val arrowGap: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_arrow_gap)
    val arrowWidth: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_arrow_width)
    val arrowHeight: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_arrow_height)
    /**
     * The detail text's size and line height come from their own resources, apart from the title
     * and subtitle pairs.
     */
    val detailFontSize: TextUnit @Composable get() = textDimensionResource(R.dimen.white_noise_sleep_detail_font_size)
    val detailLineHeight: TextUnit @Composable get() = textDimensionResource(R.dimen.white_noise_sleep_detail_line_height)
    val dividerSpacing: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_divider_spacing)
    val dividerHeight: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_divider_height)
    /**
     * The switch width, height, corner radius, thumb size and thumb inset are five independent
     * resources; nothing here relates them, so how the thumb sits in the track depends only on the
     * values in the resource file.
     */
    val switchWidth: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_switch_width)
    val switchHeight: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_switch_height)
    val switchCornerRadius: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_switch_corner_radius)
    val thumbSize: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_thumb_size)
    val thumbInset: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_thumb_inset)
    val chipSpacing: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_chip_spacing)
    val chipFontSize: TextUnit @Composable get() = textDimensionResource(R.dimen.white_noise_sleep_chip_font_size)
    /**
     * Letter spacing is a TextUnit too, so it can go straight into a TextStyle's letterSpacing
     * beside chipFontSize and chipLineHeight.
     */
    val chipLetterSpacing: TextUnit @Composable get() = textDimensionResource(R.dimen.white_noise_sleep_chip_letter_spacing)
    val chipLineHeight: TextUnit @Composable get() = textDimensionResource(R.dimen.white_noise_sleep_chip_line_height)
    /**
     * topBarHeight, backButtonStart and backButtonSize are read independently of each other and of
     * topPadding and topBarGap.
     */
    val topBarHeight: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_top_bar_height)
    val backButtonStart: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_back_button_start)
    val backButtonSize: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_back_button_size)
    /**
     * The top bar title has its own size and line height, separate from titleFontSize and
     * titleLineHeight.
     */
    val topBarTitleFontSize: TextUnit @Composable get() = textDimensionResource(R.dimen.white_noise_sleep_top_bar_title_font_size)
    val topBarTitleLineHeight: TextUnit @Composable get() = textDimensionResource(R.dimen.white_noise_sleep_top_bar_title_line_height)
    val topPadding: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_top_padding)
    val topBarGap: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_top_bar_gap)
    val repeatSectionGap: Dp @Composable get() = dimensionResource(R.dimen.white_noise_sleep_repeat_section_gap)
}
