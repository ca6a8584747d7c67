/*
 * Lays out a full-screen report view: a blurred cover image under a vertical gradient, a back
 * button near the top, a clipped body area and a pill-shaped chat button at the bottom. Positions
 * come from design dimensions multiplied by a scale factor that is never above 1. Status and
 * navigation bar insets set minimum offsets so the top and bottom controls stay clear of the
 * system bars. The body's top and bottom are derived from the back and chat buttons' positions, so
 * it fills the space between them. Callers supply the fonts, data and callbacks, and the function
 * keeps no state.
 */
@file:JvmName("WhiteNoiseReportComposables")
@file:JvmMultifileClass

package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.ui.somoGlassBorderBrush
import com.soltarex.somo.feature.whitenoise.R
import app.whitenoise2.WhiteNoisePlayerData

@Composable
internal fun WhiteNoiseCompanionReportScreen(
    backgroundData: Any,
    onBackClick: () -> Unit,
    onChatClick: () -> Unit,
    chatDescription: String,
    primaryFont: FontFamily,
    secondaryFont: FontFamily,
    reportChatData: WhiteNoiseCompanionReport,
    reportContent: WhiteNoisePlayerData
) {
    // The constraints give maxWidth and maxHeight, which drive every scaled position below.
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The smaller of the width and height ratios wins, capped at 1 so large screens never
        // enlarge the design; e.g. a 360 by 800 box against a 400 by 800 design gives min(0.9, 1,
        // 1) = 0.9.
        val scale = minOf(
            maxWidth.value / dimensionResource(R.dimen.white_noise_player_design_width).value,
            maxHeight.value / dimensionResource(R.dimen.white_noise_player_screen_design_height).value,
            1f
        )
        val navTop = dimensionResource(R.dimen.white_noise_player_nav_top_padding)
        val statusTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        // Uses the scaled design y unless the status bar plus navTop reaches lower, so the back
        // button is never drawn under the status bar.
        val backY = maxOf(
            (dimensionResource(R.dimen.white_noise_report_back_y).value * scale).dp,
            statusTop + navTop
        )
        val chatHeight = dimensionResource(R.dimen.white_noise_report_chat_height)
        // Only the height ratio, capped at 1, scales the design bottom gap, and the navigation bar
        // inset plus navTop is the floor.
        val chatBottom = maxOf(
            (
                dimensionResource(R.dimen.white_noise_report_chat_bottom).value *
                    (maxHeight.value / dimensionResource(R.dimen.white_noise_player_screen_design_height).value).coerceAtMost(1f)
                ).dp,
            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + navTop
        )
        // The body starts one navTop gap below the bottom edge of the back button.
        val contentTop = backY + dimensionResource(R.dimen.white_noise_player_top_button_size) + navTop
        // The body ends one navTop gap above the top of the chat button.
        val contentBottom = maxHeight - chatBottom - chatHeight - navTop

        // Drawn first so the overlay and controls that follow sit above it.
        WhiteNoiseCoverImage(
            backgroundData,
            null,
            Modifier.fillMaxSize(),
            dimensionResource(R.dimen.white_noise_report_background_blur)
        )
        // The three-colour gradient runs top to bottom over the image.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(R.color.white_noise_report_overlay_top),
                            colorResource(R.color.white_noise_report_overlay_middle),
                            colorResource(R.color.white_noise_report_overlay_bottom)
                        )
                    )
                )
        )
        // Only x is scaled here, because backY already includes the scale and the inset floor.
        ReportBackButton(
            modifier = Modifier.offset(
                x = dimensionResource(R.dimen.white_noise_report_back_x) * scale,
                y = backY
            ),
            onClick = onBackClick
        )
        // The body starts below the back button and never gets a negative height.
        ReportBodyLayout(
            dimensionResource(R.dimen.white_noise_report_content_top) * scale - contentTop,
            Modifier
                .align(Alignment.TopCenter)
                .offset(y = contentTop - navTop)
                .fillMaxWidth()
                .height((contentBottom - contentTop).coerceAtLeast(0.dp) + navTop)
                .clipToBounds()
                .padding(start = navTop, top = navTop, end = navTop)
        ) {
            // The wrapping box starts navTop above contentTop and adds navTop to its height, and
            // its top padding of navTop then puts the content exactly at contentTop; e.g.
            // contentTop 100 and navTop 16 give an offset of 84 plus 16 of padding. Its first
            // argument, the scaled design top minus contentTop, turns negative when the computed
            // top sits lower than the design.
            ReportBodyContent(primaryFont, secondaryFont, reportChatData, reportContent, backgroundData)
        }
        // The button is bottom-centred and lifted by chatBottom. Clipping before the background
        // and border keeps both inside the rounded shape, and the semantics give screen readers
        // chatDescription.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = chatBottom)
                .size(
                    dimensionResource(R.dimen.white_noise_report_chat_width),
                    dimensionResource(R.dimen.white_noise_report_chat_height)
                )
                .clip(CircleShape)
                .background(
                    color = colorResource(R.color.white_noise_report_chat_background)
                )
                .border(
                    width = 1.dp,
                    brush = somoGlassBorderBrush(),
                    shape = CircleShape
                )
                .clickable(onClick = { onChatClick() })
                .semantics { contentDescription = chatDescription },
            contentAlignment = Alignment.Center
        ) {
            // Turning off includeFontPadding lets the given line height alone set the label's
            // vertical centring.
            Text(
                text = stringResource(R.string.white_noise_report_chat),
                color = Color.White,
                fontSize = WhiteNoiseUiResources.textDimensionResource(
                    R.dimen.white_noise_report_chat_size
                ),
                lineHeight = WhiteNoiseUiResources.textDimensionResource(
                    R.dimen.white_noise_report_chat_line_height
                ),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                fontFamily = primaryFont,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )
        }
    }
}
