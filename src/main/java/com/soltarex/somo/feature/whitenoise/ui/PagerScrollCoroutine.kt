package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

internal suspend fun pagerScrollCoroutine(
    pagerState: PagerState,
    pageCount: Int,
    seed: Int,
    pageIndexState: MutableIntState,
) {
    pageIndexState.intValue = 0
    // With more than one page, start far into the repeated page range so the pager can scroll both ways.
    val initialScheduledPage =
        if (pageCount > 1) {
            // Example: pageCount 4 and seed 7 give 3 + 2000 = 2003, which is page 3 modulo 4.
            seed.coerceIn(0, pageCount - 1) + pageCount * 500
        } else {
            0
        }
    pagerState.scrollToPage(initialScheduledPage)
    // This is set only after scrollToPage returns.
    pageIndexState.intValue = pageCount
}
