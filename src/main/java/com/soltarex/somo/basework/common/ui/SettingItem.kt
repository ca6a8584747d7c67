/*
 * Draws one Compose settings row that fills the width, with the title taking the spare space so
 * the grey chevron sits at the right edge, and, when asked, a faint divider under it.
 */
package com.soltarex.somo.basework.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The plain settings row: a title and a chevron, the whole row clickable, with an optional
 * divider under it.
 */
@Composable
fun commonSettingItemNoIcon(title: String, showDivider: Boolean, onClick: () -> Any?) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // clickable comes before padding, so the 56dp touch area also covers the 20dp side insets.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable { onClick() }
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all width the chevron leaves, keeping the chevron at the
            // end.
            Text(text = title, fontSize = 16.sp, color = Color(0xFF1A1A1A), modifier = Modifier.weight(1f))
            Box { Text(text = "›", fontSize = 20.sp, color = Color(0xFF999999)) }
        }
        if (showDivider) {
            // The divider takes the row's 20dp inset, so it lines up with the title.
            HorizontalDivider(modifier = Modifier.padding(horizontal = 20.dp), color = Color(0x14000000))
        }
    }
}
