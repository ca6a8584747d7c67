/*
 * Builds a full-screen widget setup page in Compose: a cropped background image under a column
 * that holds a nav bar and a scrolling list of four labelled widget previews. Sizes inside the
 * list are multiplied by one factor from rememberWidgetSetupScale, so gaps, card widths and label
 * text grow or shrink together. LabeledWidget stacks each preview above its caption at a fixed
 * base width. WidgetSetupNavBar overlays a back button, a centred title and an optional trailing
 * slot in one Box. The screen forwards onBack and onHowToAdd and holds no state apart from the
 * scroll position.
 */
package app.mindfulness.widgetsetup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.history.R.color
import com.soltarex.somo.feature.history.R.string

/**
 * Column width is contentWidth times scale in dp, e.g. 158 at scale 1.2 gives 189.6 dp, and both
 * content and label are centred in it. The label wraps within that width. Its explicit color and
 * fontSize take precedence over the same fields in labelStyle.
 */
@Composable
fun LabeledWidget(
    scale: Float,
    fonts: WidgetSetupFonts,
    labelStyle: TextStyle,
    label: String,
    contentWidth: Float,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.width((contentWidth * scale).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
        // The 8-unit gap is scaled like everything else, so the caption stays proportionally
        // spaced from its preview.
        Spacer(modifier = Modifier.height((8f * scale).dp))
        Text(
            text = label,
            color = colorResource(color.widget_setup_label_text),
            fontSize = (14f * scale).sp,
            fontFamily = fonts.regular,
            textAlign = TextAlign.Center,
            style = labelStyle,
        )
    }
}

@Composable
fun MindfulnessWidgetSetupScreen(
    onBack: () -> Unit,
    onHowToAdd: () -> Unit,
) {
    // These three values are read once per composition and passed down to every child, so all
    // previews and labels share the same sizing and typography.
    val scale = rememberWidgetSetupScale()
    val fonts = rememberWidgetSetupFonts()
    val labelTextStyle = rememberCompactTextStyle()
    LaunchedEffect(Unit) {}

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The background is drawn first so the column paints over it. Crop fills the screen while
        // keeping the aspect ratio and clips any overflow. A null contentDescription marks it as
        // decorative.
        Image(
            painter = painterResource(id = R.drawable.chat_new_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = androidx.compose.ui.layout.ContentScale.Crop,
        )
        // statusBarsPadding keeps the nav bar below the system status bar, with 16 dp added on
        // top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = 16.dp),
        ) {
            // No scale is passed, so the title uses the bar's default 17 sp. The trailing slot
            // renders the how-to-add control inside the bar and wires it to onHowToAdd.
            WidgetSetupNavBar(
                text = stringResource(string.widget_setup_title),
                fonts = fonts,
                textStyle = labelTextStyle,
                onBack = onBack,
                trailing = { with(HowToAddWidgetText(fonts, onHowToAdd, labelTextStyle)) { HowToAddWidgetText() } },
            )
            // weight(1f) gives the list only the height left under the nav bar, which bounds
            // verticalScroll. Because the navigation bar padding comes after the scroll modifier,
            // it pads the scrolled content, so the last card can scroll clear of the navigation
            // bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height((32f * scale).dp))

                // Two 158-wide cards with a 22 gap span 158 + 22 + 158 = 338, the same width as
                // the week and month cards, so the edges line up at any scale.
                Row(horizontalArrangement = Arrangement.spacedBy((22f * scale).dp)) {
                    LabeledWidget(scale, fonts, labelTextStyle, stringResource(string.widget_setup_label_daily_card), 158f) {
                        PreviewCard(0, scale)
                    }
                    LabeledWidget(scale, fonts, labelTextStyle, stringResource(string.widget_setup_label_start_mindfulness), 158f) {
                        PreviewCard(1, scale)
                    }
                }

                Spacer(modifier = Modifier.height((24f * scale).dp))

                LabeledWidget(scale, fonts, labelTextStyle, stringResource(string.widget_setup_label_week), 338f) {
                    PreviewCard(2, scale)
                }

                Spacer(modifier = Modifier.height((24f * scale).dp))

                LabeledWidget(scale, fonts, labelTextStyle, stringResource(string.widget_setup_label_month), 338f) {
                    PreviewCard(3, scale)
                }

                Spacer(modifier = Modifier.height((24f * scale).dp))

            }
        }
    }
}

/**
 * Here scale is the title font size in sp, not a multiplier. The bar height is a fixed 44 dp and
 * is not scaled.
 */
@Composable
fun WidgetSetupNavBar(
    text: String,
    fonts: WidgetSetupFonts,
    textStyle: TextStyle,
    onBack: () -> Unit,
    scale: Float = 17f,
    trailing: (@Composable BoxScope.() -> Unit)? = null,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        SomoGlassButton(
            painter = painterResource(id = R.drawable.bar_back),
            contentDescription = stringResource(string.widget_setup_back_desc),
            onClick = onBack,
            modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp),
            iconSize = 24.dp,
            iconTint = null,
            size = 44.dp,
        )
        Text(
            text = text,
            color = colorResource(color.widget_setup_nav_text),
            fontSize = scale.sp,
            fontFamily = fonts.semibold,
            textAlign = TextAlign.Center,
            style = textStyle,
            modifier = Modifier.align(Alignment.Center),
        )
        // trailing is invoked last, so it draws above the title and button. It receives this
        // BoxScope and can align itself within the bar.
        trailing?.invoke(this)
    }
}
