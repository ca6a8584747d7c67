@file:JvmName("WhiteNoiseReportComposables")
@file:JvmMultifileClass

package com.soltarex.somo.feature.whitenoise.ui

import androidx.annotation.DimenRes
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.whitenoise2.WhiteNoisePlayerData
import com.soltarex.somo.feature.whitenoise.R
import java.util.Locale
import kotlin.math.roundToInt

/** A design dimension scaled to the screen. */
@Composable
fun dimenDp(@DimenRes resId: Int, scale: Float): Dp = dimensionResource(resId) * scale

/** The screen against the design size, capped at 1, so the report only ever shrinks. */
@Composable
fun BoxWithConstraintsScope.screenScale(): Float {
    val designWidth = dimensionResource(R.dimen.white_noise_player_design_width)
    val designHeight = dimensionResource(R.dimen.white_noise_player_screen_design_height)
    return minOf(maxWidth / designWidth, maxHeight / designHeight, 1f)
}

/** The height the report has to lay out in. */
fun screenHeight(scope: BoxWithConstraintsScope): Dp = scope.maxHeight

/**
 * Stacks the report sections top to bottom, each centred, with the scaled gaps between them in
 * the order of [spacing]; the body is at least as wide as the scaled artwork and its offset.
 */
class ReportBodyMeasurePolicy(
    private val artworkHeight: Dp,
    private val spacing: List<Dp>,
    private val artworkWidth: Dp,
    private val artworkOffsetX: Dp,
    private val scale: Float,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        val artworkBounds = ((artworkWidth + artworkOffsetX).toPx() * scale).roundToInt()
        val width = maxOf(constraints.minWidth, artworkBounds, placeables.maxOfOrNull { it.width } ?: 0)
            .coerceAtMost(constraints.maxWidth)
        // The gap after section i is spacing[i] (the first gap is the one below the mark).
        val gaps = placeables.indices.map { index ->
            if (index == placeables.lastIndex || spacing.isEmpty()) 0
            else (spacing[index.coerceAtMost(spacing.lastIndex)].toPx() * scale).roundToInt()
        }
        val height = (placeables.sumOf { it.height } + gaps.sum())
            .coerceAtLeast(minOf((artworkHeight.toPx() * scale).roundToInt(), constraints.maxHeight))
            .coerceIn(constraints.minHeight, constraints.maxHeight)
        return layout(width, height) {
            var y = 0
            placeables.forEachIndexed { index, placeable ->
                placeable.placeRelative((width - placeable.width) / 2, y)
                y += placeable.height + gaps[index]
            }
        }
    }
}

/** A large number of the listened time. */
@Composable
fun ReportLargeTimeValue(value: String, textSize: Dp, scale: Float) {
    Text(
        text = value,
        fontSize = textSize.value.sp * scale,
        fontWeight = FontWeight.Medium,
        color = colorResource(R.color.white_noise_player_control_text),
        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
    )
}

/** The small unit after a number of the listened time. */
@Composable
fun ReportUnitText(text: String, scale: Float) {
    Text(
        text = text,
        fontSize = dimensionResource(R.dimen.white_noise_report_label_text_size).value.sp * scale,
        fontWeight = FontWeight.Normal,
        color = colorResource(R.color.white_noise_player_control_text_dim),
        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
    )
}

/** The whole hours listened, two digits ("01"); negative time counts as none. */
val WhiteNoiseCompanionReport.totalDurationLabel: String
    get() = String.format(Locale.US, "%02d", listenedSeconds.coerceAtLeast(0L) / 3600L)

/** The minutes listened beyond the whole hours. */
val WhiteNoiseCompanionReport.totalMinutes: Long
    get() = listenedSeconds.coerceAtLeast(0L) / 60L % 60L

/** The server's companion line when it sent one, else "N people with <scene>". */
@Composable
fun WhiteNoiseCompanionReport.resonantLabel(data: WhiteNoisePlayerData): String =
    companionCopy?.takeIf { it.isNotBlank() }
        ?: stringResource(R.string.white_noise_report_people, onlineCount.coerceAtLeast(0), data.shortTitle)
