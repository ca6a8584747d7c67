/*
 * Shows the nickname as a 23 sp medium-weight line in the theme's onSurface color, optionally
 * followed by a small edit icon. The icon is the only interactive part, and tapping it hands
 * control back to the caller through onEditClick.
 */
package app.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.somo.feature.settings.R

/**
 * A stateless holder of the text and the click callback. showEditIcon decides whether any tap
 * target exists at all.
 */
public final class NicknameLabel(
    private val text: String,
    private val showEditIcon: Boolean,
    private val onEditClick: () -> Unit,
) {
    @Composable
    public fun invoke(scope: AnimatedVisibilityScope) {
        Row(
            modifier = Modifier.padding(top = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 23.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            // When showEditIcon is false, both the 7 dp spacer and the icon are left out, so the
            // text stands alone with no trailing gap.
            if (showEditIcon) {
                Spacer(modifier = Modifier.width(7.dp))
                // The clickable uses a remembered interaction source and indication = null, so the
                // icon reacts to taps without showing a ripple.
                Image(
                    painter = painterResource(R.drawable.set_edit_nickname),
                    contentDescription = "编辑昵称",
                    modifier = Modifier
                        .size(18.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onEditClick
                        )
                )
            }
        }
    }
}
