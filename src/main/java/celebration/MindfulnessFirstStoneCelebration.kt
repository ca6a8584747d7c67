/*
 * Draws a full-screen celebration overlay: a dimmed scrim under a centered card holding a title,
 * an image, a subtitle and a tip, with a round close button below the card. Every size is
 * multiplied by one factor taken from the screen, so the layout shrinks to fit smaller screens.
 * The card and the button enter together, animating scale and alpha once after the first frame.
 * Scrim taps do nothing, the close button calls onClose, and nothing here hides the overlay
 * itself.
 */
package celebration

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.CommonUtils
import com.soltarex.somo.basework.common.R as CommonR
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.history.R
import kotlin.math.min

@Composable
fun MindfulnessFirstStoneOverlay(onClose: () -> Unit) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp
    // Scales against a 402 x 874 dp design size, using the tighter axis and never going above 1,
    // so content shrinks but never grows. Example: a 360 x 800 dp screen gives min(0.896, 0.915) =
    // 0.896, and a 430 x 932 screen gives 1. The remember is keyed on both dimensions, so a
    // rotation recomputes it.
    val contentScale = remember(screenWidth, screenHeight) {
        min(screenWidth / 402f, screenHeight / 874f).coerceAtMost(1f)
    }

    val context = LocalContext.current
    // Font families are built once and kept across recompositions; the remember has no key, so a
    // new context does not rebuild them.
    val pingFangSemiboldFamily = remember { CommonUtils.createFontFamily(context, SomoFont.PING_FANG_SC_SEMIBOLD) }
    val pingFangMediumFamily = remember { CommonUtils.createFontFamily(context, SomoFont.PING_FANG_SC_MEDIUM) }
    // Turning off font padding keeps each text's height to its glyph box, so the fixed spacers set
    // the visible gaps.
    val pingFangTextStyle = remember {
        TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
    }

    // Show animation
    var showOverlay by remember { mutableStateOf(false) }
    // Starts at 0.86, and alpha starts at 0, because showOverlay begins false. When the effect
    // below flips it to true, both values run to 1 over 250 ms, giving a grow-and-fade-in
    // entrance.
    val cardScale by animateFloatAsState(
        targetValue = if (showOverlay) 1f else 0.86f,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "firstStoneScale",
    )
    val cardAlpha by animateFloatAsState(
        targetValue = if (showOverlay) 1f else 0f,
        animationSpec = tween(durationMillis = 250),
        label = "firstStoneAlpha",
    )

    // Runs once when the overlay enters composition. Setting the flag here, after the first frame
    // is composed with the start values, is what triggers the animation. Starting the flag at true
    // would show the card at full size with no entrance.
    LaunchedEffect(Unit) {
        showOverlay = true
    }

    // Remembered so the scrim's clickable keeps the same source across recompositions.
    val scrimInteractionSource = remember { MutableInteractionSource() }
    // Reused as the title font size, the gap above the close button and the close icon size, so
    // all three stay at 18 times the scale.
    val titleTextSize = 18f * contentScale
    // Reused both as the gap under the title and as the tip text size.
    val topSpacing = 10f * contentScale
    val titleText = stringResource(R.string.mindfulness_first_stone_title)
    val firstStoneImageDescription = stringResource(R.string.mindfulness_first_stone_image_desc)
    val subtitleText = stringResource(R.string.mindfulness_first_stone_subtitle)
    val tipsText = stringResource(R.string.mindfulness_first_stone_tips)
    val closeDescription = stringResource(R.string.mindfulness_first_stone_close_desc)
    val closePainter = painterResource(CommonR.drawable.bar_close)

    Box(
        modifier = Modifier
            .fillMaxSize(),

        contentAlignment = Alignment.TopStart,
    ) {
        // Scrim that blocks background interactions.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.mindfulness_first_stone_scrim))
                .clickable(
                    interactionSource = scrimInteractionSource,
                    indication = null,
                    onClick = {},
                ),
        )

        // Scale and alpha wrap the card and the button together, so both animate as one. The
        // scaling is drawn about the centre and does not change the measured layout.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .scale(cardScale)
                .alpha(cardAlpha),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The card is 266 x 345 dp at scale 1. The rounded clip comes before the background,
            // so the fill follows the corners, and any content taller than the card is cut off by
            // the clip.
            Box(
                modifier = Modifier
                    .size(266f.dp * contentScale, 345f.dp * contentScale)
                    .clip(RoundedCornerShape(36f.dp * contentScale))
                    .background(colorResource(R.color.mindfulness_first_stone_card_bg)),

                contentAlignment = Alignment.TopStart,
            ) {
                // Fills the card's fixed size and stacks its children from the top. The fixed
                // parts (20 + 10 + 208 + 21 + 6 = 265 dp at scale 1) leave about 80 dp for the
                // three text lines.
                Column(
                    modifier = Modifier.matchParentSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    Spacer(modifier = Modifier.height(20f.dp * contentScale))

                    Text(
                        text = titleText,
                        color = colorResource(R.color.mindfulness_first_stone_title_text),
                        fontSize = titleTextSize.sp,
                        fontFamily = pingFangSemiboldFamily,
                        textAlign = TextAlign.Center,
                        style = pingFangTextStyle,
                    )

                    Spacer(modifier = Modifier.height(topSpacing.dp))

                    Image(
                        painter = painterResource(id = R.drawable.ic_mindfulness_first_stone),
                        contentDescription = firstStoneImageDescription,
                        modifier = Modifier
                            .size(195f.dp * contentScale, 208f.dp * contentScale),
                        contentScale = ContentScale.Fit,
                    )

                    Spacer(modifier = Modifier.height(21f.dp * contentScale))

                    Text(
                        text = subtitleText,
                        color = colorResource(R.color.mindfulness_first_stone_subtitle_text),
                        fontSize = 14f.sp * contentScale,
                        fontFamily = pingFangMediumFamily,
                        textAlign = TextAlign.Center,

                        style = pingFangTextStyle,
                    )

                    Spacer(modifier = Modifier.height(6f.dp * contentScale))

                    Text(
                        text = tipsText,
                        color = colorResource(R.color.mindfulness_first_stone_tips_text),
                        fontSize = topSpacing.sp,
                        fontFamily = pingFangMediumFamily,
                        textAlign = TextAlign.Center,
                        style = pingFangTextStyle,
                    )
                }
            }

            Spacer(modifier = Modifier.height(titleTextSize.dp))

            // The close button is 44 dp at scale 1 with an 18 dp icon; its click is the overlay's
            // only call to onClose.
            SomoGlassButton(
                painter = closePainter,
                contentDescription = closeDescription,
                onClick = onClose,
                iconSize = titleTextSize.dp,
                iconTint = null,
                size = (contentScale * 44f).dp,
            )
        }
    }
}
