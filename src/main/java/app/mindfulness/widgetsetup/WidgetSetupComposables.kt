package app.mindfulness.widgetsetup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.history.R

/**
 * Design values of the widget setup screens: the scale fits a 402 x 874 dp design into the
 * screen and never grows past 1.
 */
@Composable
fun rememberWidgetSetupScale(): Float {
    val configuration = LocalConfiguration.current
    val width = configuration.screenWidthDp
    val height = configuration.screenHeightDp
    return remember(width, height) {
        minOf(width / 402f, height / 874f).coerceAtMost(1f)
    }
}

/** The PingFang families, loaded once per call site. */
@Composable
fun rememberWidgetSetupFonts(): WidgetSetupFonts {
    val context = LocalContext.current
    return remember {
        WidgetSetupFonts(
            regular = FontFamily(context.getFont(SomoFont.PING_FANG_SC_REGULAR)),
            medium = FontFamily(context.getFont(SomoFont.PING_FANG_SC_MEDIUM)),
            semibold = FontFamily(context.getFont(SomoFont.PING_FANG_SC_SEMIBOLD)),
            numeric = FontFamily.Default,
        )
    }
}

/** Text without font padding, so lines sit tighter. */
@Composable
fun rememberCompactTextStyle(): TextStyle = remember {
    TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
}

/**
 * A preview image of width x 158 design units, scaled and clipped to rounded corners; the label
 * is its content description.
 */
@Composable
fun PreviewImageCard(scale: Float, imageRes: Int, labelRes: Int, width: Float, cornerRadius: Float) {
    Image(
        painter = painterResource(imageRes),
        contentDescription = stringResource(labelRes),
        modifier = Modifier
            .size((width * scale).dp, (158f * scale).dp)
            .clip(RoundedCornerShape((cornerRadius * scale).dp)),
        contentScale = ContentScale.FillBounds,
    )
}

/** The four preview cards: 0 daily sign, 1 start practice, 2 week, any other the month. */
@Composable
fun PreviewCard(mode: Int, scale: Float) {
    when (mode) {
        0 -> PreviewImageCard(scale, R.drawable.mindfulness_widget_guide_preview_card, R.string.widget_setup_label_daily_card, 158f, 22f)
        1 -> PreviewImageCard(scale, R.drawable.widget_setup_preview_start, R.string.widget_setup_label_start_mindfulness, 158f, 22f)
        2 -> PreviewImageCard(scale, R.drawable.widget_setup_preview_week, R.string.widget_setup_label_week, 338f, 21f)
        else -> PreviewImageCard(scale, R.drawable.widget_setup_preview_month, R.string.widget_setup_label_month, 338f, 21f)
    }
}
