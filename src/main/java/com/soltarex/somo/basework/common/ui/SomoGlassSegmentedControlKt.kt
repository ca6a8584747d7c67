/*
 * Draws a fixed-size row of segments over a glass background, one for each list item, and reports
 * taps through onSelected. The selected segment is the one whose key equals selectedKey; only it
 * gets the selected fill and text colour, and it ignores taps. The caller holds the selection
 * state and must pass the new key back for the highlight to move.
 */
package com.soltarex.somo.basework.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.font.SomoFont

/**
 * Somo 玻璃分段切换控件：外轮廓使用玻璃态 background，内部段仅在选中时绘制背景色。
 */
@Composable
fun SomoGlassSegmentedControl(
    list: List<SomoGlassSegmentedItem>,
    selectedKey: String,
    width: Dp,
    height: Dp,
    cornerRadius: Dp,
    itemWidth: Dp,
    itemHeight: Dp,
    itemCornerRadius: Dp,
    reserved: Dp,
    fontSize: TextUnit,
    selectedTextColor: Color,
    unselectedTextColor: Color,
    selectedBackground: Color,
    onSelected: (key: String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    spacing: Dp = 0.dp,
) {
    val context = LocalContext.current
    // The font is loaded once for this call site and reused across recompositions; a change of
    // context does not reload it.
    val fontFamily = remember { SomoFont.fontFamily(context, SomoFont.PING_FANG_SC_MEDIUM) }

    val outerShape = RoundedCornerShape(cornerRadius)
    val itemShape = RoundedCornerShape(itemCornerRadius)

    // Clipping to the outer shape also clips the segments, and disabling halves the opacity of
    // everything inside.
    Box(
        modifier = modifier
            .size(width, height)
            .clip(outerShape)
            .alpha(if (enabled) 1f else 0.5f),
        contentAlignment = Alignment.TopStart,
    ) {
        // It is drawn first, so the Row below stacks on top of it.
        GlassBackground(
            shape = outerShape,
        )

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(spacing, alignment = Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            list.forEach { item ->
                val isSelected = item.key == selectedKey

                val itemContainerModifier = Modifier
                    .size(
                        width = itemWidth,
                        height = itemHeight,
                    )
                    .clip(itemShape)
                    .then(
                        if (isSelected) Modifier.background(selectedBackground) else Modifier,
                    )

                Box(
                    modifier = itemContainerModifier.clickable(
                        enabled = enabled && !isSelected,
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        onSelected(item.key)
                    },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = item.label,
                        color = if (isSelected) selectedTextColor else unselectedTextColor,
                        fontSize = fontSize,
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontFamily,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
