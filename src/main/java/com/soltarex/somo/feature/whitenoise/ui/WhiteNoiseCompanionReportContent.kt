/*
 * Renders a white-noise listening report as a run of composables: a mark, a title, an avatar box,
 * a "listened" label, a minutes-and-seconds time, a divider, and a row holding a people icon and
 * companion text. The class is itself a composable lambda, so whoever invokes it decides the
 * enclosing layout. The layoutId tags on the avatar box and the companion row let a parent layout
 * that reads ids find those two children. companionText picks the row's text in order: the
 * report's own copy, then the profile template with the online count filled in, then a formatted
 * string resource.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.soltarex.somo.feature.whitenoise.R
import app.whitenoise2.PluralTokens
import app.whitenoise2.WhiteNoisePlayerData

import java.util.Locale

/**
 * All inputs are fixed at construction, so each invoke draws the same report from the same stats,
 * profile and avatar.
 */
internal class WhiteNoiseCompanionReportContent(
    private val titleFontFamily: FontFamily,
    private val bodyFontFamily: FontFamily,
    private val stats: WhiteNoiseCompanionReport,
    private val profile: WhiteNoisePlayerData,
    private val avatar: Any?,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ReportMark()
        Text(
            text = stringResource(R.string.white_noise_report_title),
            modifier = Modifier.heightIn(min = dimensionResource(R.dimen.white_noise_report_title_box_height)),
            color = Color.White,
            fontSize = textDimensionResource(R.dimen.white_noise_report_title_size),
            fontWeight = FontWeight.Normal,
            fontFamily = titleFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = textDimensionResource(R.dimen.white_noise_report_title_line_height),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )
        // The avatars get a BoxWithConstraints so ScreenContentLambda can size itself from the
        // incoming constraints, built from profile and avatar.
        BoxWithConstraints(
            modifier = Modifier
                .layoutId(ReportLayoutId.Avatars),
            content = ScreenContentLambda(profile, avatar)
        )
        Text(
            text = stringResource(R.string.white_noise_report_listened),
            modifier = Modifier.heightIn(min = dimensionResource(R.dimen.white_noise_report_label_box_height)),
            color = Color.White,
            fontSize = textDimensionResource(R.dimen.white_noise_report_label_size),
            fontWeight = FontWeight.Normal,
            fontFamily = bodyFontFamily,
            letterSpacing = textDimensionResource(R.dimen.white_noise_report_label_letter_spacing),
            lineHeight = textDimensionResource(R.dimen.white_noise_report_label_line_height),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )
        // Negative values are clamped to zero, so the time never shows a minus sign.
        val listenedSeconds = stats.listenedSeconds.coerceAtLeast(0L)
        // Example: 125 seconds gives "02 : 05". Minutes are not capped at 59, so 6000 seconds
        // gives "100 : 00". Locale.US keeps the digits ASCII whatever the device locale.
        Text(
            text = String.format(Locale.US, "%02d : %02d", listenedSeconds / 60L, listenedSeconds % 60L),
            modifier = Modifier.heightIn(min = dimensionResource(R.dimen.white_noise_report_time_box_height)),
            color = Color.White,
            fontSize = textDimensionResource(R.dimen.white_noise_report_time_size),
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.SansSerif,
            textAlign = TextAlign.Center,
            lineHeight = textDimensionResource(R.dimen.white_noise_report_time_line_height),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )
        Box(
            modifier = Modifier
                .width(dimensionResource(R.dimen.white_noise_report_divider_width))
                .height(dimensionResource(R.dimen.white_noise_report_divider_height))
                .background(colorResource(R.color.white_noise_report_divider)),
        )
        Row(
            modifier = Modifier.layoutId(ReportLayoutId.CompanionCopy),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ReportPeopleIcon()
            Spacer(Modifier.width(dimensionResource(R.dimen.white_noise_report_people_icon_gap)))
            // The weight with fill = false lets the text shrink to the width left after the icon
            // and gap without stretching, and ellipsizes anything longer.
            val peopleText = companionText(stats, profile)
            Text(
                text = peopleText,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .heightIn(min = dimensionResource(R.dimen.white_noise_report_people_box_height)),
                color = Color.White,
                fontSize = textDimensionResource(R.dimen.white_noise_report_people_size),
                fontWeight = FontWeight.Normal,
                fontFamily = bodyFontFamily,
                letterSpacing = textDimensionResource(R.dimen.white_noise_report_people_letter_spacing),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                lineHeight = textDimensionResource(R.dimen.white_noise_report_people_line_height),
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
            )
        }
    }
}

/**
 * Returns the first usable choice. First is non-blank report copy. Next is the trimmed profile
 * template with either plural tokens or a standalone X replaced by the count. Last is the
 * formatted resource string.
 */
@Composable
private fun companionText(stats: WhiteNoiseCompanionReport, profile: WhiteNoisePlayerData): String {
    // Null, empty or whitespace-only copy is skipped rather than shown.
    stats.companionCopy?.takeIf { it.isNotBlank() }?.let { return it }
    // A null template is treated as empty, and surrounding whitespace is trimmed before the checks
    // below.
    val template = profile.companionTemplate?.trim() ?: ""
    val rendered: String? = if (template.isNotEmpty()) {
        // The count used for substitution is clamped to zero or more.
        val count = stats.onlineCount.coerceAtLeast(0)
        // Every token from PluralTokens that occurs in the template is replaced. If two different
        // tokens appear, both become the same count string.
        val matchedTokens = PluralTokens.tokens.filter { template.contains(it) }
        if (matchedTokens.isNotEmpty()) {
            var result = template
            // Each replace swaps every occurrence of that token, not only the first.
            for (token in matchedTokens) {
                result = result.replace(token, count.toString())
            }
            result
        } else {
            // A lone "X" that is not part of an ASCII word stands for the count.
            val index = template.indexOf('X')
            if (index >= 0) {
                val freeBefore = index == 0 || !template[index - 1].isAsciiLetterOrDigit()
                // Example: in "X listening" with count 5, the X is at index 0 and followed by a
                // space, so both checks pass.
                val freeAfter = index == template.lastIndex || !template[index + 1].isAsciiLetterOrDigit()
                if (freeBefore && freeAfter) {
                    // Only this single X is replaced. The example above becomes "5 listening".
                    template.substring(0, index) + count + template.substring(index + 1)
                } else {
                    null
                }
            } else {
                null
            }
        }
    } else {
        null
    }
    // The fallback formats the resource with the online count as stored, not clamped, and the
    // profile's short title.
    return rendered ?: stringResource(
        R.string.white_noise_report_people,
        stats.onlineCount,
        profile.shortTitle,
    )
}

private fun Char.isAsciiLetterOrDigit(): Boolean = this < '\u0080' && (isLetter() || isDigit())
