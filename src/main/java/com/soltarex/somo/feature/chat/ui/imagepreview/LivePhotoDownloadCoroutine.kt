/*
 * Runs as a suspending step for one view holder. It returns early without touching the adapter
 * when the card has no video URL or the download yields null.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import com.soltarex.somo.basework.common.livephoto.LivePhotoHelper
import com.soltarex.somo.feature.history.data.local.SomoCard
import kotlinx.coroutines.isActive

/**
 * 动态照片视频下载
 *
 * 下载完成后将结果回填至 Adapter，并在作用域仍活跃时刷新对应条目。
 */
internal suspend fun LivePhotoDownloadCoroutine(
    holder: ImagePreviewCardAdapter.CardViewHolder,
    card: SomoCard,
    adapter: ImagePreviewCardAdapter,
    position: Int,
) {
    val ctx = holder.binding.root.context
    val url = card.videoUrl
    val file = LivePhotoHelper.downloadVideo(ctx, url ?: return) ?: return
    adapter.loadedPositions[position] = file
    if (adapter.adapterScope.isActive) {
        adapter.notifyItemChanged(position)
    }
}
