/*
 * Draws a tappable label aligned to the centre of the right edge of its enclosing box, using the
 * class's fonts, callback and style, with no visual feedback on tap.
 */
package app.mindfulness.widgetsetup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.somo.feature.history.R

internal class HowToAddWidgetText(
    val fonts: WidgetSetupFonts,
    val onClick: () -> Unit,
    val textStyle: TextStyle,
) {

    @Composable
    fun BoxScope.HowToAddWidgetText() {
        val text = stringResource(R.string.widget_setup_how_to_add)
        val textFontFamily = fonts.regular
        val textColor = colorResource(R.color.widget_setup_label_text)
        // Align needs BoxScope, so this must be called inside a Box; the label sits 16 dp from the
        // right edge.
        val modifier = Modifier
            .align(Alignment.CenterEnd)
            .padding(end = 16.dp)
        // Remembered across recompositions; with a null indication it suppresses the ripple.
        val interactionSource = remember { MutableInteractionSource() }

        // Explicit color, fontSize and fontFamily override the same fields in textStyle.
        Text(
            text = text,
            modifier = modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() },
            ),
            color = textColor,
            fontSize = 14.sp,
            fontFamily = textFontFamily,
            style = textStyle,
        )
    }
}
