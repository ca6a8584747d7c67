/*
 * Holds the immutable state of the emotion detail screen. It covers loading and error status, the
 * fetched detail list, chat history, the current page, local video paths keyed by Int, and save,
 * share and auto-play flags. The image and video URL lists and the first card are recomputed from
 * detailList on every read.
 */
package app.history.state

import com.soltarex.somo.feature.history.data.model.ChatHistoryItem
import com.soltarex.somo.feature.history.data.model.DorleRaModel
import com.soltarex.somo.feature.history.data.model.DorleRaModelList

/**
 * 情绪详情页 UI 状态
 */
data class DorleRaUiState(
    val isLoading: Boolean = true,
    val detailList: DorleRaModelList? = null,
    val chatHistory: List<ChatHistoryItem>? = null,
    val currentPage: Int = 0,
    val error: String? = null,
    /** 视频本地路径 */
    val videoLocalPaths: Map<Int, String> = emptyMap(),
    /** 是否正在保存 */
    val isSaving: Boolean = false,
    /** 是否正在分享 */
    val isSharing: Boolean = false,
    /** 是否已自动播放过 LivePhoto */
    val hasAutoPlayedLivePhoto: Boolean = false
) {
    /**
     * Empty when detailList or its cardDetails is null. It keeps cardDetails order, so
     * imageUrls[i] and videoUrls[i] come from the same card.
     */
    val imageUrls: List<String>
        get() = detailList?.cardDetails?.map { it.imageUrl } ?: emptyList()

    val videoUrls: List<String>
        get() = detailList?.cardDetails?.map { it.videoUrl } ?: emptyList()

    /**
     * Null when there is no list or the list has no cards.
     */
    val firstCardDetail: DorleRaModel?
        get() = detailList?.cardDetails?.firstOrNull()
}
