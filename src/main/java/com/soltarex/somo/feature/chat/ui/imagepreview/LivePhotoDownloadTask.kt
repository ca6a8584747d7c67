/*
 * Downloads a card's live-photo video, stores the resulting uri in the adapter under the page
 * position, and refreshes that page.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import com.soltarex.somo.basework.common.livephoto.LivePhotoHelper
import com.soltarex.somo.feature.history.data.local.SomoCard

import kotlinx.coroutines.isActive

internal suspend fun ImagePreviewCardAdapter.CardViewHolder.LivePhotoDownloadTask(
    card: SomoCard,
    adapter: ImagePreviewCardAdapter,
    pos: Int
) {
    val ctx = binding.root.context

    val uri = LivePhotoHelper.downloadVideo(ctx, card.videoUrl)
    // A failed download leaves the map unchanged and skips the refresh; the refresh also waits on
    // the adapter scope still being active.
    if (uri != null) {
        adapter.resolvedPositions[pos] = uri
        if (adapter.scope.isActive) {
            adapter.notifyItemChanged(pos)
        }
    }
}
