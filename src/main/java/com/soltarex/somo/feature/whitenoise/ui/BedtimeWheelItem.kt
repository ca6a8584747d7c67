/*
 * Renders one row of a cyclic number wheel in a lazy list: the row index wraps onto the value
 * list, the value is formatted into text, and the row whose index equals the shared selected state
 * gets the selected color, font family and medium weight.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class BedtimeWheelItem(
    private val itemHeight: Float,
    private val fontSize: Float,
    private val lineHeight: Float,
    private val count: Int,
    private val selectedColor: Color,
    private val color: Color,
    private val selectedState: State<Int?>,
    private val selectedFontFamily: FontFamily,
    private val fontFamily: FontFamily,
    private val format: String,
    private val values: List<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // floorMod wraps any index, negatives included, into 0 until count, so the values repeat
        // endlessly; with count 24, index 25 shows values[1] and index -1 shows values[23]. count
        // must not exceed values.size or this lookup throws.
        val value = values[Math.floorMod(index, count)]
        // Highlighting compares the raw, unwrapped index, so only that one list slot is styled as
        // selected, not every repeat of its value.
        val selected by selectedState
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = format.format(value),
                modifier = Modifier.wrapContentHeight(align = Alignment.CenterVertically, unbounded = true),
                color = if (selected == index) selectedColor else color,
                fontSize = fontSize.sp,
                fontWeight = if (selected == index) FontWeight.Medium else FontWeight.Normal,
                fontFamily = if (selected == index) selectedFontFamily else fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = lineHeight.sp,
                style = BaseTextStyle,
            )
        }
    }
}
