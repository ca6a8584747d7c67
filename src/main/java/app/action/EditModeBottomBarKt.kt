/*
 * Draws the bottom bar for a selection edit mode: a glass-style pill cancel button on the left, a
 * label with the selection count in the middle, and a glass delete button on the right. The bar is
 * 83dp plus the navigation-bar inset, and its content row stays in the top 83dp above the system
 * navigation area. The composable keeps no state. The caller supplies the count and handles the
 * two callbacks. Cancel plays a light haptic before calling onCancel, while onDelete goes straight
 * to SomoGlassButton.
 */
package app.action

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.haptic.SomoHapticType
import com.soltarex.somo.basework.common.haptic.rememberSomoHaptics
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.history.R as HistoryR

/**
 * The count only chooses the label text. Any value of zero or below shows the empty-selection
 * string, and neither button checks it.
 */
@Composable
fun EditModeBottomBar(
    count: Int,
    onCancel: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // One font family is loaded here and shared by the cancel text and the count label.
    val fontFamily = FontFamily(getFont(context, SomoFont.PING_FANG_SC_MEDIUM))
    val haptics = rememberSomoHaptics()
    val navBarPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // With a 24dp navigation inset the bar is 107dp tall. With a zero inset it is exactly 83dp.
    val barHeight = 83.dp + navBarPadding
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(barHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        // This row is pinned to the top at a fixed 83dp, so the extra inset height below it stays
        // empty. After 12dp vertical padding it leaves 59dp, which fits the 44dp pill.
        // SpaceBetween places the three children at the start, middle and end. The label is truly
        // centred only when both side items have equal widths.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .height(83.dp)
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Compose scales corner sizes down to fit the shape, so a 296dp radius on a 44dp-tall
            // box gives full semicircular ends, a pill.
            val pillShape = RoundedCornerShape(296.dp)
            val baseColor = colorResource(R.color.glass_bg_bottom)
            val midColor = colorResource(R.color.glass_bg_middle)
            val topColor = colorResource(R.color.glass_bg_top)

            // Clipping comes before the three translucent backgrounds, so the stacked layers stay
            // inside the pill. In the sweep-gradient border, bright stops at 0.125 and 0.625 are
            // half a turn apart and give two opposite highlights. Matching dim colours at 0 and 1
            // avoid a seam. Clickable comes before the inner padding, so the whole 65x44dp pill is
            // tappable.
            Box(
                modifier = Modifier
                    .size(
                        width = 65.dp,
                        height = 44.dp
                    )
                    .clip(pillShape)
                    .background(baseColor.copy(alpha = 0.3f))
                    .background(midColor.copy(alpha = 0.6f))
                    .background(topColor.copy(alpha = 0.7f))
                    .border(
                        width = 1.dp,
                        brush = Brush.sweepGradient(
                            colorStops = arrayOf(
                                0.000f to colorResource(R.color.glass_border_dim).copy(alpha = 0.2f),
                                0.125f to colorResource(R.color.glass_border_bright).copy(alpha = 0.8f),
                                0.3125f to colorResource(R.color.glass_border_dim).copy(alpha = 0.2f),
                                0.500f to colorResource(R.color.glass_border_dim).copy(alpha = 0.2f),
                                0.625f to colorResource(R.color.glass_border_bright).copy(alpha = 0.8f),
                                0.8125f to colorResource(R.color.glass_border_dim).copy(alpha = 0.2f),
                                1.000f to colorResource(R.color.glass_border_dim).copy(alpha = 0.2f),
                            )
                        ),
                        shape = pillShape
                    )
                    .clickable { haptics.perform(SomoHapticType.LIGHT); onCancel() }
                    .padding(
                        horizontal = 14.dp,
                        vertical = 11.5.dp
                    ),
                contentAlignment = Alignment.Center
            ) {
                // After 14dp horizontal padding, this text has 37dp of width inside the fixed 65dp
                // pill.
                Text(
                    text = stringResource(HistoryR.string.history_edit_cancel),
                    color = colorResource(HistoryR.color.history_cancel_text),
                    fontSize = 15.sp,
                    fontFamily = fontFamily,
                )
            }

            // The non-empty branch passes count as the format argument, so a count of 3 is
            // formatted into the selected-count string.
            val selectedText = if (count > 0)
                stringResource(HistoryR.string.history_edit_selected_count, count)
            else
                stringResource(HistoryR.string.history_edit_selection_empty)
            // Dp.toSp divides by the font scale, so this size stays fixed in pixels whatever font
            // scale the user sets.
            val countFontSize = with(LocalDensity.current) {
                dimensionResource(HistoryR.dimen.history_edit_count_text_size).toSp()
            }
            // The letter spacing is converted the same way, so tracking also ignores font scaling.
            val countTracking = with(LocalDensity.current) {
                dimensionResource(HistoryR.dimen.history_edit_count_tracking).toSp()
            }
            Text(
                text = selectedText,
                color = colorResource(HistoryR.color.history_selection_text),
                fontSize = countFontSize,
                fontFamily = fontFamily,
                letterSpacing = countTracking,
            )

            // Unlike cancel, this button adds no haptic here. It also stays active when count is
            // zero.
            SomoGlassButton(
                painter = painterResource(R.drawable.somo_selection_delete),
                contentDescription = stringResource(HistoryR.string.history_edit_delete_desc),
                onClick = onDelete,
                iconSize = dimensionResource(R.dimen.history_selection_delete_icon_size),
                iconTint = null,
            )
        }
    }
}
