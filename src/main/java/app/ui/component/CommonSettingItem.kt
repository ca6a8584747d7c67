/*
 * Draws a full-width, 64dp-tall settings row with an optional tinted icon, a title that takes the
 * leftover width, a trailing arrow and an optional faint bottom divider. Both composables stack a
 * vertically centred Row and a bottom-aligned divider in one Box, and the whole Box is the click
 * target, with no press indication.
 */
package app.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.somo.feature.settings.R

/**
 * A null color leaves the icon in its drawable's own colors, and any other value tints it. The
 * icon resource id goes straight to painterResource, and the title doubles as the icon's content
 * description.
 */
@Composable
fun CommonSettingItem(title: String, icon: Int, showDivider: Boolean = true, color: Color?, onClick: () -> kotlin.Unit) {
    // The interaction source is remembered so it survives recomposition, and with a null
    // indication a tap shows no ripple.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
    ) {
        // With 31dp of start padding, an 18dp icon and a 14dp spacer, the title starts 63dp from
        // the left edge.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 31.dp, top = 0.dp, end = 21.dp, bottom = 0.dp).align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = title,
                colorFilter = if (color != null) ColorFilter.tint(color) else null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(modifier = Modifier.width(14.dp))
            // weight(1f) lets the title fill the width that the icon and arrow leave, which pushes
            // the arrow against the 21dp end padding.
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f)
            )
            Image(
                painter = painterResource(R.drawable.set_right_arrow),
                contentDescription = "箭头",
                modifier = Modifier.size(24.dp)
            )
        }
        if (showDivider) {
            // The divider is inset 43.5dp from the start and 41.5dp from the end, and it is drawn
            // in the onSurface color at 5% alpha.
            Divider(
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.05f),
                modifier = Modifier.align(Alignment.BottomCenter).padding(start = 43.5.dp, top = 0.dp, end = 41.5.dp, bottom = 0.dp)
            )
        }
    }
}

/**
 * Same row without the leading icon. Here showDivider has no default, so callers must pass it.
 */
@Composable
fun CommonSettingItemNoIcon(title: String, showDivider: Boolean, onClick: () -> kotlin.Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 31.dp, top = 0.dp, end = 21.dp, bottom = 0.dp).align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f)
            )
            Image(painter = painterResource(R.drawable.set_right_arrow), contentDescription = "箭头", modifier = Modifier.size(24.dp))
        }
        if (showDivider) {
            // Without the icon and spacer the title starts at 31dp, but this divider keeps the
            // icon variant's 43.5dp start inset.
            Divider(
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.05f),
                modifier = Modifier.align(Alignment.BottomCenter).padding(start = 43.5.dp, top = 0.dp, end = 41.5.dp, bottom = 0.dp)
            )
        }
    }
}
