/*
 * Serves as a LazyList content lambda. Invoking it on a LazyListScope adds index × 401 items, and
 * each item draws BedtimeWheelItem from the stored card size, colours, fonts, title, cards and
 * selected state.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontFamily
import app.whitenoise3.WhiteNoiseSwipeCard

/** 场景列表项：共 index × 401 项。 */
internal class SwipeDeckItemsBuilder(
    val cardWidthDp: Float,
    val cardHeightDp: Float,
    val cardSpacingDp: Float,
    val index: Int,
    val backgroundColor: Long,
    val textColor: Long,
    val selectedState: State<Int>,
    val primaryFont: FontFamily,
    val secondaryFont: FontFamily,
    val title: String,
    val cards: List<WhiteNoiseSwipeCard>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // A null key gives position-based item identity. An index of 0 adds no items, and an index
        // of 2 adds 802.
        scope.items(count = index * 401, key = null) {
            // The item position is not passed on, so every item receives identical arguments.
            BedtimeWheelItem(
                cardWidthDp,
                cardHeightDp,
                cardSpacingDp,
                index,
                backgroundColor,
                textColor,
                selectedState,
                primaryFont,
                secondaryFont,
                title,
                cards,
            )
        }
    }
}
