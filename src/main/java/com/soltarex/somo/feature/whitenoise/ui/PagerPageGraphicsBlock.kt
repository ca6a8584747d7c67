/*
 * A graphics-layer block that, on each draw, reads the pager's scroll state together with the
 * selected page and index, then sets one page's horizontal shift and alpha. A shift happens only
 * when the selected index equals pageCount and a target page resolves. The page is hidden unless
 * the spec's sceneId matches pageKey and pageIndex is in range.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class PagerPageGraphicsBlock(
    private val pagerState: PagerState,
    private val pageIndex: Int,
    private val pageCount: Int,
    private val pageSpec: WhiteNoisePlaybackPageSpec,
    private val pageKey: String,
    private val selectedPageState: MutableState<Int?>,
    private val selectedIndexState: MutableIntState,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layerScope: GraphicsLayerScope) {
        val targetPage = selectedPageState.value
        val currentPage = pagerState.currentPage
        val settledPage = pagerState.settledPage
        val currentFraction = pagerState.currentPageOffsetFraction
        val isScrolling = pagerState.isScrollInProgress
        // pageIndex must be below pageCount, so this index lies past every real page.
        val isFooterPage = selectedIndexState.intValue == pageCount
        val keyMatches = pageSpec.sceneId == pageKey

        val resolvedTarget = resolveTargetPage(
            targetPage = targetPage,
            currentPage = currentPage,
            settledPage = settledPage,
            pageIndex = pageIndex,
            pageCount = pageCount,
            isScrollInProgress = isScrolling,
            isLastPage = isFooterPage,
        )

        // At rest the fraction is treated as zero.
        val scrollOffset = if (!isScrolling) {
            0f
        } else {
            currentFraction
        }

        val pageOffsetFraction = if (isFooterPage && resolvedTarget != null) {
            // Example: target 3, current page 2 and fraction 0.25 while scrolling give 0.75, so
            // the layer shifts three quarters of its width to the right.
            resolvedTarget - currentPage - scrollOffset
        } else {
            0f
        }

        // With the footer index selected, the page shows only while scrolling or once the resolved
        // target equals the current page.
        val isPageVisible = keyMatches &&
                pageIndex >= 0 &&
                pageIndex < pageCount &&
                (!isFooterPage || isScrolling || (resolvedTarget != null && resolvedTarget == currentPage))

        layerScope.translationX = layerScope.size.width * pageOffsetFraction
        // Alpha is only ever 0 or 1, so the page never partly fades.
        layerScope.alpha = if (isPageVisible) 1f else 0f
    }
}
