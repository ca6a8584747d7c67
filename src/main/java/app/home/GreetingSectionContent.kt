/*
 * Renders a GreetingContent inside an animated content transition as two stacked, left-aligned
 * lines, the name above the writing text. Both lines use the injected font, the home greeting
 * colour, 28sp size and 34sp line height. The scope passed in is not used, so each target state
 * gets this same layout and only the text changes between transitions.
 */
package app.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.somo.feature.home.R
import content.AnimatedContentRenderer

class GreetingSectionContent(
    private val fontFamily: FontFamily
) : AnimatedContentRenderer<GreetingContent> {
    @Composable
    override fun invoke(scope: AnimatedContentScope, targetState: GreetingContent) {
        // Full width with Start alignment keeps both lines flush left however long either text is.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = targetState.nameText,
                color = colorResource(R.color.home_greeting_text),
                fontSize = 28.sp,
                fontFamily = fontFamily,
                lineHeight = 34.sp
            )
            // A 2dp gap on top of the 34sp line height sets the spacing between the name and
            // writing lines.
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = targetState.writingText,
                color = colorResource(R.color.home_greeting_text),
                fontSize = 28.sp,
                fontFamily = fontFamily,
                lineHeight = 34.sp
            )
        }
    }
}
