/*
 * Renders one preview card as a live photo player, with every input derived from the adapter's
 * shared state: the downloaded file for this position, the selected index and the shimmer flags.
 * While the shimmer runs on this position, the player gets an empty video URL, no cover and an
 * inactive state. Otherwise the cover is shown, and the card is muted and active only when it is
 * selected.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.mindfulness3.IndexedProvider

import com.soltarex.somo.basework.common.livephoto.LivePhotoPlayerView
import com.soltarex.somo.feature.whitenoise.ui.IndexedClickAction

@Composable
internal fun CardContentComposable(adapter: ImagePreviewCardAdapter, position: Int, videoUrl: String) {
    val rawUrl = adapter.loadedPositions[position]
    val isSelected = position == adapter.selectedIndex.intValue
    val playing = adapter.shimmerActive && position == adapter.shimmerPosition
    // Example: with the shimmer off and a file already in loadedPositions, that file plays. With
    // the shimmer on this position, or no file yet, the URL is empty.
    val effectiveUrl = if (!playing && rawUrl != null) rawUrl else ""
    val autoMuted = isSelected && !playing
    val showCover = !playing
    val active = isSelected && !playing
    // Keyed on adapter and position, so the click action is rebuilt only when either one changes.
    val muteClick = remember(adapter, position) { IndexedClickAction(adapter, position, 1) }
    val muteLabel = remember { IndexedProvider(1) }
    val switchLabel = remember { IndexedProvider(2) }
    LivePhotoPlayerView(
        videoUrl = effectiveUrl,
        coverUrl = videoUrl,
        muted = autoMuted,
        showCover = showCover,
        isActive = active,
        onMuteClick = muteClick,
        getMuteLabel = muteLabel,
        getSwitchLabel = switchLabel,
        radiusDp = 20.dp,
        modifier = Modifier.fillMaxSize(),
    )
}
