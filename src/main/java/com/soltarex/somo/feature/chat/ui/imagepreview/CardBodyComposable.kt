/*
 * Renders one preview page as a rounded, full-size live-photo player, deciding from the adapter's
 * loaded entries, selected index and shimmer state whether a video is attached and played.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.theme.AppTheme

import com.soltarex.somo.basework.common.livephoto.LivePhotoPlayerView

@Suppress("ComposableNaming")
@Composable
internal fun CardBodyComposable(
    adapter: ImagePreviewCardAdapter,
    pos: Int,
    imgUrl: String
) {
    AppTheme {
        // A missing entry or a non-String value gives null, which falls back to an empty video
        // path.
        val resolvedPosition = adapter.loadedPositions[pos] as? String
        val isCurrentPage = pos == adapter.selectedIndex.intValue
        // While shimmering this page, the video path is blanked, autoplay and icon are off and it
        // is not treated as current; e.g. selected 2, shimmer at 2 means no playback.
        val isShimmering = adapter.shimmerActive && pos == adapter.shimmerPosition
        LivePhotoPlayerView(
            path = imgUrl,
            videoPath = if (isShimmering || resolvedPosition == null) "" else resolvedPosition,
            autoPlay = isCurrentPage && !isShimmering,
            showIcon = !isShimmering,
            isCurrentPage = isCurrentPage && !isShimmering,
            onTap = { adapter.listener(pos) },
            cornerRadius = 20.dp,
            modifier = Modifier.fillMaxSize()
        )
    }
}
