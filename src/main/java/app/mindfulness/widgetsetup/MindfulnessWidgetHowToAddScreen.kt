/*
 * Draws a full-screen guide with three numbered steps for adding the widget. Each step is a card
 * with a number, a description and an illustration. MindfulnessWidgetHowToAddScreen records an
 * impression once on entry. It lays a cropped background image under a column that holds a nav bar
 * and a scrolling list of HowToStepCard calls. It passes one shared scale, font set and text style
 * to every card, so every size multiplies by the same factor, and onBack is only forwarded to the
 * nav bar.
 */
package app.mindfulness.widgetsetup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.history.R.color
import com.soltarex.somo.feature.history.R.drawable
import com.soltarex.somo.feature.history.R.string

@Composable
fun MindfulnessWidgetHowToAddScreen(onBack: () -> Unit) {
    // Sizes below are design values times scale, so with scale 1.2 the 32 horizontal padding
    // becomes 38.4.dp.
    val scale = rememberWidgetSetupScale()
    val fonts = rememberWidgetSetupFonts()
    val textStyle = rememberCompactTextStyle()

    // The Unit key never changes, so the impression is sent once per entry into composition, not
    // on each recomposition.
    LaunchedEffect(Unit) {
        UbaTracker.trackImpression(117262, "settings_page", "main_add_guide_view")
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // It is drawn first in the Box so it sits beneath the column. Crop fills the screen and
        // keeps the aspect ratio, trimming any overflow.
        Image(
            painter = painterResource(id = R.drawable.chat_new_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title comes from a string resource, and onBack is passed through unchanged.
            WidgetSetupNavBar(
                text = stringResource(string.widget_howto_title),
                fonts = fonts,
                textStyle = textStyle,
                onBack = onBack,
                scale = 16f
            )

            val itemSpacing = 20f * scale
            // weight(1f) gives the list the height left under the nav bar, which verticalScroll
            // needs as a bound. navigationBarsPadding comes after verticalScroll, so the inset is
            // part of the scrolled content rather than a fixed margin.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding()
                    .padding(horizontal = (32f * scale).dp),
                verticalArrangement = Arrangement.spacedBy(itemSpacing.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // spacedBy also puts a gap after this spacer, so the first card starts 16 + 20 =
                // 36dp down at scale 1.
                Spacer(modifier = Modifier.height((16f * scale).dp))
                HowToStepCard(
                    scale = scale,
                    fonts = fonts,
                    textStyle = textStyle,
                    stepNumber = "1",
                    descRes = string.widget_howto_step1_desc,
                    imageRes = drawable.widget_howto_step1,
                    imageDescRes = string.widget_howto_step1_desc_image,
                    imageBottomPadding = 0f
                )
                // Only this step lifts its image, by 20 * scale, off the bottom of the card.
                HowToStepCard(
                    scale = scale,
                    fonts = fonts,
                    textStyle = textStyle,
                    stepNumber = "2",
                    descRes = string.widget_howto_step2_desc,
                    imageRes = drawable.widget_howto_step2,
                    imageDescRes = string.widget_howto_step2_desc_image,
                    imageBottomPadding = 20f
                )
                HowToStepCard(
                    scale = scale,
                    fonts = fonts,
                    textStyle = textStyle,
                    stepNumber = "3",
                    descRes = string.widget_howto_step3_desc,
                    imageRes = drawable.widget_howto_step3,
                    imageDescRes = string.widget_howto_step3_desc_image,
                    imageBottomPadding = 0f
                )
                // Together with the spacedBy gap before it, this leaves 40dp under the last card
                // at scale 1.
                Spacer(modifier = Modifier.height(itemSpacing.dp))
            }
        }

    }
}

/**
 * Builds a card of fixed height 150 * scale. The text column sits on the left and the image on the
 * right, both aligned to the bottom. clip comes before background, so both the fill and the image
 * are cut to the rounded corners. Only start padding is set, so the image reaches the card's end
 * edge.
 */
@Composable
fun HowToStepCard(
    scale: Float,
    fonts: WidgetSetupFonts,
    textStyle: TextStyle,
    stepNumber: String,
    descRes: Int,
    imageRes: Int,
    imageDescRes: Int,
    imageBottomPadding: Float = 0f
) {
    // The same 20 * scale value serves as the row's start padding and as the column's top and
    // bottom padding.
    val cardHorizontalPadding = 20f * scale
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height((150f * scale).dp)
            .clip(RoundedCornerShape((24f * scale).dp))
            .background(colorResource(id = color.widget_howto_card_bg))
            .padding(start = cardHorizontalPadding.dp),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the text all width left after the 149 * scale image. fillMaxHeight lets
        // SpaceBetween push the number to the top and the description to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(vertical = cardHorizontalPadding.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The explicit size, weight, family, color and line height here take precedence over
            // the matching fields of textStyle.
            Text(
                text = stepNumber,
                color = colorResource(id = color.widget_howto_text),
                fontSize = (21f * scale).sp,
                fontWeight = FontWeight(590),
                fontFamily = fonts.numeric,
                lineHeight = (22f * scale).sp,
                style = textStyle
            )
            Text(
                text = stringResource(descRes),
                color = colorResource(id = color.widget_howto_text),
                fontSize = (12f * scale).sp,
                fontFamily = fonts.regular,
                lineHeight = (20f * scale).sp,
                style = textStyle
            )
        }
        // The padding is applied before the size, so it adds to the image's height: with 130 + 20
        // the step 2 image fills the full 150 of the card, while 0 leaves 20 * scale free above
        // it. Fit keeps the drawable's aspect ratio inside 149 by 130.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = stringResource(imageDescRes),
            modifier = Modifier
                .padding(bottom = (imageBottomPadding * scale).dp)
                .size(width = (149f * scale).dp, height = (130f * scale).dp),
            contentScale = ContentScale.Fit
        )
    }
}
