/*
 * Renders one page of an endless scene pager. The raw page index is wrapped onto the scene list,
 * flags for selection, info display and highlight are derived from player and selection state, and
 * the matching scene page is drawn.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun PagerScope.ScenePagerItemContent(
    pageCount: Int,
    items: List<WhiteNoiseScenePageModel>,
    currentPage: Int,
    isPlaying: Boolean,
    isPaused: Boolean,
    highlightedPage: Int?,
    playerState: WhiteNoisePlayer,
    selectedSceneId: String,
    isLocked: Boolean,
    onSceneClick: () -> Unit,
    scale: Animatable<Float, AnimationVector1D>,
    page: Int
) {
    // Maps the endless pager index onto the scene list
    val sceneCount = pageCount.coerceAtLeast(1)
    // The double modulo keeps negative pages in range, for example page -1 with 3 scenes gives (-1
    // + 3) % 3 = 2. Coercing to at least 1 avoids division by zero.
    val realIndex = ((page % sceneCount) + sceneCount) % sceneCount
    // If items is shorter than pageCount, the page draws nothing.
    val item = items.getOrNull(realIndex) ?: return
    val isSelected = realIndex == currentPage
    val showInfo = isPlaying && !isPaused
    // Only the exact raw page is highlighted, not its wrapped copies, and only when the item, the
    // player and the selection all name the same scene and the player is playable.
    val isHighlighted = highlightedPage != null && page == highlightedPage &&
        item.sceneId == playerState.getSceneId() &&
        playerState.getSceneId() == selectedSceneId &&
        playerState.isPlayable()
    // Passes a reader instead of the value, so scale.value is read wherever the lambda is invoked;
    // remember keeps one lambda per Animatable.
    val scaleAnimatable = remember(scale) { { scale.value } }
    WhiteNoiseScenePageContent(
        item = item,
        isSelected = isSelected,
        showInfo = showInfo,
        isLocked = isLocked,
        onSceneClick = onSceneClick,
        null,
        highlightable = isHighlighted,
        scale = scaleAnimatable
    )
}
