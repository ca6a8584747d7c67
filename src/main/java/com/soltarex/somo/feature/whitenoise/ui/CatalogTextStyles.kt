/*
 * Provides shared text styles, remembered font families and an animated bottom-sheet container for
 * bedtime panels. The styles drop platform font padding. The font helpers load a family once per
 * context. The scaffold intercepts back while visible and slides and fades its surface in and out,
 * with durations taken from integer resources. It caps the sheet's width and height at the given
 * sizes or at dimension resource defaults.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.whitenoise.R

/**
 * Disabling includeFontPadding stops extra platform space being added above and below the glyphs,
 * so text sits on its layout bounds.
 */
val bedtimeTitleStyle = TextStyle(
    platformStyle = PlatformTextStyle(
        includeFontPadding = false
    )
)

/**
 * Centre alignment with no trimming splits extra line height evenly above and below each line,
 * including the first and last.
 */
val bedtimeBodyStyle = TextStyle(
    platformStyle = PlatformTextStyle(
        includeFontPadding = false
    ),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None
    )
)

@Composable
fun rememberBedtimeMediumFont(): FontFamily {
    val context = LocalContext.current
    // Keyed on context, so the family is loaded again only when the context changes, not on every
    // recomposition.
    return remember(context) { FontFamily(getFont(context, SomoFont.PING_FANG_SC_MEDIUM)) }
}

@Composable
fun rememberBedtimeRegularFont(): FontFamily {
    val context = LocalContext.current
    return remember(context) { FontFamily(getFont(context, SomoFont.PING_FANG_SC_REGULAR)) }
}

/**
 * Pass null for maxWidth or sheetHeight to use the resource defaults. The content is laid out in a
 * Column capped at the sheet height.
 */
@Composable
fun BedtimeSheetScaffold(
    visible: Boolean,
    onBack: () -> Unit,
    modifier: Modifier,
    maxWidth: Dp?,
    sheetHeight: Dp?,
    content: @Composable ColumnScope.() -> Unit
) {
    // Back presses are taken only while the sheet is visible, so a hidden sheet leaves back
    // navigation to the rest of the screen.
    BackHandler(enabled = visible, onBack = onBack)
    val enterMillis = integerResource(R.integer.white_noise_timer_sheet_enter_ms)
    val exitMillis = integerResource(R.integer.white_noise_timer_sheet_exit_ms)
    val cornerRadius = dimensionResource(R.dimen.white_noise_bedtime_sheet_corner_radius)
    // Explicit sizes win over the resource defaults
    val sheetMaxWidth = maxWidth ?: dimensionResource(R.dimen.white_noise_bedtime_sheet_max_width)
    val sheetMaxHeight = sheetHeight ?: dimensionResource(R.dimen.white_noise_bedtime_sheet_height)
    // Offsets of { it } equal the full content height, so the sheet slides in from, and out to,
    // just below its own bottom edge while fading.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = enterMillis,
                easing = FastOutSlowInEasing
            ),
            initialOffsetY = { it }
        ) + fadeIn(animationSpec = tween(durationMillis = enterMillis)),
        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = exitMillis,
                easing = FastOutSlowInEasing
            ),
            targetOffsetY = { it }
        ) + fadeOut(animationSpec = tween(durationMillis = exitMillis))
    ) {
        // The no-op clickable without indication consumes taps on the sheet, so they do not reach
        // clickable content behind it.
        Surface(
            modifier = Modifier
                .widthIn(max = sheetMaxWidth)
                .fillMaxWidth()
                .navigationBarsPadding()
                .imePadding()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                ),
            color = Color(0xf7ffffff),
            shape = RoundedCornerShape(cornerRadius),
            shadowElevation = 18.dp
        ) {
            // heightIn only sets a maximum, so shorter content makes the sheet shorter.
            Column(
                modifier = Modifier.heightIn(max = sheetMaxHeight),
                content = content
            )
        }
    }
}
