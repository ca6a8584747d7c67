/*
 * Draws a fixed-size, pill-shaped skip label near the top of the screen that calls onClick when
 * tapped. An outer Box clears the top and side system insets and adds gap padding. An inner Box
 * sets the size, shape, background and click handling, and a BasicText holds the label. All sizes,
 * colours and the label come from resources. Text sizes are given in dp and converted so that they
 * render at those dp sizes.
 */
package login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.util.CommonUtils
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.feature.login.R

@Composable
internal fun OnboardingSkipButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // The font is loaded only when the context changes, not on every recomposition.
    val fontFamily = remember(context) { CommonUtils.loadFontFamily(context, SomoFont.PING_FANG_SC_MEDIUM) }
    // Fifty percent corners round each end fully, which gives a capsule shape.
    val shape = RoundedCornerShape(50)

    // Only top and horizontal insets are applied, so the button avoids the status bar and side
    // cutouts but ignores bottom bars. The caller's modifier decides where this Box sits.
    Box(
        modifier = modifier
            .windowInsetsPadding(
                WindowInsets.safeDrawing.only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal),
            )
            .padding(
                top = dimensionResource(R.dimen.ob_video_skip_top_gap),
                end = dimensionResource(R.dimen.ob_video_skip_end_gap),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Clipping comes before background so the fill follows the capsule. Passing a null
        // indication means no press ripple is drawn. When enabled is false the button ignores taps
        // but looks the same.
        Box(
            modifier = Modifier
                .size(
                    width = dimensionResource(R.dimen.ob_video_skip_width),
                    height = dimensionResource(R.dimen.ob_video_skip_height),
                )
                .testTag("onboarding_skip_button")
                .clip(shape)
                .background(colorResource(R.color.ob_video_skip_background))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onClick,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Dp.toSp divides by the font scale. For example, 14dp at font scale 1.3 gives about
            // 10.77sp, which renders as 14dp. The label therefore ignores the user's text-size
            // setting. Turning off font padding keeps the line height at the given dimension.
            BasicText(
                text = stringResource(R.string.ob_video_skip),
                style = TextStyle(
                    fontWeight = FontWeight.Medium,
                    fontSize = with(density) { dimensionResource(R.dimen.ob_video_skip_text_size).toSp() },
                    lineHeight = with(density) { dimensionResource(R.dimen.ob_video_skip_line_height).toSp() },
                    letterSpacing = with(density) { dimensionResource(R.dimen.ob_video_skip_letter_spacing).toSp() },
                    color = colorResource(R.color.ob_video_skip_text),
                    fontFamily = fontFamily,
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                ),
            )
        }
    }
}
