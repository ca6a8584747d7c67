/*
 * Draws a fixed-size rounded control whose row of items lets the user pick one key, and reports
 * each pick through onSelected without keeping any selection state of its own. The caller owns
 * selectedKey and must pass the new value back for the highlight to move, since every
 * recomposition works out again which item matches it. Clicks go from each item's clickable
 * modifier straight to onSelected.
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
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont

/**
 * Glass segmented control: a rounded glass container holding a centered row of
 * equally sized items. The item whose key equals [selectedKey] gets
 * [selectedItemBgColor] and is not clickable; the whole control is dimmed and
 * non-interactive when [enabled] is false.
 *
 * [itemPadding] is accepted but currently not applied.
 */
@Composable
fun SomoGlassSegmentedControl(
    items: List<SomoGlassSegmentedItem>,
    selectedKey: String,
    containerWidth: Dp,
    containerHeight: Dp,
    containerCornerRadius: Dp,
    itemWidth: Dp,
    itemHeight: Dp,
    itemCornerRadius: Dp,
    itemPadding: Dp,
    textSize: TextUnit,
    selectedTextColor: Color,
    unselectedTextColor: Color,
    selectedItemBgColor: Color,
    onSelected: (key: String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    itemSpacing: Dp = 0.dp
) {
    val context = LocalContext.current
    // Keyless remember loads the font family once and keeps it across recompositions, so a later
    // change of context does not reload it.
    val pingFangSC = remember { FontFamily(context.getFont(SomoFont.PING_FANG_SC_MEDIUM)) }
    val containerShape = RoundedCornerShape(containerCornerRadius)
    val itemShape = RoundedCornerShape(itemCornerRadius)

    // Clipping the outer box keeps the glass background and the items inside the rounded outline,
    // and the 0.5 alpha dims the whole control, text included, when it is disabled.
    Box(
        modifier = modifier
            .size(containerWidth, containerHeight)
            .clip(containerShape)
            .alpha(if (enabled) 1f else 0.5f)
    ) {
        // Declared before the Row inside the Box, so it is drawn beneath the items.
        GlassBackground(containerShape)
        // The items and their gaps are centered as one group; for example, three 60dp items with
        // 8dp spacing take 196dp, leaving 22dp on each side of a 240dp container.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(itemSpacing, Alignment.CenterHorizontally)
        ) {
            // Any item whose key equals selectedKey is highlighted, so duplicate keys are
            // highlighted together; an empty list leaves only the background.
            items.forEach { item ->
                val isSelected = item.key == selectedKey
                // Clipping comes before the background so the highlight takes the item's rounded
                // shape, and unselected items get no background, letting the glass show through.
                val itemModifier = Modifier
                    .size(itemWidth, itemHeight)
                    .clip(itemShape)
                    .then(
                        if (isSelected) Modifier.background(selectedItemBgColor) else Modifier
                    )

                // With indication set to null there is no ripple. Because the selected item is
                // never enabled, tapping the current choice never calls onSelected. The onClick
                // lambda is rebuilt only when onSelected or the item changes.
                val clickModifier = itemModifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = enabled && !isSelected,
                    onClick = remember(onSelected, item) { { onSelected(item.key) } }
                )

                Box(
                    modifier = clickModifier,
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = item.label,
                        color = if (isSelected) selectedTextColor else unselectedTextColor,
                        fontSize = textSize,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pingFangSC,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
