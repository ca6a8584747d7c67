/*
 * Holds an immutable snapshot of the detail screen's state, and its getters derive per-card values
 * from the loaded list.
 */
package dorlera

import com.soltarex.somo.feature.history.data.model.DorleRaModel
import com.soltarex.somo.feature.history.data.model.DorleRaModelList

/** 详情页 UI 态快照。 */
data class DorleRaUiState(
    val isLoading: Boolean,
    val detailList: DorleRaModelList?,
    val chatHistory: List<ChatMessage>?,
    val currentPage: Int,
    val error: String?,
    val videoLocalPaths: Map<String, String>,
    val isSaving: Boolean = false,
    val isSharing: Boolean,
    val hasAutoPlayedLivePhoto: Boolean,
) {
    val firstCardDetail: DorleRaModel? get() = detailList?.cardDetails?.firstOrNull()
    /**
     * Has one entry per card and keeps nulls, so positions line up with videoUrls; the list is
     * empty when no list is loaded.
     */
    val imageUrls: List<String?> get() = detailList?.cardDetails?.map { it.imageUrl } ?: emptyList()
    val videoUrls: List<String?> get() = detailList?.cardDetails?.map { it.videoUrl } ?: emptyList()
}
