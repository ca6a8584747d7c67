/*
 * Draws a sheet-style container with rounded top corners, a fixed height and a fixed background
 * colour. Its width fills the parent up to an optional cap, and the caller's content is laid out
 * from the top start.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.soltarex.somo.feature.whitenoise.R

@Composable
fun AnimatedVisibilityScope.BedtimeSheetScaffoldContent(
    maxWidth: Dp,
    sheetHeight: Dp,
    cornerRadius: Dp,
    content: @Composable BoxScope.() -> Unit
) {
    // Dp.Unspecified means no cap: the plain Modifier leaves width to fillMaxWidth alone, so the
    // sheet spans its whole parent; any other value, such as 600.dp, limits the filled width to
    // that size.
    val widthModifier = if (maxWidth != Dp.Unspecified) Modifier.widthIn(max = maxWidth) else Modifier
    // The cap comes before fillMaxWidth, so the fill stops at maxWidth. Clipping comes before
    // background, so the colour follows the rounded top corners; the bottom corners stay square.
    Box(
        modifier = Modifier
            .then(widthModifier)
            .fillMaxWidth()
            .height(sheetHeight)
            .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
            .background(colorResource(id = R.color.white_noise_bedtime_sheet_bg)),
        contentAlignment = Alignment.TopStart,
        content = content
    )
}
